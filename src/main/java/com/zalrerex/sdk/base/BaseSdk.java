/*
 * Base class for the SDK's video and courseware (whiteboard) playback, holding the shared context,
 * the two presenters, their containers and the loading overlay. init stores the context and token
 * in static config, starts logging, builds the user agent, then calls the subclass hook
 * initPresenters. initContainers then wires the containers into the presenters and creates the
 * loading overlay, and load shows that overlay before handing off to the subclass's loadContent.
 * Most video methods quietly do nothing while videoPresenter is null, but initContainers and
 * release call whiteboardPresenter directly, so initPresenters must have created it first. release
 * tears down the presenters and several static singletons and drops the context.
 */
package com.zalrerex.sdk.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.sdk.consts.MtConsts;
import com.zalrerex.sdk.event.ErrorEvent;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.QualityStatistical;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.offline.OfflineDataManager;
import com.zalrerex.sdk.presenter.OnWhiteBoardLoadListener;
import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.widget.LoadingViewManager;
import com.zalrerex.utils.AppUtil;
import com.zalrerex.utils.CommonUtil;
import com.zalrerex.utils.CurrentPlayTimeCount;
import com.zalrerex.utils.HandlerUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

/**
 * SDK基类
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public abstract class BaseSdk {

    /**
     * Set by init and cleared to null by release; initContainers reads it, so init has to run
     * first.
     */
    protected Context context;

    //视频
    protected VideoViewPresenterImpl videoPresenter;
    //课件
    protected WhiteboardPresenterImpl whiteboardPresenter;

    /**
     * Current courseware container; exchangeVideoAndWhiteboard reads it, and
     * setWhiteboardContainer or release replace it.
     */
    protected ViewGroup whiteboardContainer;
    protected ViewGroup desktopVideoContainer;
    /**
     * Stays null until initContainers runs; load, setLoadFailView and setLoadingView skip it until
     * then.
     */
    protected LoadingViewManager loadingViewManager;
    //是否强制切换摄像头显示隐藏
    protected boolean cameraForced = false;
    //是否后台暂停渲染
    protected boolean pauseInBackground = true;
    /**
     * Created once in the constructor; exchangeVideoAndWhiteboard holds it so the two container
     * moves happen as one step.
     */
    protected Object lock;
    /**
     * Token kept per instance; setToken changes only this copy, while init also writes it to the
     * static MtConfig.token.
     */
    public String mToken;

    public BaseSdk() {
        lock = new Object();
    }

    /**
     * 设置用户的ua
     *
     * @param context
     */
    private void setUserAgent(Context context) {
        String defaultUserAgent = CommonUtil.getUserAgent(context);
        StringBuilder userAgent = new StringBuilder();

        if (!TextUtils.isEmpty(defaultUserAgent)) {
            userAgent.append(defaultUserAgent);
        }

        userAgent.append(" ").append("Zalrerex-android-sdk/4.0.2.1");

        // Stored in static config, so every SDK instance in the process shares the last value
        // written.
        MtConfig.userAgent = userAgent.toString();
    }

    private void setAppInfo(Context context) {
        // App version and package name go into static statistics config, read from the given
        // context.
        StatisticalConfig.appVersion = AppUtil.getVersionName(context);
        StatisticalConfig.packageName = AppUtil.getPackageName(context);
    }

    /**
     * 加载内容
     */
    abstract protected void loadContent();

    /**
     * 初始化视频与课件容器
     *
     * @param whiteboardContainer   课件所在ViewGroup
     * @param desktopVideoContainer 视频所在ViewGroup
     */
    protected void initContainers(ViewGroup whiteboardContainer, ViewGroup desktopVideoContainer) {
        ZalreRexLogger.i("初始化视频白板");
        // The chained assignment points both fields at the whiteboard container. The desktop video
        // field falls back to the video parameter only when no whiteboard container was given. For
        // example, whiteboard W and video V give whiteboardContainer=W and
        // desktopVideoContainer=W, while whiteboard null and video V give null and V.
        this.whiteboardContainer = this.desktopVideoContainer = whiteboardContainer;

        if (this.desktopVideoContainer == null) {
            this.desktopVideoContainer = desktopVideoContainer;
        }

        // The raw parameter is passed on even when it is null.
        whiteboardPresenter.setPPTContainer(whiteboardContainer);
        whiteboardPresenter.setWhiteboardLoadFailDrawable(MtConfig.pptLoadFailDrawable);

        if (videoPresenter != null) {
            // The camera view goes into the video parameter, but desktop video goes into the
            // field, which may be the whiteboard container as worked out above.
            videoPresenter.setVideoContainer(desktopVideoContainer);
            videoPresenter.setDesktopVideoContainer(this.desktopVideoContainer);
        }

        // The loading overlay sits in the whiteboard container. Without one it sits in the video
        // container's parent, and when both are null it gets a null wrapper.
        ViewGroup loadingWrap = whiteboardContainer;

        if (whiteboardContainer == null && desktopVideoContainer != null) {
            loadingWrap = (ViewGroup) desktopVideoContainer.getParent();
        }
        loadingViewManager = new LoadingViewManager(this.context, loadingWrap);
    }

    /**
     * 获取网络线路列表
     *
     * @param callback
     */
    public abstract void getNetworkList(final OnGetNetworkChoicesCallback callback);

    /**
     * 设置网络线路
     *
     * @param updateType
     * @param chooseNetItem
     */
    public abstract void setNetwork(int updateType, NetItem chooseNetItem, OnSetNetworkCallback callback);


    public int getVideoCurrentStatus() {
        if (videoPresenter == null) {
            // With no video presenter, the fixed status code 5 is reported instead of querying
            // one.
            return 5;
        }

        return videoPresenter.getCurrentStatus();
    }

    public long getVideoCurrentTime() {
        if (videoPresenter == null) {
            return 0;
        }
        // Integer division truncates the position; for example, 12999 gives 12.
        // getVideoFloatCurrentTime below keeps the fraction (12.999).
        return videoPresenter.getCurrentPosition() / 1000;
    }

    public float getVideoFloatCurrentTime() {
        if (videoPresenter == null) {
            return 0;
        }
        return videoPresenter.getCurrentPosition() * 1.0f / 1000;
    }

    public float getVolume() {
        if (videoPresenter != null) {
            return videoPresenter.getVolume();
        }

        // Reports full volume 1 when no video presenter exists.
        return 1;
    }

    /**
     * 隐藏视频
     */
    public void hideVideo() {
        if (videoPresenter == null) {
            return;
        }
        // Hides the view when the camera is currently shown, or unconditionally when cameraForced
        // is set.
        if (videoPresenter.getCameraShow() || cameraForced) {
            videoPresenter.hideVideoView();
        }
    }

    /**
     * SDK初始化
     *
     * @param context
     * @param token
     */
    public void init(Context context, String token) {
        // The context must be stored first because the initializer and logger calls below use it.
        // The static weak reference lets other code reach it without keeping it alive.
        this.context = context;
        MtConsts.contextSoftReference = new WeakReference<>(this.context);
        MtConfig.token = token;
        this.mToken = token;
        ContextInitializer.init(this.context);
        //初始化日志
        ZalreRexLogger.init(this.context);
        ZalreRexLogger.initServerLog(token);
        setUserAgent(context);
        // The subclass creates its presenters after the context, token, logging and user agent are
        // set. App info is recorded only afterwards.
        initPresenters();
        setAppInfo(context);
    }

    /**
     * 抽象init方法,由内部调用,子类初始化业务层
     */
    abstract protected void initPresenters();

    /**
     * 视频与课件区域互换
     */
    public void exchangeVideoAndWhiteboard() {
        // Swaps the two areas. The video moves into the current whiteboard container and the
        // whiteboard into the video's container, so a second call swaps them back.
        if (videoPresenter == null) {
            return;
        }
        ViewGroup videoViewContainer = videoPresenter.getVideoViewContainer();
        // Both containers must exist; otherwise nothing moves.
        if (videoViewContainer == null || whiteboardContainer == null) {
            return;
        }
        //切换
        synchronized (lock) {
            // Order matters: whiteboardContainer is read here before setWhiteboardContainer
            // overwrites it on the next line.
            setVideoContainer(whiteboardContainer);
            setWhiteboardContainer(videoViewContainer);
        }
    }

    /**
     * 是否正在播放视频中
     *
     * @return
     */
    public boolean isVideoPlaying() {
        return videoPresenter != null && videoPresenter.isVideoPlaying();
    }

    /**
     * 是视频显示状态
     */
    public boolean isVideoShow() {
        return videoPresenter != null && videoPresenter.getCameraShow();
    }

    /**
     * 加载课件等内容
     */
    public void load() {
        ZalreRexLogger.i("开始加载数据");
        // Before initContainers there is no overlay, but loadContent still runs.
        if (loadingViewManager != null) {
            loadingViewManager.reset();
            loadingViewManager.showLoading();
        }
        loadContent();
    }

    /**
     * 屏幕旋转时调用
     */
    public void onConfigurationChanged() {

    }

    /**
     * activity onPause()时调用, 停止播放计时
     */
    public void onPause() {
        // Stops the shared play-time counter singleton; nothing in onResume restarts it here.
        CurrentPlayTimeCount.getInstance().stopCount();
    }

    /**
     * activity onResume()时调用
     */
    public void onResume() {

    }

    /**
     * activity onStop()时调用
     */
    public void onStop() {

    }

    /**
     * 释放所有资源
     */
    public void release() {
        // Clears process-wide state as well as this instance's state: static config flags, offline
        // data, error events and the statistics sender.
        ContextInitializer.release();
        whiteboardContainer = null;
        desktopVideoContainer = null;
        // Called without a null check, so release requires initPresenters to have run.
        whiteboardPresenter.release();
        if (videoPresenter != null) {
            videoPresenter.release();
        }
        QualityStatistical.getInstance().stopSendStatistical();
        MtConfig.isLiving = false;
        OfflineDataManager.release();
        ErrorEvent.release();
        // A null token removes every pending callback and message on the shared main handler,
        // including ones posted by other code.
        HandlerUtil.getMainHandler().removeCallbacksAndMessages(null);
        // The context is dropped last because the calls above may still need it.
        context = null;
    }

    abstract public void reload();

    /**
     * 设置桌面视频容器
     *
     * @param desktopVideoContainer 桌面视频容器
     */
    public void setDesktopVideoContainer(ViewGroup desktopVideoContainer) {
        // Unlike most setters here, a null container throws instead of being ignored.
        if (desktopVideoContainer == null) {
            throw new NullPointerException("Desktop Video view container can not be null");
        }

        // The field is updated even when there is no video presenter to forward it to.
        this.desktopVideoContainer = desktopVideoContainer;

        if (videoPresenter == null) {
            return;
        }

        videoPresenter.setDesktopVideoContainer(desktopVideoContainer);
    }

    /**
     * 设置桌面视频缩放模式
     *
     * @param scaleMode
     */
    public void setDesktopVideoScaleMode(int scaleMode) {
        if (videoPresenter == null) {
            return;
        }
        videoPresenter.setDesktopVideoScaleMode(scaleMode);
    }

    /**
     * 设置课件加载失败时显示的UI
     *
     * @param loadFailLayout 自定义的加载失败时显示的UI
     */
    public void setLoadFailView(View loadFailLayout) {
        if (loadingViewManager == null) {
            return;
        }
        loadingViewManager.setLoadFailView(loadFailLayout);
    }

    /**
     * 设置loading页面。
     *
     * @param loadingView loading页面布局
     */
    public void setLoadingView(View loadingView) {
        if (loadingViewManager == null) {
            return;
        }
        loadingViewManager.setLoadingView(loadingView);
    }

    /**
     * 设置本地视频播放回调
     *
     * @param listener VideoChangeListener
     */
    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
        // The listener is registered under key 4116 before the presenter check, so it is kept even
        // when no video presenter exists.
        ListenerManager.getInstance().setListener(4116, listener);
        if (videoPresenter == null) {
            return;
        }
        videoPresenter.setOnVideoChangeListener(listener);
    }

    /**
     * 设置视频状态监听
     *
     * @param listener
     */
    public void setOnVideoStatusChangeListener(OnVideoStatusChangeListener listener) {
        // With no video presenter the listener is dropped, not stored for later.
        if (videoPresenter == null) {
            return;
        }
        videoPresenter.setVideoPlaybackStatusListener(listener);
    }

    /**
     * 设置课件加载监听
     *
     * @param listener 监听事件
     */
    public void setOnWhiteBoardLoadListener(OnWhiteBoardLoadListener listener) {
        if (whiteboardPresenter != null) {
            whiteboardPresenter.setOnWhiteBoardLoadListener(listener);
        }
    }

    /**
     * 设置是否后台暂停渲染
     *
     * @param background true表示后台暂停渲染
     */
    public void setPauseInBackground(boolean background) {
        // Only records the flag for code that reads pauseInBackground.
        pauseInBackground = background;
    }

    /**
     * 重设Token, 并调用{@link #reload()}
     *
     * @param token
     */
    public void setToken(String token) {
        // Replaces only the instance token, then lets the subclass reload with it.
        this.mToken = token;
        reload();
    }

    /**
     * 动态设置视频窗口
     *
     * @param videoContainer 视频View容器
     */
    public void setVideoContainer(ViewGroup videoContainer) {
        // Null throws. The container is not kept in a field, so exchangeVideoAndWhiteboard reads
        // it back from the presenter.
        if (videoContainer == null) {
            throw new NullPointerException("Video view container can not be null");
        }

        if (videoPresenter == null) {
            return;
        }

        videoPresenter.setVideoContainer(videoContainer);
    }

    /**
     * 设置视频缩放模式
     *
     * @param scaleMode
     */
    public void setVideoScaleMode(int scaleMode) {
        if (videoPresenter == null) {
            return;
        }
        videoPresenter.setVideoScaleMode(scaleMode);
    }

    /**
     * 设置音量
     */
    public void setVolume(float v) {
        if (videoPresenter != null) {
            // The same level is applied to both the left and right channels.
            videoPresenter.setVolume(v, v);
        }
    }


    /**
     * 设置课件容器背景色
     *
     * @param color
     */
    public void setWhiteboardBackgroundColor(int color) {
        if (whiteboardPresenter == null) {
            return;
        }

        whiteboardPresenter.setWhiteboardBackgroundColor(color);
    }

    /**
     * 设置直播课件画布容器
     *
     * @param container 课件画布容器
     */
    public void setWhiteboardContainer(ViewGroup container) {
        // Passing the container already set does nothing; null is accepted and forwarded to the
        // presenter.
        if (whiteboardContainer == container) {
            return;
        }
        whiteboardContainer = container;
        if (whiteboardPresenter == null) {
            return;
        }
        whiteboardPresenter.setPPTContainer(whiteboardContainer);
    }

    /**
     * 课件区域加载课件失败时，显示的drawable
     *
     * @param drawable 显示的drawable
     */
    public void setWhiteboardLoadFailDrawable(Drawable drawable) {
        if (whiteboardPresenter != null) {
            whiteboardPresenter.setWhiteboardLoadFailDrawable(drawable);
        }
    }

    /**
     * 显示视频
     */
    public void showVideo() {
        if (videoPresenter == null) {
            return;
        }
        // Shows the view when the camera is currently hidden, or always when cameraForced is set.
        if (!cameraForced && videoPresenter.getCameraShow()) {
            return;
        }
        videoPresenter.showVideoView();
    }
}
