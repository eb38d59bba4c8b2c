/*
 * Drives ad videos during playback against a timeline measured in milliseconds. startADVideo
 * stores the list of VideoInfo segments and the total duration, announces an ADConfig and starts a
 * timer. Each tick runs onTimerTick on the UI thread, which advances elapsedTime, ends the ad once
 * totalDuration is reached, and otherwise lets syncVideoToTime start, seek or release the player
 * for the segment covering that time. State callbacks from the player move to the segment's next
 * URL after state 3, or report an error. pause and play stop and restart the timer, and after
 * stopADVideo play does nothing.
 */
package com.zalrerex.sdk.presenter.playback;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalrerex.common.utils.CountTimeUitls;
import com.zalrerex.sdk.config.ADConfig;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.sdk.config.VideoViewConfig;
import com.zalrerex.sdk.event.OnADVideoListener;
import com.zalrerex.sdk.http.QualityStatistical;
import com.zalrerex.sdk.http.StatisticsReporter;
import com.zalrerex.sdk.module.VideoInfo;
import com.zalrerex.sdk.presenter.IBaseVideoView;
import com.zalrerex.sdk.widget.MtVideoView;
import com.zalrerex.utils.HandlerUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class PlaybackADVideoPresenterImpl implements IBaseVideoView, MtVideoView.OnPreparedListener, MtVideoView.OnVideoStateChangeListener {
    protected Context                          context;
    protected ViewGroup                         videoContainer;
    protected MtVideoView videoView;
    /**
     * Segments with a start and end time in ms, a URL list and a current URL index; the index is
     * advanced both here and in onStateChange.
     */
    List<VideoInfo> videoInfoList;
    private OnADVideoStopListener stopListener;
    private OnADVideoListener     listener;
    /**
     * Total ad length in ms; zero disables the end check in onTimerTick.
     */
    private int                totalDuration;
    private String             videoUrl;
    private VideoInfo          currentVideoInfo;
    private CountTimeUitls     countTimer;
    private boolean            isPrepared;
    private int                offset;
    private boolean isStopped;
    /**
     * -1 means no colour was configured, so initADVideoView leaves the player background
     * unchanged.
     */
    private int bgColor = -1;
    private boolean isStarted;          //广告视频是否开始播放

    /**
     * Timeline position in ms; while a player is active it follows that player's position,
     * otherwise it grows by 500 on each tick.
     */
    private int elapsedTime;            //从0开始计算

    public PlaybackADVideoPresenterImpl(Context context) {
        this.currentVideoInfo = null;
        this.context = context;
    }

    /**
     * 视频倒计时
     */
    private void startCountTimer() {
        countTimer = new CountTimeUitls(0, 500);
        // The callback is passed to HandlerUtil.runOnUiThread because onTimerTick touches views;
        // the 500 given here matches the 500 ms that onTimerTick adds per tick.
        countTimer.startTime(new Runnable() {
            @Override
            public void run() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onTimerTick();
                    }
                });
            }
        });
    }

    /**
     * 根据视频时间确定开关视频
     * @param elaspsedTime
     */
    private void syncVideoToTime(int elaspsedTime) {
        if(videoInfoList == null || videoInfoList.size() <= 0){
            return ;
        }
        //获取播放视频的信息
        int count = videoInfoList.size();
        VideoInfo videoInfo = null;
        // Picks the first segment with start <= time < end, so the end is exclusive; with segments
        // [0,5000) and [5000,9000), time 5000 selects the second. If no segment matches, the
        // last-index check clears the result.
        for (int i = 0; i < count; i++) {
            videoInfo = videoInfoList.get(i);
            int startTime = videoInfo.getStartTime();
            int endTime = videoInfo.getEndTime();
            if (startTime <= elaspsedTime && elaspsedTime < endTime) {
                break;
            }
            //最后一个
            if(i == count -1){
                videoInfo = null;
            }
        }
        //无需要播放的视频
        this.currentVideoInfo = videoInfo;
        if (this.currentVideoInfo == null) {
            return;
        }

        try {
            //取当前需要播放的视频地址
            if (videoInfo.getUrlList() != null && videoInfo.getUrlList().size() > 0) {
                String videoPath = "";
                int size = videoInfo.getUrlList().size();
                int index = videoInfo.getCurrentIndex(); //当前需要播放的视频地址index
                if (index < size) {
                    videoPath = (String) videoInfo.getUrlList().get(index);
                }
                //当前视频为空,向后检测正确视频地址
                while (TextUtils.isEmpty(videoPath)){
                    if (++index < size) {
                        videoPath = (String) videoInfo.getUrlList().get(index);
                        videoInfo.setCurrentIndex(index);
                    } else {
                        //如果视频播放器激活中,释放播放器
                        if(isVideoActive(videoView) || videoContainer != null && videoView != null && videoContainer.indexOfChild(videoView) > -1){
                            releaseVideoView();
                        }
                        return;
                    }
                }
                // The player already holds one of this segment's URLs in a state other than 0 or
                // 4, so it is only re-seeked when it drifts more than 2000 ms; for example,
                // elapsed 12000 against position 9500 gives a drift of 2500, which resets the
                // offset and seeks to 12000.
                if (videoView != null && videoInfo.getUrlList().contains(videoView.getVideoPath()) && videoView.getCurrentState() != 0 && videoView.getCurrentState() != 4) {
                    int currentPosition = videoView.getCurrentPosition();
                    int tempTime = Math.abs((elaspsedTime - currentPosition));
                    if (tempTime > 2000 && videoView.getCurrentState() != 0 && videoView.getCurrentState() != 4) {
                        videoView.setStartOffset(videoInfo.getStartTime());  //更新广告视频开始偏移
                        videoView.seekToByOffset(elaspsedTime);
                    }
                } else {
                    // A new URL starts at the segment's start offset, and it seeks only when the
                    // timeline is more than 2 s into the segment; for example, start 5000 and
                    // elapsed 8000 give 3000, so it seeks to 8000. startVideo can return without a
                    // player, which is why the null check follows.
                    startVideo(videoPath, videoInfo.getStartTime());
                    if(videoView == null){
                        return;
                    }
                    int tempTime = elaspsedTime - videoInfo.getStartTime();
                    if (tempTime > 2000) {
                        videoView.seekToByOffset(elaspsedTime);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during sync is reported to the listener as status 3 with the exception
            // text.
            if (this.listener != null) {
                listener.onADVideoStatusChange(3, e.toString());
            }
        }
    }

    /**
     * 通知错误
     * @param msg
     */
    private void notifyError(String msg){
        stopCountTimer();
        if(listener != null){
            listener.onADVideoStatusChange(4,msg);
        }
    }

    /**
     * 判断播放器是否处于活动状态
     * @param videoView
     * @return
     */
    private boolean isVideoActive(MtVideoView videoView) {
        int state = 0;
        if(videoView != null){
            state = videoView.getCurrentState();
        }
        // Only states 1, 2 and 5 count as active, and a null player is never active.
        return videoView != null && (state == 1 || state == 5 || state == 2);
    }

    private void stopCountTimer() {
        if(countTimer == null){
            return;
        }
        countTimer.stopTime();
        countTimer = null;
    }

    final void onTimerTick() {
        if(isVideoActive(videoView)){
            elapsedTime = videoView.getCurrentPosition();
        }else{
            // With total 30000 and an inactive player at 29800, this step gives 30300 >= 30000, so
            // the player is released, the timer stops, and the stop listener and status 3 are
            // sent.
            elapsedTime = elapsedTime + 500;
        }
        //隐藏界面
        if(totalDuration > 0 && elapsedTime >= totalDuration){
            releaseVideoView();
            stopCountTimer();
            notifyStop();
            if(listener != null){
                listener.onADVideoStatusChange(3, "");
            }
            return;
        }
        syncVideoToTime(elapsedTime);
        if (listener != null) {
            // The remaining seconds use integer division, so (30000 - 12400) / 1000 reports 17.
            listener.OnADCountDownTime((totalDuration - elapsedTime) / 1000);
        }
    }

    private void notifyStop(){
        if(stopListener != null){
            stopListener.onADVideoStop();
        }
    }

    private void releaseVideoView() {
        if (videoView != null) {
            videoView.stop();
            if(videoContainer != null) {
                videoContainer.removeView(videoView);
            }
            videoView.destroy();
            videoView = null;
        }
    }

    @Override
    public void addADVideoViewToContainer() {
        if(videoView == null){
            return ;
        }
        if(videoContainer == null){
            return;
        }
        //将视频播放器添加到视频view中
        if(videoContainer.indexOfChild(videoView) < 0){
            videoContainer.addView(videoView);
        }
    }

    @Override
    public void initADVideoView() {
        if(this.context == null){
            return ;
        }
        this.videoView = new MtVideoView(this.context);
        if (bgColor != -1) {
            videoView.setBackgroundColor(bgColor);
        }
        //状态变更监听
        videoView.setOnVideoStateChangeListener(this);
        //准备完成监听
        videoView.setOnPreparedListener(this);

    }

    @Override
    public void onPrepared(int videoWidth) {
        this.isPrepared = true;
        // Preparation is reported as status 2 only after state 1 has set isStarted.
        if(this.listener != null && isStarted){
            listener.onADVideoStatusChange(2, "");
        }
    }

    @Override
    public void onStateChange(int state, String msg) {
        // In proxy mode the URL is left empty, and both quality statistics and error reporting are
        // skipped.
        String url = MtConfig.isProxy? "": videoView == null?"url is empty":videoView.getVideoPath();
        if(!MtConfig.isProxy) {
            QualityStatistical.getInstance().startSendStatistical(url, state);
        }
        switch (state) {
            case 1:
                isStarted = true;
                break;
           case 3:
               isStarted = false;
               if(!MtConfig.isProxy) {
                   StatisticsReporter.report(url, msg, StatisticalConfig.cid, MtConfig.playType == 1?"4" : "5", StatisticalConfig.pid, StatisticalConfig.rid, StatisticalConfig.xid, MtConfig.hostGroup);
               }
               // If the segment has a later URL, the player is released and the index advanced; on
               // the next tick syncVideoToTime sees no player and starts that URL. Otherwise
               // notifyError stops the timer and reports status 4.
               if(currentVideoInfo != null && currentVideoInfo.getUrlList() != null && currentVideoInfo.getCurrentIndex() < currentVideoInfo.getUrlList().size() -1){
                   releaseVideoView();
                   currentVideoInfo.setCurrentIndex(currentVideoInfo.getCurrentIndex() + 1);
               }else{
                   notifyError(msg);
               }
                break;
        }
    }

    public void pause() {
        // The timer is stopped so that elapsedTime does not advance while paused; the player
        // itself is paused only when it is in state 1.
        this.stopCountTimer();
        if (videoView != null && videoView.getCurrentState() == 1) {
            videoView.pause();
        }
    }

    public void play() {
        // Resuming requires the player to be in state 2 and stopADVideo not to have been called;
        // stopping the old timer first keeps two timers from ticking at once.
        if (isStopped || videoView == null || videoView.getCurrentState() != 2) {
            return;
        }
        videoView.play();
        this.stopCountTimer();
        this.startCountTimer();
    }

    @Override
    public void release() {
        releaseVideoView();
        stopCountTimer();
        context         = null;
        videoContainer         = null;
        stopListener     = null;
        listener        = null;
        videoUrl        = null;
        isStarted         = false;
        // isStopped is cleared, but context is now null, so a later startADVideo only calls
        // notifyStop.
        isStopped         = false;
    }

    public void setADVideoContainer(ViewGroup videoContainer) {
        this.videoContainer = videoContainer;
    }

    public void setADVideoContainerConfig(VideoViewConfig tipVideoViewParams) {
        if(tipVideoViewParams == null){
            return;
        }
        this.bgColor = tipVideoViewParams.getBgColor();
    }

    public void setAdVideoStatusChangeListener(OnADVideoListener listener) {
        this.listener = listener;
    }

    public void setOnADVideoStopListener(OnADVideoStopListener listener){
        this.stopListener = listener;
    }

    @Override
    public void startADVideo(TipVideoDataTransfer transfer) {
        //数据不完整，不播放，并直接通知广告结束
        if(context == null || videoContainer == null || transfer == null){
            notifyStop();
            return ;
        }

        this.videoInfoList = transfer.getVideoInfoList();
        this.totalDuration = transfer.getTotalDuration();
        ADConfig config = new ADConfig();
        // ADConfig takes whole seconds; for example, 30500 ms becomes 30.
        config.setDuration(totalDuration / 1000);
        config.setSkipAD(transfer.isSkipAd());
        if(listener != null){
            listener.onADPrepare(config);
        }
        // Stopping before starting keeps repeated calls from stacking timers.
        this.stopCountTimer();
        this.startCountTimer();
    }

    public void startVideo(String videoUrl, int offset) {
        // With an empty URL or no context nothing is created; otherwise the context check means
        // initADVideoView does build a player before it is used below.
        if(TextUtils.isEmpty(videoUrl) || context == null ){
            return ;
        }
        //播放器未初始化
        if(videoView == null){
            initADVideoView();
        }
        addADVideoViewToContainer();
        //设置开始偏移
        videoView.setStartOffset(offset);
        videoView.setVideoPath(videoUrl);
    }


    @Override
    public void stopADVideo() {
        // isStopped is set before anything else so that play() cannot restart the timer
        // afterwards.
        isStopped = true;
        stopCountTimer();
        releaseVideoView();
        notifyStop();
        if(listener != null){
            listener.onADVideoStatusChange(5, "");
        }
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface OnADVideoStopListener {
        /**
         * 广告视频播放停止事件
         */
        void onADVideoStop();
    }
}
