/*
 * Connects a live classroom's lifecycle to a presenter of type T. loadContent hands the token kept
 * by the base class to presenter.initLive. Once the room is up, launch, startLive and stopLive
 * update the overlay view, the shared static flags in MtConfig, the play-time counter and the
 * quality statistics, and then notify the LiveInListener. Many public calls just forward to the
 * presenter, and most of them do nothing, return null or call cb.failed when it is not set. Chat
 * and socket emits first pass checkInteractionAllowed. The presenter's isReload flag is shared
 * state: reload and onResume set it so that launch skips the popup list, while setToken and an
 * init failure clear it.
 */
package com.zalrerex.sdk.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.sdk.config.VideoModeManager;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.ExaminationListener;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtDispatchFlowerListener;
import com.zalrerex.sdk.event.HtDispatchNoticeListener;
import com.zalrerex.sdk.event.HtDispatchQuestionListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtDispatchRoomMemberNumListener;
import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.event.HtMessageListener;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.event.LiveInListener;
import com.zalrerex.sdk.event.OnChatPrivateMessageListener;
import com.zalrerex.sdk.event.OnDeleteChatMessageListener;
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberJoinListener;
import com.zalrerex.sdk.event.OnMemberKickListener;
import com.zalrerex.sdk.event.OnMemberLeaveListener;
import com.zalrerex.sdk.event.OnPrivateChatConversationListener;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.event.OnSocketConnectListener;
import com.zalrerex.sdk.event.VideoConnectListener;
import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.MediaUrlConfig;
import com.zalrerex.sdk.http.QualityStatistical;
import com.zalrerex.sdk.http.RequestManager;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.CourseInfo;
import com.zalrerex.sdk.module.ModuleConfig;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.User;
import com.zalrerex.sdk.module.VoteDetailEntity;
import com.zalrerex.sdk.presenter.BaseLiveManager;
import com.zalrerex.sdk.presenter.IExaminationOperator;
import com.zalrerex.sdk.presenter.LivePresenter;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.presenter.live.LiveTimeHandler;
import com.zalrerex.sdk.presenter.live.PromotionalImagePresenterImpl;
import com.zalrerex.sdk.rtc.WhiteBoardOperator;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.zalrerex.sdk.widget.LiveOverlayView;
import com.zalrerex.utils.CurrentPlayTimeCount;
import com.zalrerex.utils.checkNetUtil.CheckNetSpeed;
import com.zalrerex.whiteboard.presenter.draw.IWhiteBoardOperator;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.emitter.Emitter;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直播间基类
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class BaseRoomController<T extends BaseLiveManager> extends BaseSdk implements OnMemberForceoutListener, OnMemberKickListener, LivePresenter, WhiteboardPresenterImpl.PageCommandCallback {

    /**
     * Receives the init-failure, launch, start, stop, forceout and kick events; release sets it
     * back to null so no later event reaches the app.
     */
    protected LiveInListener liveListener;  //直播初始化事件对外监听
    /**
     * Overlay that switches between the wait view before class and the over view after class;
     * setLiveWaitView and setLiveOverView swap in custom views.
     */
    protected LiveOverlayView liveStateView;  //上课提示视图

    /**
     * Created lazily by getWhiteboardOperator around whiteboardPresenter and then reused.
     */
    protected IWhiteBoardOperator whiteboardOperator;
    /**
     * The live manager that nearly every room operation is delegated to; most methods here check
     * it for null first.
     */
    public T presenter;
    /**
     * True between startLive and stopLive and mirrored into MtConfig.isLiving; isLiving returns
     * it.
     */
    protected boolean living = false;

    /**
     * Starts true so that the first onResume that has a token triggers load; onResume clears it
     * after that.
     */
    protected boolean pendingLoad = true;

    @Override
    protected void initPresenters() {
        // Writes a global static, so every reader of MtConfig.playType sees 1 once this controller
        // initializes its presenters.
        MtConfig.playType = 1;
    }

    @Override
    public void setVideoConnectListener(VideoConnectListener videoConnectListener) {
    }

    /**
     * 初始化
     */
    @Override
    public void init(Context context, String token) {
        super.init(context, token);

    }

    @Override
    public void OnMemberForceout() {
        // Releases the presenter before notifying the listener, so the app is told only after the
        // room's resources are torn down.
        if (null != presenter) presenter.release();
        if (null != liveListener) liveListener.memberForceout();
    }

    @Override
    public void setToken(String token) {
        // Clearing isReload makes the next launch behave as a first load, so the popup list from
        // LifeConfig is applied again.
        super.setToken(token);
        presenter.isReload = false;
    }

    @Override
    protected void loadContent() {
        // Without a presenter nothing is loaded and no callback fires.
        if (presenter == null) return;
        presenter.initLive(mToken);
    }

    // 直播初始化失败
    public void onLiveInitFail(String errMsg) {
        // Marks the loading view as failed and clears isReload so a retry counts as a fresh load;
        // the failure is logged only when a listener is present.
        if (loadingViewManager != null) loadingViewManager.onLoadFail();

        if (presenter != null) presenter.isReload = false;
        if (liveListener != null) {
            ZalreRexLogger.d("直播初始化失败");
            liveListener.onInitFail(errMsg);
        }
    }

    protected void onInitSuccess() {
        if (loadingViewManager != null) loadingViewManager.onLoadSuccess();
        ZalreRexLogger.i("直播初始化成功");
        // Only "wait" and "stop" change the overlay: "wait" shows the wait view and "stop" shows
        // the over view, while any other status leaves the overlay as it is.
        if ("wait".equals(presenter.getInitLiveStatus())) {
            ZalreRexLogger.i("直播未开始");
            if (liveStateView != null) {
                liveStateView.showWaitView();
            }
        } else if ("stop".equals(presenter.getInitLiveStatus())) {
            ZalreRexLogger.i("直播已结束");
            if (liveStateView != null) {
                liveStateView.showOverView();
            }
        }
    }

    // 直播初始化成功, 对外可以操作SDK的事件
    public void launch() {
        // Order matters: the overlay and loading state are settled first, then the whiteboard URL
        // and popups are applied, and onLaunch fires last so the listener sees a ready room.
        onInitSuccess();
        if (whiteboardPresenter != null && !TextUtils.isEmpty(MtConfig.whiteBoradUrl))
            whiteboardPresenter.setWhiteBoardUrl(MtConfig.whiteBoradUrl);
        // The popup list is applied only on a first load; after reload or a resume from the
        // background isReload is true and this step is skipped.
        if (!presenter.isReload) {
            LifeConfig lifeConfig = getLifeConfig();
            if (lifeConfig != null && lifeConfig.popUps != null && getPromotionalImagePresenter() != null) {
                getPromotionalImagePresenter().setPopupList(lifeConfig.popUps);
            }
        }
        if (null != liveListener) liveListener.onLaunch();
    }

    public void startLive(JSONObject jsonObject) {
        ZalreRexLogger.i("开始直播");
        living = true;
        MtConfig.isLiving = true;
        liveStateView.hideWaitView();
        liveStateView.hideOverView();

        // Example: a payload of {"c":"Math"} gives the title "Math"; a null payload or a missing
        // "c" gives an empty title.
        String title = (jsonObject == null ? "" : jsonObject.optString("c", ""));
        presenter.setLiveTitle(title);
        // Starts periodic quality reporting with type 6; stopLive stops it and sends one final
        // report with type 4.
        QualityStatistical.getInstance().startSendStatistical("", 6);
        // Counting starts from the presenter's accumulated total play time, not from zero.
        CurrentPlayTimeCount.getInstance().startCount(presenter.getCurrentPlayTotalTime()); // 直播开始记录时间

        if (null != liveListener) {
            liveListener.onLiveStart();
        }
        // The presenter is told the live has started only after the app listener has been
        // notified.
        presenter.liveStart();
    }

    /**
     * 结束直播
     */
    public void stopLive() {
        ZalreRexLogger.i("停止直播");
        // Timing and statistics are stopped before the final type-4 report is sent, and the
        // whiteboard is cleared before the flags drop to false.
        CurrentPlayTimeCount.getInstance().stopCount(); // 直播结束
        QualityStatistical.getInstance().stopSendStatistical();
        QualityStatistical.getInstance().sendStatistical("", 4);
        whiteboardPresenter.clear();
        living = false;
        MtConfig.isLiving = false;
        if (presenter != null) {
            presenter.liveStop();
        }
        // The end popup goes out only if shouldShowEndPopup allows it and a promotional-image
        // presenter exists.
        if (shouldShowEndPopup() && getPromotionalImagePresenter() != null) {
            getPromotionalImagePresenter().dispatchLiveEndPopup();
        }
        liveStateView.showOverView();
        if (null != liveListener) {
            liveListener.onLiveStop();
        }
    }

    /**
     * Hook that subclasses can override to suppress the end-of-live popup; here it always allows
     * it.
     */
    protected boolean shouldShowEndPopup() {
        return true;
    }

    /**
     * 发送聊天消息
     *
     * @param text 聊天内容
     * @param cb   聊天发送状态回调
     */
    @Override
    public void sendChatMessage(String text, Callback<ChatEntity> cb) {
        // The interaction check runs first so cb receives the reason; a missing presenter then
        // returns silently without calling cb.
        if (!checkInteractionAllowed(cb)) {
            return;
        }
        if (presenter == null) return;
        presenter.sendChatMessage(text, cb);
    }

    @Override
    public void sendChatPrivate(int toUid, String text, Callback<ChatEntity> cb) {
        if (!checkInteractionAllowed(cb)) return;
        if (presenter == null) return;
        presenter.sendChatPrivate(toUid, text, cb);
    }

    @Override
    public void getMemberList(Callback<List<User>> cb) {
        // With no presenter, cb is never called here, unlike getVoteDetail and sendVote, which
        // report "直播未初始化".
        if (presenter != null) presenter.getMemberList(cb);
    }

    @Override
    public void getVoteDetail(String voteId, Callback<VoteDetailEntity> cb) {
        if (presenter != null) presenter.getVoteDetail(voteId, cb);
        else {
            if (cb != null) cb.failed("直播未初始化");
        }
    }

    @Override
    public void sendVote(String voteId, String option, Callback cb) {
        if (presenter != null) presenter.vote(voteId, option, cb);
        else {
            if (cb != null) cb.failed("直播未初始化");
        }
    }

    @Override
    public void setLiveWaitView(View view) {
        if (liveStateView == null) return;
        liveStateView.setWaitView(view);
    }

    @Override
    public void setLiveOverView(View view) {
        if (liveStateView == null) return;
        liveStateView.setOverView(view);
    }

    @Override
    public void getPageCommand(int code) {
        // Page commands from the whiteboard callback are forwarded to the presenter.
        if (presenter == null) return;
        presenter.getPageCommand(code);
    }


    @Override
    public void release() {
        // Network checks, live time callbacks, play-time counting and the video mode are reset
        // before the presenter is released.
        CheckNetSpeed.getInstance().release();

        /** 直播时间回调类清空 */
        LiveTimeHandler.getInstance().release();
        /** 记录种子时间清空 */
        CurrentPlayTimeCount.getInstance().release(); // 销毁
        /** 视频播放方式的重置 */
        VideoModeManager.reset();

        if (presenter != null)
            presenter.release();
        // Both static mode types are set back to 3 so the next room starts from the same value.
        MtConfig.modeType = 3;
        StatisticalConfig.modeType = 3;

        // Request handling and media URLs are cleared only after the base class has released its
        // own parts.
        super.release();
        RequestManager.getInstance().release();
        MediaUrlConfig.getInstance().clear();

        if (null != liveListener) liveListener = null;
    }

    @Override
    public void reload() {
        // Unlike release, this keeps the singletons alive: it resets state, stops the play-time
        // counter without releasing it, marks isReload and then calls load again.
        ContextInitializer.reset();
        presenter.reset();
        whiteboardPresenter.clear();
        presenter.isReload = true;
        /** 直播时间回调类清空 */
        LiveTimeHandler.getInstance().resetAll();
        /** 记录种子时间清空 */
        CurrentPlayTimeCount.getInstance().stopCount();
        /** 视频播放方式的重置 */
        VideoModeManager.reset();
        load();
    }

    public void getPrivateChatList(int userId, final Callback<List<ChatEntity>> cb) {
        if (presenter != null) presenter.getPrivateChatList(userId, cb);
    }

    @Override
    public CourseInfo getCourseInfo() {
        return presenter.getCourseInfo();
    }

    @Override
    public String getInitLiveStatus() {
        // With no presenter the room reports "wait", so checkInteractionAllowed treats an
        // uninitialized room as before class.
        if (presenter == null)
            return "wait";
        return presenter.getInitLiveStatus();
    }

    @Override
    public void on(String eventType, HtMessageListener htMessageListener) {
        presenter.on(eventType, htMessageListener);
    }

    @Override
    public void setHtDispatchChatMessageListener(HtDispatchChatMessageListener dispatchChatMessageListener) {
        presenter.setOnDispatchChatListener(dispatchChatMessageListener);
    }

    @Override
    public void setHtDispatchSignListener(HtDispatchSignListener signListener) {
        if (presenter != null) presenter.setHtDispatchSignListener(signListener);
    }

    @Override
    public void setHtDispatchNoticeListener(HtDispatchNoticeListener htDispatchNoticeListener) {
        if (presenter == null) return;
        presenter.setHtDispatchNoticeListener(htDispatchNoticeListener);
    }

    @Override
    public void setHtDispatchQuestionListener(HtDispatchQuestionListener htDispatchQuestionListener) {
        if (presenter == null) return;
        presenter.setOnDispatchQuestionListener(htDispatchQuestionListener);
    }

    /**
     * Both sendScore overloads do nothing here and never invoke cb.
     */
    @Override
    public void sendScore(int totalScore, int earnScore, int currentScore, String event, Callback cb) {

    }

    @Override
    public void sendScore(Map<String, Object> params, Callback cb) {

    }

    @Override
    public void setHtVoteListener(HtVoteListener htVoteListener) {
        if (presenter == null) return;
        presenter.setOnDispatchVoteListener(htVoteListener);
    }

    @Override
    public void setExaminationListener(ExaminationListener examinationListener) {
        if (presenter != null) presenter.setExaminationListener(examinationListener);
    }

    @Override
    public void setHtLotteryListener(HtLotteryListener htLotteryListener) {
        if (presenter == null) return;
        presenter.setOnDispatchLotteryListener(htLotteryListener);
    }

    @Override
    public void setHtDispatchRollAnnounceListener(HtDispatchRollAnnounceListener htDispatchRollAnnounceListener) {
        if (presenter == null) return;
        presenter.setOnDispatchAnnounceListener(htDispatchRollAnnounceListener);
    }

    @Override
    public void setHtDispatchRoomMemberNumListener(HtDispatchRoomMemberNumListener htDispatchRoomMemberNumListener) {
        if (presenter == null) return;
        presenter.setHtDispatchRoomMemberNumListener(htDispatchRoomMemberNumListener);
    }

    @Override
    public void setHtDispatchFlowerListener(HtDispatchFlowerListener htDispatchFlowerListener) {
        if (presenter == null) return;
        presenter.setOnDispatchFlowerListener(htDispatchFlowerListener);
    }

    public int getWhiteboardViewVisible() {
        // Returns 0, the value of View.VISIBLE, when there is no whiteboard presenter.
        int whiteboardViewVisible = 0;
        if (whiteboardPresenter != null) whiteboardViewVisible = whiteboardPresenter.getWhiteboardViewVisible();
        return whiteboardViewVisible;
    }

    public void setWhiteboardViewVisible(int visibility) {
        if (whiteboardPresenter == null) return;
        whiteboardPresenter.setWhiteboardViewVisible(visibility);
    }

    public void setPrivateChatRead(String userId) {
        if (null != presenter) presenter.setPrivateChatRead(userId);
    }

    @Override
    public void setLiveListener(LiveInListener listener) {
        this.liveListener = listener;
    }

    @Override
    public void setOnMemberJoinListener(OnMemberJoinListener listener) {
        if (null != presenter) presenter.setOnMemberJoinListener(listener);
    }

    @Override
    public void setOnMemberLeaveListener(OnMemberLeaveListener listener) {
        if (null != presenter) presenter.setOnMemberLeaveListener(listener);
    }

    @Override
    public ModuleConfig getModuleConfig() {
        return presenter == null ? null : presenter.getModuleConfig();
    }

    @Override
    public ModuleConfigHelper getModuleConfigHelper() {
        return presenter == null ? null : presenter.getModuleConfigHelper();
    }

    @Override
    public void sendFlower() {
        if (presenter != null) presenter.sendFlower();
    }

    // 课前或课后未开放互动时返回 false 并回调失败原因
    private boolean checkInteractionAllowed(Callback cb) {
        // Example: with status "wait" and before-class chat disabled in the module config, this
        // returns false and calls cb.failed("还没上课哦!"). A missing helper, an enabled module or any
        // status other than "wait" or "stop" returns true.
        boolean flag = true;
        if (TextUtils.equals("wait", getInitLiveStatus())) {
            ModuleConfigHelper helper = getModuleConfigHelper();
            if (helper != null && !helper.getModuleEnable(ModuleConfigHelper.KEY_MOD_BEFORECLASS_LIVE_CHAT)) {
                flag = false;
                if (cb != null) cb.failed("还没上课哦!");
            }
        } else if (TextUtils.equals("stop", getInitLiveStatus())) {
            ModuleConfigHelper helper = getModuleConfigHelper();
            if (helper != null && !helper.getModuleEnable(ModuleConfigHelper.KEY_MOD_AFTERCLASS_LIVE_CHAT)) {
                flag = false;
                if (cb != null) cb.failed("直播已结束，不允许互动哦!");
            }
        }
        return flag;
    }

    @Override
    public void on(String event, Emitter.Listener listener) {
        if (presenter == null) return;
        presenter.on(event, listener);
    }

    @Override
    public void off(String event, Emitter.Listener listener) {
        if (presenter == null) return;
        presenter.off(event, listener);
    }

    @Override
    public void emit(String event, String data, Callback callback) {
        // Null or empty string data is dropped silently before the interaction check, so callback
        // is never called; the JSONObject overload has no such check.
        if (TextUtils.isEmpty(data)) return;
        if (!checkInteractionAllowed(callback)) return;
        if (presenter == null) return;
        presenter.emit(event, data, callback);
    }

    @Override
    public void emit(String event, JSONObject data, Callback callback) {
        if (!checkInteractionAllowed(callback)) return;
        if (presenter == null) return;
        presenter.emit(event, data, callback);
    }

    @Override
    public void off() {
        if (presenter == null) return;
        presenter.off();
    }

    @Override
    public void off(String eventName) {
        if (presenter == null) return;
        presenter.off(eventName);
    }

    public LifeConfig getLifeConfig() {
        // Needs the presenter to be set; launch calls it only after presenter.isReload has been
        // read.
        return presenter.getLifeConfig();
    }

    @Override
    public void addSocketConnectionListener(OnSocketConnectListener listener) {
        if (presenter == null) return;
        presenter.addOnSocketConnectionListener(listener);
    }

    @Override
    public void removeSocketConnectionListener(OnSocketConnectListener listener) {
        if (presenter == null) return;
        presenter.removeOnSocketConnectionListener(listener);
    }

    public void clearOnSocketConnectionListener() {
        if (presenter == null) return;
        presenter.clearOnSocketConnectionListener();
    }

    @Override
    public void onMemberKick() {
        // Handled the same way as forceout: the presenter is released first, then the listener is
        // told.
        if (null != presenter) presenter.release();
        if (null != liveListener) liveListener.memberKick();
    }

    @Override
    public void setOnChatPrivateMessageListener(OnChatPrivateMessageListener listener) {
        presenter.setOnChatPrivateMessageListener(listener);
    }

    @Override
    public void setNetwork(int index, NetItem item, OnSetNetworkCallback callback) {
        //nothing
    }

    @Override
    public void getNetworkList(final OnGetNetworkChoicesCallback cb) {
        //nothing
    }

    @Override
    public void setOnDeleteChatMessageListener(OnDeleteChatMessageListener listener) {
        presenter.setOnDeleteChatMessageListener(listener);
    }

    @Override
    public boolean isLiving() {
        return living;
    }

    public IWhiteBoardOperator getWhiteboardOperator() {
        // The whiteboardPresenter present at the first call is the one wrapped; later changes to
        // it are not seen by the cached operator.
        if (whiteboardOperator == null)
            whiteboardOperator = new WhiteBoardOperator(whiteboardPresenter);
        return whiteboardOperator;
    }

    public void setOnPrivateChatConversationListener(OnPrivateChatConversationListener listener) {
        if (null != presenter) presenter.setOnPrivateChatConversationListener(listener);
    }

    public void getPrivateChatConversationList() {
        if (null != presenter) presenter.getPrivateChatConversationList();
    }

    public List<PopupItem> getDispatchedPromotionalImageList() {
        // Null when there is no presenter or no promotional-image presenter.
        return getPromotionalImagePresenter() == null ? null : getPromotionalImagePresenter().getDispatchedPromotionalImageList();
    }

    @Override
    public void setPromotionalImageListener(OnPromotionalImageListener listener) {
        if (null != presenter) presenter.setPromotionalImageListener(listener);
    }

    @Override
    public void setPromotionalImageClick(String uuid, int type, int btnIndex, String clickLink, String clickLinkTemp, Callback<String> cb) {
        if (null != presenter)
            presenter.setPromotionalImageClick(uuid, type, btnIndex, clickLink, clickLinkTemp, cb);
    }

    public PromotionalImagePresenterImpl getPromotionalImagePresenter() {
        return presenter == null ? null : presenter.getPromotionalImagePresenter();
    }

    public IExaminationOperator getExaminationOperator() {
        return presenter == null ? null : presenter.getExaminationOperator();
    }

    public VideoProfile getVideoProfile() {
        return presenter == null ? null : presenter.getVideoProfile();
    }


    @Override
    public RoomInfo getRoomInfo() {
        return presenter == null ? null : presenter.getRoomInfo();
    }

    @Override
    public void onResume() {
        // Nothing happens until a token is set.
        if (TextUtils.isEmpty(mToken)) return;
        // When the room is not paused in the background, only the first resume loads; later
        // resumes return here without reloading.
        if (!pauseInBackground) {
            if (pendingLoad) {
                load();
                pendingLoad = false;
            }
            return;
        }
        // Example: the first resume finds pendingLoad true and loads normally; a later resume
        // finds it false, sets isReload so launch skips the popup list, then resets the video mode
        // and loads again.
        if (!pendingLoad & presenter != null) {
            presenter.isReload = true;
        }
        pendingLoad = false;
        VideoModeManager.reset();
        load();
    }
}
