/*
 * Plays one looping video inside a caller-supplied container and can stop it on its own after a
 * given number of seconds. The caller sets the container and a URL before startVideo. startVideo
 * builds the player lazily, adds it to the container, shows the container and arms a one-shot
 * countdown. stopVideo cancels that countdown, destroys the player and hides the container, so the
 * next start builds a fresh player. The context is held weakly, so no player can be built once it
 * has been collected.
 */
package com.zalrerex.sdk.presenter.live;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalrerex.sdk.widget.MtVideoView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

/**
 * 暖场视频
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class WarmUpVideoPresenterImpl {
    private CountDownTimer countDownTimer;

    /**
     * Held weakly so this presenter does not keep the context alive; getContext returns null once
     * it is collected, and startVideo then stops early.
     */
    private WeakReference<Context> contextRef;
    protected ViewGroup videoContainer;
    protected MtVideoView videoView;

    private String videoUrl;

    public WarmUpVideoPresenterImpl(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public WarmUpVideoPresenterImpl(Context context,String videoUrl) {
        this.contextRef = new WeakReference<>(context);
        this.videoUrl = videoUrl;
    }

    private void initVideoView() {
        Context context = getContext();
        if(context == null){
            return ;
        }
        // The player loops and has a transparent background; both listeners are empty, so state
        // changes and preparation are not acted on here.
        videoView = new MtVideoView(context);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        videoView.setIsLooping(true);
        videoView.setOnVideoStateChangeListener(new MtVideoView.OnVideoStateChangeListener() {
            @Override
            public void onStateChange(int state, String msg) {
            }
        });
        videoView.setOnPreparedListener(new MtVideoView.OnPreparedListener() {
            @Override
            public void onPrepared(int orientation) {
            }
        });
    }


    private Context getContext(){
        return contextRef != null ? contextRef.get() : null;
    }
    /**
     * stopVideo runs first because it hides the container only while the field is still set;
     * clearing the container first would leave it visible.
     */
    public void release(){
        stopVideo();
        videoContainer = null;
    }

    public void setVideoContainer(ViewGroup videoContainer){
        this.videoContainer = videoContainer;
    }

    public void setVideoUrl(String videoUrl){
        this.videoUrl = videoUrl;
    }


    /**
     * time is in seconds, and zero or less means play until stopVideo is called; for example time
     * = 5 gives a 5000 ms timer whose single interval equals its length, so onFinish calls
     * stopVideo once after five seconds.
     */
    public void startVideo(long time){
        //视频播放容器为空
        if(videoContainer == null){
            return ;
        }

        //播放器未初始化
        if(videoView == null){
            initVideoView();
        }

        //播放器还是null
        if(videoView == null){
            return ;
        }

        //无播放地址
        if(TextUtils.isEmpty(videoUrl)){
            return ;
        }

        videoView.setVideoPath(videoUrl);

        //视频未添加到布局中
        if(videoContainer.indexOfChild(videoView) < 0){
            // The index check keeps a second call from adding the same player twice, since the
            // player stays in the container between starts.
            videoContainer.addView(videoView);
        }

        //视频容器不可见
        if(videoContainer.getVisibility() != View.VISIBLE){
            videoContainer.setVisibility(View.VISIBLE);
        }

        // Any earlier countdown is cancelled so that it cannot stop this new playback early.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(time > 0){
            countDownTimer = new CountDownTimer(time * 1000, time * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    stopVideo();
                }
            };
            countDownTimer.start();
        }
    }

    public void stopVideo(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(videoView != null){
            videoView.stop();
            //从父布局移除播放器
            if(videoView.getParent() != null){
                ((ViewGroup)videoView.getParent()).removeView(videoView);
            }
            // The player is destroyed and nulled rather than kept, so the next startVideo creates
            // a new one through initVideoView.
            videoView.destroy();
            videoView = null;
        }

        if(videoContainer != null){
            videoContainer.setVisibility(View.GONE);
        }
    }
}
