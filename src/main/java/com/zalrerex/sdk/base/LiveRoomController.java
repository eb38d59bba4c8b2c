/*
 * Drives a live or playback classroom on top of BaseRoomController. It builds the live manager,
 * video, whiteboard and report presenters, and wires small handler objects in as their listeners.
 * It also plays a warm-up video with a countdown before class, lists and switches CDN lines, sends
 * scores, and stops playback on kick, force-out, pause, reload and release. Network behaviour
 * branches on MtConfig.playType: with value 1 it asks the live manager, and with value 3 it uses
 * the playback presenter. The shared MediaUrlConfig singleton is reset whenever playback stops or
 * the line changes.
 */
package com.zalrerex.sdk.base;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.VideoModeManager;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.event.VideoConnectListener;
import com.zalrerex.sdk.event.VideoOperatorsDispatcher;
import com.zalrerex.sdk.http.MediaUrlConfig;
import com.zalrerex.sdk.http.QualityStatistical;
import com.zalrerex.sdk.model.ScoreModel;
import com.zalrerex.sdk.module.CDNItem;
import com.zalrerex.sdk.module.CourseInfo;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.zalrerex.sdk.presenter.VideoDispatcher;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.presenter.live.IReportPresenter;
import com.zalrerex.sdk.presenter.live.LiveManager;
import com.zalrerex.sdk.presenter.live.LiveTimeHandler;
import com.zalrerex.sdk.presenter.live.LiveVideoViewPresenterImpl;
import com.zalrerex.sdk.presenter.live.ReportPresenterImpl;
import com.zalrerex.sdk.presenter.live.WarmUpVideoPresenterImpl;
import com.zalrerex.sdk.presenter.playback.PlaybackVideoViewPresenterImpl;
import com.zalrerex.sdk.retry.RetryPolicy;
import com.zalrerex.sdk.retry.VideoRetryPolicy;
import com.zalrerex.sdk.widget.LiveOverlayView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class LiveRoomController extends BaseRoomController<LiveManager> {
    /**
     * Starts true and is cleared by stopVideo and stopLive2; setNetwork refuses to switch when
     * both this and isDesktopSharing are false.
     */
    protected boolean isVideoPlaying = true;
    public boolean isDesktopSharing = false;
    /**
     * Caller's listener, which VideoStatusHandler calls after its own handling, except for a
     * failure it retries.
     */
    OnVideoStatusChangeListener videoStatusChangeListener;
    private VideoConnectListener videoConnectListener;
    /**
     * Set to a VideoRetryPolicy in initRoom, may be replaced by a PlaybackRetryPolicy on init
     * success in play type 3, and cancelled on line switch, reload and release.
     */
    protected RetryPolicy recoveryHandler;
    private CountDownTimer warmUpTimer; //预热计时器
    private WarmUpVideoPresenterImpl warmUpVideoPresenter;
    private ViewGroup videoContainer;
    //报告
    protected IReportPresenter reportPresenter;

    //计分器
    private ScoreModel scoreModel;

    /**
     * These handlers hold this controller. Field initialisers run before the constructor body
     * calls initRoom, so the handlers already exist when initRoom passes them to the presenters.
     */
    LiveOperatorsDispatcher liveOperatorsListener = new LiveEventHandler(this);

    VideoOperatorsDispatcher videoOperatorsListener = new VideoEventHandler(this);

    OnVideoStatusChangeListener baseVideoStatusListener = new VideoStatusHandler(this);

    public LiveRoomController(Context context, ViewGroup whiteboardContainer, ViewGroup videoContainer, String token) {
        initRoom(context, whiteboardContainer, videoContainer, token);
    }

    public LiveRoomController(ViewGroup whiteboardContainer, ViewGroup videoContainer, String token) {
        initRoomFromViews(whiteboardContainer, videoContainer, token);
    }

    /**
     * Plays the warm-up video only when the course has a warm-up URL, its end time in seconds is
     * still ahead, and the initial live status is not start. Example: with end time 1000 and now
     * 940, the video gets 60 and the timer gets 60000 ms with an interval of the same length, so
     * it fires only onFinish.
     */
    void startWarmUp() {
        final CourseInfo courseInfo = getCourseInfo();
        if (courseInfo != null && !TextUtils.isEmpty(courseInfo.getWarmUpVideoUrl())) {
            // Seconds since the epoch, the same unit that getEndTime is compared in.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            final long endTime = courseInfo.getEndTime();
            String liveStatus = getInitLiveStatus();
            if (endTime > currentTimeMillis && !"start".equals(liveStatus)) {
                if (warmUpVideoPresenter != null) {
                    warmUpVideoPresenter.setVideoUrl(courseInfo.getWarmUpVideoUrl());
                } else {
                    warmUpVideoPresenter = new WarmUpVideoPresenterImpl(context, courseInfo.getWarmUpVideoUrl());
                }
                warmUpVideoPresenter.setVideoContainer(videoContainer);
                warmUpVideoPresenter.startVideo((endTime - currentTimeMillis));
                warmUpTimer = new WarmUpCountDownTimer(this, (endTime - currentTimeMillis) * 1000, (endTime - currentTimeMillis) * 1000);
                warmUpTimer.start();
            }
        }
    }

    /**
     * Returns early when no warm-up video is active. Otherwise it releases the video and cancels
     * the countdown so its onFinish does not fire.
     */
    void stopWarmUp() {
        if (warmUpVideoPresenter == null) {
            return;
        }
        warmUpVideoPresenter.release();
        warmUpVideoPresenter = null;
        if (warmUpTimer != null)
            warmUpTimer.cancel();
        warmUpTimer = null;
    }

    @Override
    public void OnMemberForceout() {
        stopLive2();
        super.OnMemberForceout();
    }

    /**
     * Factory for the manager that initRoom stores in presenter; a subclass can override it to
     * supply its own LiveManager.
     */
    protected LiveManager setUserAgent(Context context) {
        return new LiveManager(context);
    }


    /**
     * Order matters here. The base init sets the context and token before presenters are built
     * from this.context. initContainers runs once the presenters exist. The retry policy is given
     * videoPresenter, and presenter.init then receives the whiteboard, the video dispatcher and
     * the live-event listener.
     */
    public void initRoom(Context context, ViewGroup whiteboardContainer, ViewGroup videoContainer, String token) {
        ZalreRexLogger.i("直播初始化");
        super.init(context, token);

        presenter = setUserAgent(this.context);
        // Reports video events to videoOperatorsListener; presenter.init later casts it to
        // VideoDispatcher.
        videoPresenter = new LiveVideoViewPresenterImpl(this.context, videoOperatorsListener);

        whiteboardPresenter = new WhiteboardPresenterImpl(this.context);

        whiteboardPresenter.setPageCommandCallback(this);
        liveStateView = new LiveOverlayView(this.context, whiteboardContainer);

        initContainers(whiteboardContainer, videoContainer);
        recoveryHandler = new VideoRetryPolicy(videoPresenter);

        presenter.init(whiteboardPresenter, (VideoDispatcher) videoPresenter, liveOperatorsListener);
        presenter.setOnMemberKickListener(this);
        presenter.setOnMemberForceoutListener(this);

        // Registers the internal status handler with the base class. The public setter below only
        // stores the caller's listener, which that handler calls on.
        super.setOnVideoStatusChangeListener(baseVideoStatusListener);
        //报告初始化
        reportPresenter = new ReportPresenterImpl(token);
    }

    /**
     * 设置预热模式容器
     * @param container
     */
    public void setVideoContainer2(ViewGroup container){
        // The constructors pass their video container to initContainers but never store it here;
        // only startWarmUp reads this field, and release clears it.
        this.videoContainer = container;
    }

    /**
     * Takes the context from whichever container is non-null, whiteboard first; with both null,
     * initRoom receives a null context.
     */
    public void initRoomFromViews(ViewGroup whiteboardContainer, ViewGroup videoContainer, String token) {
        Context context = null;
        if (whiteboardContainer != null) {
            context = whiteboardContainer.getContext();
        } else if (videoContainer != null) {
            context = videoContainer.getContext();
        }

        initRoom(context, whiteboardContainer, videoContainer, token);
    }

    /**
     * 发送报告
     *
     * @param content  内容
     * @param callback 结果回调
     */
    public void sendReport(String content, Callback callback) {
        // Needs initRoom to have run and release not to have been called, since release sets
        // reportPresenter to null.
        reportPresenter.sendReport(content, callback);
    }

    /**
     * 结束直播
     */
    @Override
    protected void stopLive() {
        // Local playback stops and the URL config is cleared before the base class ends the live.
        stopLive2();
        MediaUrlConfig.getInstance().reset();
        super.stopLive();
    }

    @Override
    public void getNetworkList(final OnGetNetworkChoicesCallback callback) {
        // In play type 1, mode 7 returns one built-in rtc entry with an automatic operator instead
        // of making a request; other modes ask the manager for operators using the current pull
        // URL. Play type 3 returns the playback presenter's stored network list, or an error when
        // there is none. For other play types the callback is never called.
        if (MtConfig.playType == 1) {
            if (presenter == null) {
                callback.onGetChoicesError("直播未初始化");
                return;
            }
            if (MtConfig.modeType == 7) {
                ArrayList<CDNItem> list = new ArrayList<>();
                CDNItem cdnItem = new CDNItem();
                cdnItem.setSourceName("rtc");
                cdnItem.setIsSelected(true);

                NetItem netItem = new NetItem();
                netItem.setKey("auto");
                netItem.setName("自动选择最佳线路");

                ArrayList<NetItem> operators = new ArrayList<>();
                operators.add(netItem);
                cdnItem.setOperators(operators);
                list.add(cdnItem);
                NetWorkEntity netWorkEntity = new NetWorkEntity(list, null);
                if (callback != null) {
                    callback.onGetChoicesSuccess(netWorkEntity);
                }
                return;
            }
            // The result arrives through CdnOperatorsListener, which forwards it to the callback.
            presenter.getOperators(mToken, videoPresenter.getPullUrl(), new CdnOperatorsListener(this, callback));
        } else if (MtConfig.playType == 3) {
            if (callback == null) {
                return;
            }
            if (videoPresenter != null && videoPresenter instanceof PlaybackVideoViewPresenterImpl) {
                NetWorkEntity netWorkEntity = ((PlaybackVideoViewPresenterImpl) videoPresenter).getNetWork();
                if (netWorkEntity != null) {
                    callback.onGetChoicesSuccess(netWorkEntity);
                    return;
                }
            }
            callback.onGetChoicesError("获取不到数据");
        }
    }

    /**
     * 停止播放视频
     */
    public void stopVideo() {
        if (videoPresenter != null)
            videoPresenter.stopVideo();
        isVideoPlaying = false;
    }

    /**
     * 停止共享屏幕
     */
    protected void stopDesktopShare() {
        if (videoPresenter != null)
            videoPresenter.stopShareDesktop();
        isDesktopSharing = false;
    }

    /**
     * Always stops warm-up first, even when not living. The rest runs only while living: it clears
     * the playing and sharing flags, stops quality statistics and marks the room as not living.
     */
    public void stopLive2() {
        stopWarmUp();
        if (!living) {
            return;
        }
        if (videoPresenter != null)
            videoPresenter.stop();
        isDesktopSharing = false;
        isVideoPlaying = false;
        QualityStatistical.getInstance().stopSendStatistical();
        living = false;
    }


    public int getVideoMode(){
        return VideoModeManager.getCurrentMode();
    }

    @Override
    public void onMemberKick() {
        stopLive2();
        super.onMemberKick();
    }

    @Override
    public void onPause() {

        // Nothing is torn down when no token is set or pausing in the background is off.
        if (TextUtils.isEmpty(mToken)) {
            return;
        }
        if (!pauseInBackground) {
            return;
        }
        // The base pause runs first, then the manager, whiteboard, URL config, live state and
        // video presenter are reset in that order.
        super.onPause();
        if (presenter != null) {
            presenter.reset();
        }

        if (whiteboardPresenter != null) {
            whiteboardPresenter.clear();
        }

        MediaUrlConfig.getInstance().reset();

        stopLive2();

        if (videoPresenter != null) {
            videoPresenter.reset();
        }
    }

    @Override
    public void release() {
        // After the base release, the retry policy, warm-up video and timer, and report presenter
        // are each released and set to null.
        super.release();

        if (recoveryHandler != null) {
            recoveryHandler.cancel();
            recoveryHandler = null;
        }
        videoContainer = null;
        if(warmUpVideoPresenter != null) {
            warmUpVideoPresenter.release();
            warmUpVideoPresenter = null;
        }
        if(warmUpTimer != null){
            warmUpTimer.cancel();
        }
        warmUpTimer = null;
        if(reportPresenter != null){
            reportPresenter.destroy();
            reportPresenter = null;
        }
    }

    @Override
    public void reload() {
        // Cancels the retry but keeps the policy, unlike release, which sets it to null.
        if (recoveryHandler != null) {
            recoveryHandler.cancel();
        }

        MediaUrlConfig.getInstance().reset();
        stopLive2();

        if (videoPresenter != null) {
            videoPresenter.reset();
        }
        super.reload();
    }

    @Override
    public void sendScore(int scoreType, int awardMark, int userId, String tag, Callback callback) {
        ModuleConfigHelper moduleConfigHelper = getModuleConfigHelper();
        if(moduleConfigHelper != null){
            if (!moduleConfigHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_SCORE_VISIBLE)) {
                if (callback != null)
                    callback.failed("评分功能未开启");
                return;
            }
        }
        if (scoreModel == null) {
            scoreModel = new ScoreModel();
        }
        scoreModel.sendScore(mToken, scoreType, awardMark, userId, tag, callback);
    }

    @Override
    public void sendScore(Map<String, Object> params, final Callback callback) {
        ModuleConfigHelper moduleConfigHelper = getModuleConfigHelper();
        if(moduleConfigHelper != null){
            if (!moduleConfigHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_SCORE_VISIBLE)) {
                if (callback != null)
                    callback.failed("评分功能未开启");
                return;
            }
        }
        if (null == scoreModel) {
            scoreModel = new ScoreModel();
        }
        scoreModel.sendScore(mToken, params, new ScoreCallback(this, callback));
    }

    @Override
    public void setNetwork(int line, NetItem netItem, final OnSetNetworkCallback callback) {
        if (MtConfig.playType == 1) {
            if (MtConfig.modeType == 7) {
                if (callback != null) {
                    callback.onSwitchError("线路切换失败");
                }
                return;
            }
            if (!isVideoPlaying && !isDesktopSharing) {
                if (callback != null) {
                    callback.onSwitchError("vedio is no play");
                }
            } else {
                if (netItem == null) {
                    if (callback != null) {
                        callback.onSwitchError("NetItem is null ");
                    }
                    return;
                }
                LiveTimeHandler.getInstance().reset();
                presenter.setOperator(mToken, line, netItem.getKey(), new CdnSetOperatorListener(this, callback));
            }
        } else if (MtConfig.playType == 3) {
            // No callback fires when the video presenter is not a playback presenter.
            if (videoPresenter != null && videoPresenter instanceof PlaybackVideoViewPresenterImpl) {
                ((PlaybackVideoViewPresenterImpl) videoPresenter).setNetWork(line);
                if (callback != null) {
                    callback.onSwitchSuccess();
                }
            }
        }
    }

    @Override
    public void setOnVideoStatusChangeListener(OnVideoStatusChangeListener listener) {
        // Overrides the base setter, so the caller's listener is kept here and reached through
        // VideoStatusHandler instead of replacing baseVideoStatusListener.
        this.videoStatusChangeListener = listener;
    }

    @Override
    public void setVideoConnectListener(VideoConnectListener listener) {
        this.videoConnectListener = listener;
    }

    // 直接调用基类的直播开始处理
    void superStartLive(JSONObject jsonObject) {
        // Lets LiveEventHandler reach the base startLive, which a separate class cannot call
        // through super.
        super.startLive(jsonObject);
    }
}
