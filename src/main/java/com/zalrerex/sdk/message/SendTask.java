/*
 * Runnable that, when run, posts one message string through ContextInitializer with a
 * ResponseHandler that relays the result to the callback.
 */
package com.zalrerex.sdk.message;

import com.zalrerex.sdk.http.ContextInitializer;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class SendTask implements Runnable {
    final MessageSender sender;
    final String url;
    final MessageSender.ResultCallback callback;

    SendTask(MessageSender sender, String msg, MessageSender.ResultCallback callback) {
        this.sender = sender;
        // The url field holds the message text passed in as msg.
        this.url = msg;
        this.callback = callback;
    }

    @Override
    public void run() {
        ContextInitializer.postMessage(url, new ResponseHandler(this));
    }
}
