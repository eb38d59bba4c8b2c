/*
 * Carries one message from a named caller to the kit behind a route and reports the outcome
 * through an optional callback. The router builds it with a target that may be null, and the
 * chained setters fill in the message and callback. send then looks up the live kit and queues
 * recvMsg on the target's single-thread pool for this caller, so messages from one caller to one
 * kit arrive in order.
 */
package com.alberio.muf.base;

import android.support.annotation.NonNull;

import com.alberio.muf.MUFEngine;
import com.alberio.muf.MUFKit;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ExecutorService;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
final class MessageSender {

    private String callerName;
    private String url;
    private String message;
    private RouteTarget target;
    private SendCallback callback;

    MessageSender(@NonNull String callerName, @NonNull String url, RouteTarget routeTarget) {
        this.callerName = callerName;
        this.url = url;
        target = routeTarget;
    }

    MessageSender setMessage(String msg) {
        message = msg;
        return this;
    }

    MessageSender setCallback(SendCallback cb) {
        callback = cb;
        return this;
    }

    void send(){
        // A null target or an unregistered kit reports the error at once on the calling thread.
        if (target != null) {
            final MUFKit kit = MUFEngine.getKit(target.getKitClass());
            if (kit != null) {
                ExecutorService threadPool = target.getThreadPool(callerName);
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Success is reported on the pool thread, after recvMsg returns.
                        kit.recvMsg(message);
                        if (callback != null)
                            callback.onSuccess("send success");
                        else
                            notifyError();
                    }
                });
            } else {
                notifyError();
            }
        } else {
            notifyError();
        }
    }

    private void notifyError(){
        if (callback != null)
            callback.onError("send error: No target found");
    }

    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    interface SendCallback {
        void onSuccess(String response);

        void onError(String error);
    }
}
