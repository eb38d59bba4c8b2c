/*
 * Folds one ping's loss into a ten-sample average kept on the manager. It reports the ping's
 * average together with that rate to the ping listener.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.ping.PingResult;
import com.zalrerex.cloudlivepublish.model.bean.PingBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class PingResultReporter implements java.lang.Runnable {
    private NetworkPingTask pingTask;

    private PingResult result;

    PingResultReporter(NetworkPingTask pingTask, PingResult result) {
        this.pingTask = pingTask;
        this.result = result;
    }

    @Override
    public void run() {
        // With no listener or no result, the sample isn't counted.
        if (pingTask.manager.pingListener != null && result != null) {
            pingTask.manager.delaySum += result.getLoss();

            // After a reset, the increment leaves sampleCount at 1, so later windows sum ten
            // losses: ten losses of 0.05 give 0.5 / 10 = 0.05. Between resets, the previous rate
            // is sent again.
            if (pingTask.manager.sampleCount >= 10) {
                pingTask.manager.packetLossRate = pingTask.manager.delaySum / 10;
                pingTask.manager.sampleCount = 0;
                pingTask.manager.delaySum = 0;
            }

            pingTask.manager.sampleCount++;

            if (pingTask.manager.packetLossRate > 1.0f) {
                pingTask.manager.packetLossRate = 1;
            }
            pingTask.manager.pingListener.onDelayAndPacketLoss(new PingBean(result.getAvg(), pingTask.manager.packetLossRate));
        }
    }
}
