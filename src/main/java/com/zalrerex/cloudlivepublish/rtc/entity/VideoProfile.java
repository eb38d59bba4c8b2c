/*
 * Holds a video profile that parseData reads from JSON with Gson. The nested AspectRatio comes
 * from a JSON object under the key aspectRatio, with keys h and w. Absent keys leave fps and kbps
 * at 0 and leave aspectRatio null, so callers must check aspectRatio before calling getH or getW.
 */
package com.zalrerex.cloudlivepublish.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class VideoProfile {
    private AspectRatio aspectRatio;
    private int fps;
    private int kbps;
    private String profile;

    /**
     * Returns null for null or empty text rather than an empty profile.
     */
    public static VideoProfile parseData(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        // Gson throws on malformed JSON, and the JSON literal null also returns null.
        return new Gson().fromJson(s, VideoProfile.class);
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public int getFps() {
        return fps;
    }

    public int getKbps() {
        return kbps;
    }

    public String getProfile() {
        return profile;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setKbps(int kbps) {
        this.kbps = kbps;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * Static nested, so an instance can exist without an enclosing VideoProfile. A missing h or w
     * stays 0.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class AspectRatio {
        private int h;
        private int w;

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setW(int w) {
            this.w = w;
        }
    }
}
