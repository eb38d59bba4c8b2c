/*
 * A single background thread writes encoded audio and video samples into an MPEG-4 file through
 * MediaMuxer. startMuxer records the output path and starts the thread, and run creates the muxer
 * from that path. The thread then waits on lock until addTrackIndex has registered both a video
 * and an audio format; the second registration starts the muxer and wakes the thread. Producers
 * enqueue pooled MuxerData through addMuxerData, and the thread writes the samples in arrival
 * order. stopMuxer sets the exit flag, drops queued samples and wakes the thread, which then stops
 * and releases the muxer.
 */
package com.zalrerex.livestreaming.core;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.support.v4.util.Pools;
import android.util.Log;

import com.zalrerex.livestreaming.tools.LogTools;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * 混合线程的管理
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class MediaMuxerThread extends Thread {

    /**
     * Caller-side track ids; the muxer assigns its own indices, which are kept in videoTrackIndex
     * and audioTrackIndex.
     */
    public static final int TRACK_AUDIO = 1;
    public static final int TRACK_VIDEO = 0;

    /**
     * Set by startMuxer and cleared by stopMuxer, so callers of getInstance can receive null.
     */
    private static MediaMuxerThread instance;
    private static String TAG = MediaMuxerThread.class.getName();

    /**
     * Static, and run reads it once when the thread begins, so the path must be set before the
     * thread starts.
     */
    private static String outputPath;
    /**
     * True once the MediaMuxer has been constructed, and false again after it is released.
     */
    private static volatile boolean readyStart;

    /**
     * The monitor the thread waits on, both for track registration and for new samples.
     */
    private final Object lock = new Object();
    private final Vector<MuxerData> dataQueue = new Vector<>();
    private MediaMuxer muxer;
    /**
     * These stay -1 until addTrackIndex stores the index returned by addTrack.
     */
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;

    private volatile boolean videoAdded;
    private volatile boolean audioAdded;

    /**
     * Volatile so that the run loop sees the write made by stopMuxer on another thread.
     */
    private volatile boolean exitRequested = false;

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    @Retention(RetentionPolicy.SOURCE)
    public @interface TrackIndex {
    }

    public static MediaMuxerThread getInstance() {
        return instance;
    }

    public static boolean isReadyStart() {
        return readyStart;
    }

    /**
     * 开始混合
     *
     * @param path 文件存储路径
     */
    public static void startMuxer(String path) {
        outputPath = path;
        LogTools.d("sent startMuxer");

        // Double-checked creation. If an instance already exists, only outputPath changes.
        if (instance == null) {
            synchronized (MediaMuxerThread.class) {
                if (instance == null) {
                    instance = new MediaMuxerThread();
                    instance.start();
                }
            }
        }
    }

    public static void stopMuxer() {
        MediaMuxerThread muxerThread = instance;
        if (muxerThread != null) {
            muxerThread.exitRequested = true;
            // Pending samples are discarded so the thread exits without writing them.
            muxerThread.dataQueue.clear();
            synchronized (muxerThread.lock) {
                // Notifying under the lock wakes the thread whether it waits for tracks or for
                // data.
                muxerThread.lock.notify();
            }
            // Cleared at once, so a later startMuxer can create a fresh thread while the old one
            // finishes stopping and releasing its muxer on its own.
            instance = null;
            LogTools.d("sent stopMuxer");
        }
    }

    /**
     * 添加混合数据
     *
     * @param muxerData 数据
     */
    public void addMuxerData(MuxerData muxerData) {
        // Samples that arrive before both tracks are registered, or after a stop, are dropped.
        if (!isMuxerStart()) {
            return;
        }
        dataQueue.add(muxerData);
        // The sample is queued before the lock is taken. run re-checks the queue under the same
        // lock before waiting, so this notify cannot be missed.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * 添加音视轨
     *
     * @param track  @MediaMuxerThread.TrackIndex
     * @param format 音视轨格式
     */
    public synchronized void addTrackIndex(@TrackIndex int track, MediaFormat format) {
        int index;
        // Does nothing until run has created the muxer.
        if (this.muxer == null) {
            return;
        }
        // If addTrack throws, this track is not marked as added.
        index = 0;
        try {
            index = this.muxer.addTrack(format);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String msg;
        // Any track value other than TRACK_VIDEO is treated as audio.
        if (track == TRACK_VIDEO) {
            this.videoTrackIndex = index;
            msg = "添加视轨完成";
            videoAdded = true;
        } else {
            this.audioTrackIndex = index;
            msg = "添加音轨完成";
            audioAdded = true;
        }
        LogTools.d(msg);

        // Starts the muxer only when both flags are set, which happens on the second registration.
        // MediaMuxer needs all tracks added before start.
        synchronized (lock) {
            if (isMuxerStart()) {
                muxer.start();
                //唤醒混合线程
                lock.notify();
            }
        }
    }

    /**
     * 音轨是否添加
     *
     * @return true 已添加
     */
    public boolean isAudioAdd() {
        return this.audioAdded;
    }

    /**
     * All three conditions must hold: no stop requested, and both audio and video registered.
     */
    public boolean isMuxerStart() {
        return !exitRequested
                && this.audioAdded
                && this.videoAdded;
    }

    /**
     * 视轨是否添加
     *
     * @return true 已添加
     */
    public boolean isVideoAdd() {
        return this.videoAdded;
    }

    @Override
    public void run() {
        try {
            String path = outputPath;
            // The flags and queue are reset before the muxer exists, so no sample is accepted
            // until its tracks are added to this muxer.
            videoAdded = false;
            audioAdded = false;
            dataQueue.clear();

            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // If the constructor throws IOException, readyStart stays false and muxer stays null.
            readyStart = true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

        MuxerData muxerData;
        int trackIndex;
        while (!exitRequested) {
            if (isMuxerStart()) {
                if (dataQueue.isEmpty()) {
                    synchronized (lock) {
                        try {
                            LogTools.d("sent等待混合数据...");
                            // Re-checked under the lock so that a sample or stop that arrived
                            // after the isEmpty test does not leave the thread waiting.
                            if (!exitRequested && dataQueue.isEmpty()) {
                                lock.wait();
                            }
                            LogTools.d("sent lock.wait()");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            LogTools.d("sent等待混合数据 catch:" + e.getMessage());
                        }
                    }
                    // After waking, the loop re-checks the exit and start state before reading the
                    // queue.
                    continue;
                }
                // Checked again under the Vector's monitor, because stopMuxer may have cleared the
                // queue since the earlier test.
                synchronized (dataQueue) {
                    if (dataQueue.isEmpty()) {
                        continue;
                    }
                    muxerData = dataQueue.remove(0);// 从队列头部取出数据
                }
                // Maps the caller's id to the muxer's index. For example, if video was registered
                // first, TRACK_VIDEO (0) maps to the index that the first addTrack returned.
                if (muxerData.track == TRACK_VIDEO) {
                    trackIndex = this.videoTrackIndex;
                } else {
                    trackIndex = audioTrackIndex;
                }

                try {
                    // Writes the bytes described by bufferInfo: offset, size, presentation time
                    // and flags.
                    this.muxer.writeSampleData(trackIndex, muxerData.buffer, muxerData.bufferInfo);
                    LogTools.e("sent写入混合数据,buffer.size:" + muxerData.bufferInfo + ",track:" + trackIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogTools.e("sent写入混合数据失败!" + e.getMessage());
                } finally {
                    // The sample is returned to the pool whether or not the write succeeded.
                    muxerData.recycle();
                }
            } else {
                synchronized (lock) {
                    try {
                        LogTools.d("sent等待音视轨添加...");
                        if (!exitRequested && !isMuxerStart()) {
                            // Woken by addTrackIndex once both tracks exist, or by stopMuxer.
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogTools.d("sent等待音视轨添加...catch:" + e.getMessage());
                    }
                }
            }
        }

        // stop and release are in separate try blocks, so release still runs if stop throws.
        if (muxer != null) {
            try {
                muxer.stop();
            } catch (Exception e) {
                e.printStackTrace();
                LogTools.e("mediaMuxer.stop() 异常:" + e.getMessage());
            }

            try {
                this.muxer.release();
            } catch (Exception e) {
                e.printStackTrace();
                LogTools.e("mediaMuxer.release() 异常:" + e.toString());
            }
        }
        readyStart = false;
        muxer = null;
        LogTools.d("sent混合器退出..." +
                "isExit:" + (exitRequested ? "true" : "false")
        );
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class MuxerData {
        /**
         * Keeps at most 10 idle instances. Released instances beyond that are not kept.
         */
        private static final Pools.SynchronizedPool<MuxerData> pool = new Pools.SynchronizedPool<>(10);

        int track;
        ByteBuffer buffer;
        MediaCodec.BufferInfo bufferInfo;

        public MuxerData() {
        }

        public MuxerData(int track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
            set(track, buffer, bufferInfo);
        }

        /**
         * A reused instance keeps the values from its last use until set is called.
         */
        public static MuxerData obtain() {
            MuxerData muxerData = pool.acquire();
            if (muxerData != null) {
                return muxerData;
            }
            return new MuxerData();
        }

        public static MuxerData obtain(int track, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
            MuxerData muxerData = pool.acquire();
            if (muxerData == null) {
                muxerData = new MuxerData(track, byteBuf, bufferInfo);
            } else {
                muxerData.set(track, byteBuf, bufferInfo);
            }
            return muxerData;
        }

        public void recycle() {
            pool.release(this);
        }

        /**
         * Stores the buffer reference itself. The BufferInfo values are copied into this object's
         * own BufferInfo, created once, so the caller can reuse its BufferInfo afterwards.
         */
        public void set(int track, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
            this.track = track;
            this.buffer = byteBuf;
            if (this.bufferInfo == null) {
                this.bufferInfo = new MediaCodec.BufferInfo();
            }
            this.bufferInfo.set(bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
        }
    }
}
