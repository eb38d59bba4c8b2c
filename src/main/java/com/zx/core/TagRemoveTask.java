/*
 * Removes the named tag through the AuthContext singleton on a worker thread, passing the callback
 * along for the result.
 */
package com.zx.core;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.zx.sdk.api.Callback;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class TagRemoveTask implements Runnable {
    public final Callback callback;
    public final String tag;

    public TagRemoveTask(AuthContext authContext, String str, Callback callback2) {
        this.tag = str;
        this.callback = callback2;
    }

    @Override
    public void run() {
        try {
            AuthContext.getInstance().removeTag(this.tag, this.callback);
        } catch (Throwable th) {
            // On any failure, a non-null callback gets code 10000 with the exception's message,
            // which may be null, and the error is logged.
            Callback callback2 = this.callback;
            if (callback2 != null) {
                callback2.onFailed(10000, th.getMessage());
            }
            ErrorLogger.log(th, MessageBuilder2.build("ZXManager.getTag() failed: "));
        }
    }
}
