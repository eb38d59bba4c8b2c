/*
 * Callback for validation outcomes: WSQuicKit calls onComplete with 1 or onError with -1, each
 * with a "code:" summary text.
 */
package com.alberio.quicsdk;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public interface ValidListener {
    void onInfo(int type, String msg);
    void onError(int type, String msg);
    void onComplete(int type, String msg);
}
