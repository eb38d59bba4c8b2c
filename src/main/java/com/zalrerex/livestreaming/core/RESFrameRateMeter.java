/*
 * Counts frames and recomputes the frame rate about once a second from the count and the elapsed
 * time. getFps reports 0 once no interval has closed for more than two seconds.
 */
package com.zalrerex.livestreaming.core;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RESFrameRateMeter {
    private int frameCount = 0;
    private float fps = 0;
    private long lastTimeMillis = 0;

    public void count() {
        long now = System.currentTimeMillis();
        // The first call starts the first interval.
        if (this.lastTimeMillis == 0) {
            this.lastTimeMillis = now;
        }
        // 每隔一秒计算一次
        if (now - this.lastTimeMillis > 1000) {
            // For example, 30 frames counted over 1200 ms give 25 fps.
            this.fps = (float) this.frameCount / (float) (now - this.lastTimeMillis) * 1000.0f;
            this.lastTimeMillis = now;
            this.frameCount = 0;
        }
        // Counted after any reset, so this frame belongs to the new interval.
        this.frameCount++;
    }

    public float getFps() {
        long now = System.currentTimeMillis();
        if (now - this.lastTimeMillis > 2000) {
            // FPS 时间太长，已经过时
            return 0.0f;
        }
        return fps;
    }

    public void reSet() {
        this.frameCount = 0;
        this.fps = 0;
        this.lastTimeMillis = 0;
    }
}
