/*
 * Wraps a LivePublisher for one push stream. The constructors read the stored user and stream
 * settings from DataRepository, pick bitrate, frame rate and video size, and configure the
 * publisher once. They add skin filters and a closed-video extra view only for camera type 1.
 * Control methods mostly forward to the publisher. The publisher's stream events come back through
 * the PublishStreamListener methods here and are passed on to the listener set by
 * setStreamerListener. Open or reconnect success starts a schedule that sends a timestamp as
 * stream metadata every 5 seconds; open failure, reconnecting, successful close and onDestroy stop
 * it.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.TextureView;

import com.zalrerex.cloudlivepublish.common.CmdSender;
import com.zalrerex.cloudlivepublish.interfaces.IPublishStream;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.MediaConfig;
import com.zalrerex.cloudlivepublish.model.bean.StreamSetting;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.livepublish.event.PublishStreamListener;
import com.zalrerex.livepublish.publisher.LivePublisher;
import com.zalrerex.livepublish.video.SkinBeautyFilter;
import com.zalrerex.livepublish.video.SkinBlurFilter;
import com.zalrerex.livepublish.video.SpecialExtraView;
import com.zalrerex.livepublish.view.CloseVideoDefaultLayout;
import com.zalrerex.livepublish.view.CloseVideoDefaultView;
import com.zalrerex.livestreaming.filter.hardvideofilter.BaseHardVideoFilter;
import com.zalrerex.livestreaming.filter.hardvideofilter.HardVideoGroupFilter;
import com.zalrerex.livestreaming.model.VideoConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class PublishStreamPresenterImpl implements IPublishStream.StreamPresenter, PublishStreamListener {
    protected Context context;
    protected LivePublisher publisher;
    /**
     * Outer listener that receives each stream event relayed from the publisher; it may be null,
     * and every relay checks it first.
     */
    protected PublishStreamListener streamListener;
    /**
     * Fallback size used only when no StreamSetting is stored; initStreamer overwrites both from
     * the settings.
     */
    private int width = 320, height = 240;

    /**
     * Both fields are null while no timestamp schedule runs: startSendTimestamp creates them, and
     * stopSendTimestamp shuts them down and clears them.
     */
    private ScheduledExecutorService timestampExecutor;
    private Future<?> timestampFuture;
    /**
     * Metadata key under which sendTimeStamp writes the time value.
     */
    private static String disposeTimeKey = "disposeTime";

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    static class SendTimeStampTask implements Runnable{
        private WeakReference<PublishStreamPresenterImpl> presenterRef;
        public SendTimeStampTask(PublishStreamPresenterImpl presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void run() {
            PublishStreamPresenterImpl presenter = presenterRef.get();
            if (presenter != null) {
                presenter.sendTimeStamp();
            }
        }
    }

    /**
     * 初始化推流器
     *
     * @param context
     * @param textureView 预览视图
     */
    public PublishStreamPresenterImpl(@NonNull Context context, @NonNull TextureView textureView) {
        // Defaults cameraType to 2, and through the next constructor rotation to 1.
        this(context, textureView, 2);
    }

    /**
     * 初始化推流器
     *
     * @param context
     * @param textureView 预览视图
     * @param cameraType  摄像头类型
     */
    public PublishStreamPresenterImpl(@NonNull Context context, @NonNull TextureView textureView, int cameraType) {
        // Defaults rotation to 1, which initStreamer maps to publisher orientation 1.
        this(context, textureView, cameraType, 1);
    }

    /**
     * 初始化推流器
     *
     * @param context
     * @param textureView 预览视图
     * @param cameraType  摄像头类型
     * @param rotation   视频方向
     */
    public PublishStreamPresenterImpl(@NonNull Context context, @NonNull TextureView textureView, int cameraType, int rotation) {
        // context must be set before initStreamer, which passes it to LivePublisher and to the
        // extra-view layout.
        this.context = context;
        initStreamer(textureView, cameraType, rotation);
    }

    /**
     * 初始化推流器
     *
     * @param textureView 预览视图
     * @param cameraType  摄像头类型
     * @param rotation   视频方向
     */
    private void initStreamer(TextureView textureView, int cameraType, int rotation) {
        // The user's bitrate and fps are the baseline, a stored StreamSetting overrides them, and
        // a selected bitrate entry overrides that in turn.
        UserBean user = DataRepository.getUser();

        int bitrateDefault = user.bitrate;
        int fpsDefault = user.fps;
        StreamSetting streamSetting = DataRepository.getStreamSetting();
        boolean isSkinBlur = DataRepository.isSkinBlur;
        if (streamSetting != null) {
            bitrateDefault = streamSetting.bitrate;
            fpsDefault = streamSetting.fps;
            width = streamSetting.width;
            height = streamSetting.height;

            // The first entry whose select is 1 wins and the loop stops; if no entry is selected,
            // the StreamSetting's own values stay.
            if (streamSetting.bitrateConfigList != null) {
                for (StreamSetting.BitrateConfig bitrateConfig : streamSetting.bitrateConfigList) {
                    if (bitrateConfig.getSelect() == 1) {
                        bitrateDefault = bitrateConfig.getBitrate();
                        fpsDefault = bitrateConfig.getFps();
                        width = bitrateConfig.getHeight();
                        height = bitrateConfig.getWidth();
                        break;
                    }
                }
            }
        }

        // Non-positive values fall back to defaults, so a stored fps of 0 becomes 24 and a bitrate
        // of -1 becomes 300.
        if (fpsDefault <= 0) {
            fpsDefault = 24;
        }

        if (bitrateDefault <= 0) {
            bitrateDefault = 300;
        }
        // The publisher is created here and fully configured before any stream call; every later
        // method uses this instance until onDestroy nulls it.
        publisher = new LivePublisher(context);

        //设置摄像头
        publisher.setCameraType(cameraType);

        //设置预览视图
        publisher.setPreviewView(textureView);

        //设置降噪
        publisher.setNoiseSuppression(1);

        // A rotation of 1 maps to orientation 1; any other value, including 0, maps to 2.
        int orientation = rotation == 1 ? 1 : 2;
        //设置横竖屏
        publisher.setOrientation(orientation);

        //设置视频尺寸
        publisher.setVideoSize(height, width);
        //设置码率
        publisher.setVideoBitrate(bitrateDefault);
        //设置帧率
        publisher.setFrameRate(fpsDefault);
        // With reconnect on, the publisher's reconnect events reach onStreamReconnecting, Success
        // and Fail below, which stop and restart the timestamp schedule.
        publisher.setAutoReconnect(true);
        //设置推流事件监听
        publisher.setStreamListener(this);

        //设置音频码率
        publisher.setAudioBitrate(2);

        // The skin filters are applied only when the stored skin-blur flag is on and the camera
        // type is 1; the blur filter is added first, then the beauty filter.
        if (isSkinBlur && cameraType == 1) {
            LinkedList<BaseHardVideoFilter> list = new LinkedList<>();
            list.add(new SkinBlurFilter(1.0F));
            list.add(new SkinBeautyFilter());
            final HardVideoGroupFilter groupFilter = new HardVideoGroupFilter(list);
            publisher.setVideoFilter(groupFilter);
        }

        //添加关闭摄像头视图
        if (cameraType == 1) {
            // The layout starts with DIRECTION_OPPOSITE; swapCamera later sets it from the active
            // camera id.
            CloseVideoDefaultLayout layout = new CloseVideoDefaultLayout(context);
            layout.setDirection(CloseVideoDefaultView.DIRECTION_OPPOSITE);

            SpecialExtraView defaultSpecialExtraView = new SpecialExtraView(layout);
            publisher.setExtraView(defaultSpecialExtraView);
        }
    }

    @Override
    public void closeVideo() {
        publisher.closeVideo();
    }

    @Override
    public int getOrientation() {
        // Passes the publisher's 1 and 2 through unchanged and reports any other value as 0.
        int orientation = publisher.getOrientation();
        int rotation;
        if (orientation == 1) {
            rotation = 1;
        } else if(orientation == 2) {
            rotation = 2;
        } else {
            rotation = 0;
        }
        return rotation;
    }

    @Override
    public int getSendFrameRate() {
        return publisher.getSendFrameRate();
    }

    @Override
    public float getZoomPercent() {
        return publisher.getZoomPercent();
    }

    @Override
    public boolean isCloseVideo() {
        return publisher.isCloseVideo();
    }

    @Override
    public boolean isMute() {
        return publisher.isMute();
    }

    @Override
    public void onDestroy() {
        // The schedule is stopped and the listener dropped before the publisher is destroyed.
        // Later relays then reach no listener, and a timestamp run that is still pending finds
        // publisher null. After this, only methods that check publisher for null may be called.
        stopSendTimestamp();
        this.streamListener = null;
        if (null != publisher) {
            publisher.destroy();
            publisher = null;
        }
    }

    @Override
    public void onPause() {
        if (null != publisher) {
            publisher.pause();
        }
    }

    @Override
    public void onResume() {
        if (null != publisher) {
            publisher.resume();
        }
    }

    @Override
    public void onStreamCloseFail() {
        if (this.streamListener != null) {
            streamListener.onStreamCloseFail();
        }
    }

    @Override
    public void onStreamCloseSuccess() {
        // A successful close ends the timestamp schedule, while a close failure leaves it running.
        stopSendTimestamp();
        if (this.streamListener != null) {
            streamListener.onStreamCloseSuccess();
        }
    }

    @Override
    public void onStreamOpenFail() {
        // Open failure ends the schedule; only open or reconnect success start it again.
        stopSendTimestamp();
        if (this.streamListener != null) {
            streamListener.onStreamOpenFail();
        }
    }

    @Override
    public void onStreamOpenSuccess() {
        // startSendTimestamp stops any existing schedule first, so repeated success events never
        // run two schedules at once.
        startSendTimestamp();
        if (this.streamListener != null) {
            streamListener.onStreamOpenSuccess();
        }
    }

    @Override
    public void onStreamReconnectFail() {
        if (this.streamListener != null) {
            streamListener.onStreamReconnectFail();
        }
    }

    @Override
    public void onStreamReconnectSuccess() {
        // A successful reconnect restarts the schedule that onStreamReconnecting stopped.
        startSendTimestamp();
        if (this.streamListener != null) {
            streamListener.onStreamReconnectSuccess();
        }
    }

    @Override
    public void onStreamReconnecting() {
        stopSendTimestamp();
        if (this.streamListener != null) {
            streamListener.onStreamReconnecting();
        }
    }

    @Override
    public void onStreamWritFail() {
        if (this.streamListener != null) {
            streamListener.onStreamWritFail();
        }
    }

    @Override
    public boolean openCamera() {
        return publisher.openCamera();
    }

    @Override
    public void openVideo() {
        publisher.openVideo();
    }

    @Override
    public boolean prepare() {
        return publisher.prepare();
    }

    @Override
    public boolean releaseCamera() {
        return publisher.releaseCamera();
    }

    @Override
    public boolean resetVideoConfig(VideoConfig params) {
        return publisher.resetVideoConfig(params);
    }

    /**
     * Reads the current time from CmdSender and sends it as a string under disposeTimeKey; for
     * example 12.5 is sent as "12.5". It runs on the executor thread through SendTimeStampTask,
     * and the null check covers a run after onDestroy.
     */
    public void sendTimeStamp() {
        if (publisher != null) {
            float time = CmdSender.getInstance().getTime();
            publisher.sendMetaData(disposeTimeKey, String.valueOf(time));
        }
    }

    @Override
    public void setIsMute(boolean isMute) {
        publisher.setMute(isMute);
    }

    @Override
    public void setOrientation(int orientation) {
        int rotation;

        // Any value other than 1, including 0, is passed to the publisher as 2.
        if (orientation != 1) {
            rotation = 2;
        } else {
            rotation = 1;
        }
        publisher.setOrientation(rotation);
    }

    @Override
    public void setSkinBlur(boolean skinBlur) {
        publisher.setSkinBlur(skinBlur);
    }

    @Override
    public void setStreamerListener(PublishStreamListener streamListener) {
        this.streamListener = streamListener;
    }

    @Override
    public void setZoomByPercent(float percent) {
        publisher.setZoomByPercent(percent);
    }

    public void startSendTimestamp() {
        stopSendTimestamp();

        // Each start uses a new single-thread executor. The first send runs at once (delay 0) and
        // then repeats every 5000 ms at a fixed rate.
        timestampExecutor = Executors.newSingleThreadScheduledExecutor();
        timestampFuture = timestampExecutor.scheduleAtFixedRate(new SendTimeStampTask(this), 0, 5000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void startStream() {
        // Nothing starts when no MediaConfig is stored or its push URL is empty; otherwise the URL
        // is set on the publisher before startStream is called.
        String rtmpUrl = "";
        MediaConfig mediaConfig = DataRepository.getMediaConfig();
        if (mediaConfig != null) {
            rtmpUrl = mediaConfig.getRtmpPushUrl();
        }
        if (!TextUtils.isEmpty(rtmpUrl)) {
            publisher.setPushUrl(rtmpUrl);
            publisher.startStream();
        }
    }

    public void stopSendTimestamp() {
        // Returns early when no schedule exists, so it can be called repeatedly and before any
        // start.
        if (timestampExecutor == null) {
            return;
        }
        if (timestampFuture != null) {
            // cancel(true) may interrupt a send that is in progress; shutdownNow then stops the
            // executor so its thread can end.
            timestampFuture.cancel(true);
            timestampFuture = null;
        }
        timestampExecutor.shutdownNow();
        timestampExecutor = null;
    }

    @Override
    public void stopStream() {
        publisher.stopStream();
    }

    @Override
    public void swapCamera() {
        // The extra view is adjusted only when the swap succeeds and an extra view is present;
        // this class sets one only for camera type 1. Camera id 1 gets DIRECTION_OPPOSITE, and any
        // other id gets DIRECTION_POSITE.
        if (publisher.swapCamera()) {
            //切换前置或后置
            int cameraId = publisher.getCameraId();
            SpecialExtraView extraViewType = (SpecialExtraView)publisher.getExtraView();
            if (extraViewType != null) {
                CloseVideoDefaultLayout layout = (CloseVideoDefaultLayout) extraViewType.getView();
                if (cameraId == 1) {
                    layout.setDirection(CloseVideoDefaultView.DIRECTION_OPPOSITE);
                } else {
                    layout.setDirection(CloseVideoDefaultView.DIRECTION_POSITE);
                }
            }
        }
    }

    @Override
    public boolean toggleMute() {
        // Returns the new mute state, for example true after muting a stream that was not muted.
        boolean isMute = !publisher.isMute();
        publisher.setMute(isMute);
        return isMute;
    }

    @Override
    public boolean toggleVideo() {
        // Returns the publisher's state after the switch, so true means video is now closed.
        if (publisher.isCloseVideo()) {
            publisher.openVideo();
        } else {
            publisher.closeVideo();
        }
        return publisher.isCloseVideo();
    }
}
