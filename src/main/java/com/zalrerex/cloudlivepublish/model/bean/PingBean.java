/*
 * Holds one ping measurement, the average round-trip time and the packet loss rate, both set by
 * the constructor and changeable through setters; neither value is checked or converted.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class PingBean {
    //RTT平均时间
    private int avgRTT;
    //统计丢包率
    private float packetLoss;

    public PingBean(int avgRTT, float packetLoss) {
        this.avgRTT = avgRTT;
        this.packetLoss = packetLoss;
    }

    public int getAvgRTT() {
        return avgRTT;
    }

    public void setAvgRTT(int avgRTT) {
        this.avgRTT = avgRTT;
    }

    public float getPacketLoss() {
        if(packetLoss == 0) return 0;
        return packetLoss;
    }

    public void setPacketLoss(float packetLoss) {
        this.packetLoss = packetLoss;
    }
}
