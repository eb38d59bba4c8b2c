/*
 * Runnable that performs a blocking HttpClient.get on whatever thread runs it and hands the
 * result, which may be null or a status code string, to the optional callback.
 */
package com.zalrerex.media.player.http;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class GetTask implements Runnable{
    final String url;
    final HttpClient.HttpCallback callback;

    GetTask(String url, HttpClient.HttpCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        String result = HttpClient.get(url);
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
