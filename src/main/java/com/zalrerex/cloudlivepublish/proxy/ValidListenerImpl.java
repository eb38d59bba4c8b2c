/*
 * Receives the QUIC kit's key-validation events for QuicProxy.init. On completion it marks
 * QuicProxy as validated, sends a HookMsg through the kit and reports success. Errors are logged
 * and passed to the caller's callback with the kit's error code. Info events are only logged.
 */
package com.zalrerex.cloudlivepublish.proxy;

import com.zalrerex.liblog.ZalreRexLogger;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.quicsdk.ValidListener;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class ValidListenerImpl implements ValidListener {
    final QuicProxy.InitCallback callback;

    ValidListenerImpl(QuicProxy.InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, String message) {
        ZalreRexLogger.e(message);
        if (this.callback != null) {
            // The kit's own error code is passed through, unlike init's local failures, which use
            // 1.
            this.callback.failed(errorCode, message);
        }

    }

    @Override
    public final void onInfo(int code, String message) {
        ZalreRexLogger.i("onInfo code:%s,message:%s", code, message);
    }

    @Override
    public final void onComplete(int code, String message) {
        // Set before the callback runs, so a call to init from inside success already counts as
        // validated.
        QuicProxy.validated = true;
        if (QuicProxy.kit != null) {
            // The hook message is sent before success is reported.
            QuicProxy.kit.sendkitMsg(new HookMsg());
        }

        if (this.callback != null) {
            this.callback.success();
        }

        ZalreRexLogger.i("onComplete code:%s,message:%s", code, message);
    }
}
