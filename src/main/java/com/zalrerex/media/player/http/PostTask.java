/*
 * Thread subclass that runs a blocking HttpClient.post and passes its result, null on failure or a
 * non-200 status, to the optional callback; exceptions thrown by the callback itself are caught
 * and printed.
 */
package com.zalrerex.media.player.http;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class PostTask extends Thread {
    final String url;
    final String body;
    final HttpClient.HttpCallback callback;

    PostTask(String url, String body, HttpClient.HttpCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        try{
            String str = HttpClient.post(url, body);
            if(callback != null){
                callback.onResult(str);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
