/*
 * Receives RTC errors as an int code paired with a message text.
 */
package com.zalrerex.cloudlivepublish.rtc.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * rtc错误回调
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OnRtcErrorListener {
    void onError(int code, String msg);
}
