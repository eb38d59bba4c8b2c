/*
 * RTC live-room SDK that runs its room through RtcLiveManager and shows extra audio and video
 * streams via a MultiMediaViewPresenter. Only the four-argument constructor creates that
 * presenter, puts its views into the whiteboard container and hands it to the manager. With the
 * three-argument constructor multiMediaPresenter stays null and the multimedia calls do nothing.
 * Force-out, kick, stopLive and reload stop the multimedia views before the base handling, and
 * release frees them after it. RTC operations cast presenter to RtcLiveManager and return early,
 * or return null, when presenter is null.
 */
package com.zalrerex.sdk.base;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.presenter.IMultiMediaView;
import com.zalrerex.sdk.presenter.MultiMediaViewPresenter;
import com.zalrerex.sdk.presenter.live.LiveManager;
import com.zalrerex.sdk.rtc.RtcLiveManager;
import com.zalrerex.sdk.rtc.RtcOperatorProxy;
import com.zalrerex.sdk.rtc.entity.RtcInfo;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * rtc直播
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcSdk extends LiveRoomController implements IMultiMediaView {
    private MultiMediaViewPresenter multiMediaPresenter;

    public RtcSdk(Context context, ViewGroup whiteboardContainer, ViewGroup desktopVideoContainer, String token) {
        super(context, whiteboardContainer, desktopVideoContainer, token);
        // Must run after super so presenter exists for the cast below. Multimedia views are placed
        // in the whiteboard container.
        createMultiMediaPresenter(context);
        addMultiMediaViewContainer(whiteboardContainer);
        ((RtcLiveManager) presenter).setMultiMediaViewPresenter(this.multiMediaPresenter);
    }

    public RtcSdk(ViewGroup whiteboardContainer, ViewGroup desktopVideoContainer, String token) {
        // No multimedia presenter is created here.
        super(whiteboardContainer, desktopVideoContainer, token);
    }

    @Override
    public void OnMemberForceout() {
        // Views stop before the base class handles the forced logout.
        stopMultiMediaView();
        super.OnMemberForceout();
    }

    @Override
    protected LiveManager createLiveManager(Context context) {
        return new RtcLiveManager(context);
    }

    /**
     * 检测rtc权限
     *
     * @param callback callback
     */
    public void checkInteractionAllowed(Callback callback) {
        // With no presenter, the callback succeeds with 0 instead of reporting failure; a null
        // callback is allowed.
        if (presenter == null) {
            if (callback != null) {
                callback.success(0);
            }
            return;
        }
        ((RtcLiveManager) presenter).checkInteractionAllowed(callback);
    }

    /**
     * 是否允许推流
     *
     * @param canPublish true: 允许
     */
    public void setPublish(boolean canPublish) {
        if (presenter == null) {
            return;
        }
        ((RtcLiveManager) presenter).setPublish(canPublish);
    }

    /**
     * 添加音视频容器
     *
     * @param viewGroup 容器
     */
    @Override
    public void addMultiMediaViewContainer(ViewGroup viewGroup) {
        // Covers the three-argument constructor, where no multimedia presenter exists.
        if (multiMediaPresenter == null) {
            return;
        }
        multiMediaPresenter.addMultiMediaViewContainer(viewGroup);
    }

    /**
     * 是否允许拉流
     *
     * @param canSubscribe true: 允许
     */
    public void setSubscribe(boolean canSubscribe) {
        if (presenter == null) {
            return;
        }
        ((RtcLiveManager) presenter).setSubscribe(canSubscribe);
    }

    /**
     * 停止rtc直播
     */
    @Override
    protected void stopLive() {
        // Multimedia views stop before the base live teardown.
        stopMultiMediaView();
        super.stopLive();
    }

    /**
     * 设置是否屏蔽
     *
     * @param isBlock 是否屏蔽
     */
    public void setMute(boolean isBlock) {
        if (presenter == null) {
            return;
        }
        ((RtcLiveManager) presenter).setMute(isBlock);
    }

    @Override
    public void createMultiMediaPresenter(Context context) {
        multiMediaPresenter = new MultiMediaViewPresenter(context);
    }

    /**
     * 获取rtc操作代理
     *
     * @return
     */
    public RtcOperatorProxy startWarmUp() {
        // Returns the manager's RTC operator proxy, or null when there is no presenter.
        if (presenter == null) {
            return null;
        }
        return ((RtcLiveManager) presenter).getRtcOperatorProxy();
    }

    /**
     * 获取视频属性
     *
     * @return VideoProfile
     */
    @Override
    public VideoProfile getVideoProfile() {
        return super.getVideoProfile();
    }

    /**
     * 获取rtc信息
     *
     * @return rtc信息
     */
    public RtcInfo stopWarmUp() {
        // Returns the manager's current RTC info, or null when there is no presenter.
        if (presenter == null) {
            return null;
        }
        return ((RtcLiveManager) presenter).getRtcInfo();
    }

    @Override
    public void onMemberKick() {
        stopMultiMediaView();
        super.onMemberKick();
    }

    @Override
    public void release() {
        // Base release first, then the multimedia views.
        super.release();
        releaseMultiMediaView();
    }

    @Override
    public void releaseMultiMediaView() {
        if (multiMediaPresenter == null) {
            return;
        }
        multiMediaPresenter.release();
    }

    @Override
    public void reload() {
        // Views stop before the base reload restarts the room.
        stopMultiMediaView();
        super.reload();
    }

    @Override
    public void stopMultiMediaView() {
        if (multiMediaPresenter == null) {
            return;
        }
        multiMediaPresenter.stopMultiMediaView();
    }
}
