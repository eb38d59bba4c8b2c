/*
 * Receives a ping result from PingTask and sends it as a push log. The failed flag is fixed when
 * the callback is built.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.ping.PingResult;
import com.zalrerex.cloudlivepublish.ping.PingTask;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class PushPingResultCallback implements PingTask.PingCallback {
    private PushLogSender sender;
    private boolean failed;
    /**
     * isFail is copied once, so every result this instance receives is sent with the same flag.
     */
    PushPingResultCallback(PushLogSender sender,boolean isFail){
        this.sender = sender;
        failed = isFail;
    }

    @Override
    public void OnPingCallback(PingResult result) {
        // An exception from the send is printed here and does not reach the code that called
        // OnPingCallback.
        try {
            PushLogSender.sendPingPushLog(sender, result, failed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
