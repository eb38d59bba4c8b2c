/*
 * Whiteboard recovery result: success with an incremental flag, or failure with a type and
 * message.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OnWhiteboardRecoverListener {
    void onRecoverSuccess(boolean isIncremental);
    void onFail(int type, String msg);
}
