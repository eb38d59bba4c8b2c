/*
 * Gson-mapped holder of two integers read from a JSON object with the keys "default" and
 * "desktop".
 */
package com.zalrerex.cloudlivepublish.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RtcCtypeInfo {

    /**
     * "default" is a Java keyword, so the JSON key is mapped onto defaultX.
     */
    @SerializedName("default")
    private int defaultX;
    private int desktop;


    public static RtcCtypeInfo objectFromData(String str) {
        // Null or empty input returns null rather than an empty object; malformed JSON makes Gson
        // throw JsonSyntaxException.
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        return new Gson().fromJson(str, RtcCtypeInfo.class);
    }

    public int getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }

    public int getDesktop() {
        return desktop;
    }

    public void setDesktop(int desktop) {
        this.desktop = desktop;
    }
}
