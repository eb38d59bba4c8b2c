/*
 * Adapts an HttpCallback to a ValidateCallback by forwarding the raw response string unchanged on
 * the HTTP worker thread; a null ValidateCallback drops the result silently.
 */
package com.zalrerex.media.player.validation;

import com.zalrerex.media.player.http.HttpClient;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class CallbackAdapter implements HttpClient.HttpCallback {
    final MediaUrlValidator.ValidateCallback callback;

    CallbackAdapter(MediaUrlValidator.ValidateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
