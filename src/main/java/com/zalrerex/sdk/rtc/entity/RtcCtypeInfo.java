/*
 * Parses a JSON object with integer keys "default" and "desktop" through Gson, and returns null
 * for null or empty input.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * rtc 串讲类型
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcCtypeInfo {

    /**
     * "default" is a Java keyword, so the annotation maps that JSON key onto defaultX. The field
     * may be renamed, but the annotation value must match the key.
     */
    @SerializedName("default")
    private int defaultX;
    private int desktop;

    public static RtcCtypeInfo objectFromData(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, RtcCtypeInfo.class);
    }

    public int getDefaultX() {
        return defaultX;
    }

    public int getDesktop() {
        return desktop;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }

    public void setDesktop(int desktop) {
        this.desktop = desktop;
    }
}
