/*
 * Argument-less callbacks for the stream lifecycle: open, write failure, reconnect progress and
 * close outcome, so implementers learn only which event occurred.
 */
package com.zalrerex.livepublish.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface PublishStreamListener {
    void onStreamOpenSuccess();
    void onStreamOpenFail();
    void onStreamWritFail();
    void onStreamReconnecting();
    void onStreamReconnectSuccess();
    void onStreamReconnectFail();
    void onStreamCloseSuccess();
    void onStreamCloseFail();
}
