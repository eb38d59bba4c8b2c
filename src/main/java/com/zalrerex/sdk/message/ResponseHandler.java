/*
 * Delivers the outcome of a posted message to the SendTask's callback: a response body read as a
 * string goes to onSuccess, and errors go to onFailure.
 */
package com.zalrerex.sdk.message;

import com.zalrerex.sdk.http.HttpObserver;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import okhttp3.ResponseBody;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class ResponseHandler extends HttpObserver {
    final SendTask task;

    ResponseHandler(SendTask task) {
        this.task = task;
    }

    @Override
    public void onNext(Object o) {
        // Any object other than a ResponseBody makes this cast throw ClassCastException.
        handleBody((ResponseBody) o);
    }

    @Override
    public void onError(Throwable e) {
        if(task.callback == null){
            return;
        }
        String errMsg = e.toString();
        task.callback.onFailure(errMsg);
    }

    public void handleBody(ResponseBody body) {
        // With no callback or no body, nothing is reported at all.
        if (task.callback == null || body == null) {
            return;
        }
        String msg;
        try {
            msg = body.string();
        } catch (IOException e) {
            // A failed read is reported as a failure instead of a success.
            onError(e);
            return;
        }
        task.callback.onSuccess(msg);
    }
}
