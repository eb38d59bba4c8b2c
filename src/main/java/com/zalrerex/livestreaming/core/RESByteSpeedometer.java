/*
 * Measures byte throughput over a sliding time window. Each gain call records a timestamped byte
 * count, and entries older than windowMillis are removed from the head. getSpeed sums the
 * remaining counts and scales them to bytes per second. One lock serializes all access to the
 * list.
 */
package com.zalrerex.livestreaming.core;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedList;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RESByteSpeedometer {
    // 窗口长度
    private int windowMillis;

    // 字节流量帧
    private LinkedList<ByteFrame> frames;

    private final Object lock = new Object();

    public RESByteSpeedometer(int windowMillis) {
        this.windowMillis = windowMillis;
        frames = new LinkedList<ByteFrame>();
    }

    private void evictExpired(long now) {
        // Frames are appended in time order, so expired ones are always at the head.
        while (!frames.isEmpty() && (now - frames.getFirst().timestamp) > windowMillis) {
            frames.removeFirst();
        }
    }

    public void gain(int size) {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            ByteFrame frame = new ByteFrame(now, size);
            frames.addLast(frame);
            // Evicting on every gain keeps the list bounded even if getSpeed is never called.
            evictExpired(now);
        }
    }

    public int getSpeed() {
        synchronized (lock) {
            evictExpired(System.currentTimeMillis());
            long sum = 0;
            for (ByteFrame frame : frames) {
                sum += frame.size;
            }

            // 转化为B/S
            return (int) (sum * 1000 / windowMillis);
        }
    }

    public void reset() {
        synchronized (lock) {
            frames.clear();
        }
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    class ByteFrame {
        public ByteFrame(long timestamp, long size) {
            this.timestamp = timestamp;
            this.size = size;
        }

        long timestamp;
        long size;
    }
}
