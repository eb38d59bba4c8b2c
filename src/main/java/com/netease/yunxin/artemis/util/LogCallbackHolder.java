/*
 * Forwards log messages to one global callback, which callers assign directly; until it is set,
 * log drops every message.
 */
package com.netease.yunxin.artemis.util;

import com.netease.yunxin.artemis.Artemis.YXArtemisLogCallback;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 持有日志回调
 */
@ModuleAnnotation("12c1171ceb5e73232160066a38ce3b33-classes")
public final class LogCallbackHolder {
    public static YXArtemisLogCallback callback;

    public static void log(String msg) {
        // Reading the field into a local once means a concurrent reset to null cannot fail the
        // call after the check.
        YXArtemisLogCallback callback = LogCallbackHolder.callback;
        if (callback != null) {
            callback.onLog(msg);
        }
    }

}
