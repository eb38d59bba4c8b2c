/*
 * Plain holder for two ad settings, an int duration and a skip flag, read and written through
 * getters and setters; they start at 0 and false.
 */
package com.zalrerex.sdk.config;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class ADConfig {
    private int duration;
    private boolean isSkipAD;

    public int getDuration() {
        return duration;
    }

    public boolean isSkipAD() {
        return isSkipAD;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSkipAD(boolean skipAD) {
        isSkipAD = skipAD;
    }
}
