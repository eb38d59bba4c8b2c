// Stand-in for the live SDK's publisher (com.zalrerex.livepublish, not in the tree): camera capture,
// encoding and the RTMP push are device and media-server work. It keeps the settings it is given,
// "opens" a stream to an rtmp:// address (no media is sent) and tells its listener on the main
// thread, as the engine does.
package com.zalrerex.livepublish.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.zalrerex.livepublish.event.PublishStreamListener;
import com.zalrerex.livestreaming.filter.hardvideofilter.BaseHardVideoFilter;
import com.zalrerex.livestreaming.model.VideoConfig;

import java.util.HashMap;
import java.util.Map;

public class LivePublisher {
    private final Handler main = new Handler(Looper.getMainLooper());
    private PublishStreamListener listener;
    private int cameraType;
    private int orientation = 1;
    private int frameRate;
    private boolean mute;
    private boolean videoClosed;
    private boolean skinBlur;
    private boolean streaming;
    private boolean streamOpened;
    private boolean prepared;
    private float zoomPercent;
    private String pushUrl;
    private String recordPath;
    private Object extraView;
    private final Map<String, String> metaData = new HashMap<>();

    public LivePublisher(Context context) {
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public int getCameraId() {
        return cameraType;
    }

    public void setPreviewView(TextureView view) {
    }

    public void setNoiseSuppression(int level) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setVideoSize(int width, int height) {
    }

    public void setVideoBitrate(int bitrate) {
    }

    public void setFrameRate(int fps) {
        frameRate = fps;
    }

    public int getSendFrameRate() {
        return streaming ? frameRate : 0;
    }

    public void setAutoReconnect(boolean autoReconnect) {
    }

    public void setStreamListener(PublishStreamListener listener) {
        this.listener = listener;
    }

    public void setAudioBitrate(int bitrate) {
    }

    public void setVideoFilter(BaseHardVideoFilter filter) {
    }

    public void setExtraView(Object extraView) {
        this.extraView = extraView;
    }

    public Object getExtraView() {
        return extraView;
    }

    public boolean prepare() {
        prepared = true;
        return true;
    }

    public boolean openCamera() {
        return prepared;
    }

    public boolean releaseCamera() {
        return true;
    }

    public boolean swapCamera() {
        cameraType = cameraType == 1 ? 2 : 1;
        return true;
    }

    public void openVideo() {
        videoClosed = false;
    }

    public void closeVideo() {
        videoClosed = true;
    }

    public boolean isCloseVideo() {
        return videoClosed;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setSkinBlur(boolean skinBlur) {
        this.skinBlur = skinBlur;
    }

    public void setZoomByPercent(float percent) {
        zoomPercent = Math.max(0f, Math.min(1f, percent));
    }

    public float getZoomPercent() {
        return zoomPercent;
    }

    public boolean resetVideoConfig(VideoConfig config) {
        if (config == null || config.getBitrate() <= 0 || config.getFps() <= 0) {
            return false;
        }
        frameRate = config.getFps();
        return true;
    }

    public void setPushUrl(String url) {
        pushUrl = url;
    }

    public void setRecordPath(String path) {
        recordPath = path;
    }

    public void sendMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public boolean isStreamOpened() {
        return streamOpened;
    }

    public void setStreamOpened(boolean opened) {
        streamOpened = opened;
    }

    public void startStream() {
        startStreaming();
    }

    public void stopStream() {
        stopStreaming();
    }

    /** Opens the stream to the push address: one that is not rtmp:// fails to open. */
    public void startStreaming() {
        final boolean ok = pushUrl != null && pushUrl.startsWith("rtmp://") && pushUrl.length() > 7;
        streaming = ok;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (ok) {
                        listener.onStreamOpenSuccess();
                    } else {
                        listener.onStreamOpenFail();
                    }
                }
            }
        });
    }

    public void stopStreaming() {
        if (!streaming) {
            return;
        }
        streaming = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStreamCloseSuccess();
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        streaming = false;
        listener = null;
    }
}
