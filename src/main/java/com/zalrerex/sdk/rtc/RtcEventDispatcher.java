/*
 * Routes RTC signalling events to whichever listeners are registered: lifecycle, user (optionally
 * an InviteListener), draw power and media status. Each event is a name such as "rtc:up" with a
 * JSON payload. Each event is first marked local or remote by comparing the payload's "xid" with
 * MtConfig.xid. Stopping the call, and a local step-down or kick, also revoke draw power. An unset
 * listener makes its events drop silently. applyCameraInfo replays a camera snapshot through the
 * same lifecycle and draw-power listeners.
 */
package com.zalrerex.sdk.rtc;

import android.text.TextUtils;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.rtc.entity.RtcInviteEntity;
import com.zalrerex.sdk.rtc.entity.RtcRespondInviteEntity;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.UserCameraInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcEventDispatcher {

    /**
     * Every listener is optional and every dispatch path checks it for null. Events therefore
     * reach a listener only after its setter has run, and none after reset.
     */
    private DrawPowerListener drawPowerListener;
    private UserListener      userListener;
    private LifecycleListener lifecycleListener;
    private MediaStatusListener mediaListener;

    public void reset() {
        drawPowerListener = null;
        lifecycleListener = null;
        userListener = null;
        mediaListener = null;
    }

    /**
     * A non-empty status other than "stop" fires onOpen. A non-zero draw power is reported as the
     * local user's, with MtConfig.xid parsed as the int id and state true.
     */
    public void applyCameraInfo(UserCameraInfo cameraInfo) {
        if (cameraInfo == null) {
            return;
        }
        String status = cameraInfo.getStatus();
        if (!TextUtils.isEmpty(status) && !"stop".equals(status)) {
            if (lifecycleListener != null) {
                lifecycleListener.onOpen();
            }
        }

        if (cameraInfo.getDrawPower() != 0) {
            if (drawPowerListener != null) {
                drawPowerListener.receiveDrawPower(Integer.parseInt(MtConfig.xid), cameraInfo.getDrawPower(), true);
            }
        }
    }

    public void setDrawPowerListener(DrawPowerListener drawPowerListener) {
        this.drawPowerListener = drawPowerListener;
    }

    public void setUserListener(UserListener userListener) {
        this.userListener = userListener;
    }

    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public void setMediaListener(MediaStatusListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Null or empty event names are dropped. A non-empty name that matches no case in
     * handleRtcEvent is ignored as well.
     */
    public void dispatchEvent(String event, JSONObject json) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        handleRtcEvent(event, json);
    }

    /**
     * 是否是本身用户信息
     *
     * @param json
     * @return
     */
    private boolean isLocalUser(JSONObject json) {
        if (json == null) {
            return false;
        }
        String xid = json.optString("xid");
        // A null payload, a missing xid (optString gives "") or an xid that differs from
        // MtConfig.xid all count as a remote user.
        return !TextUtils.isEmpty(xid) && MtConfig.xid.equals(xid);
    }

    private void handleRtcEvent(String serviceName, JSONObject jsonObject) {
        //是否是本身用户
        boolean isLocalUser = isLocalUser(jsonObject);
        // isLocalUser is false for a null payload. So the invite, invite-cancel and reject-apply
        // cases return before using the payload.
        switch (serviceName) {
            case "rtc:start":
                if (lifecycleListener == null) {
                    return;
                }
                lifecycleListener.onOpen();
                break;
            case "rtc:stop":
                // The revoke runs before the listener check, so draw power is released even when
                // no lifecycle listener is set.
                revokeDrawPower(); //连麦结束要把画笔权限释放
                if (lifecycleListener == null) {
                    return;
                }
                lifecycleListener.onClose();
                break;
            case "rtc:up":
                if (jsonObject == null) {
                    return;
                }
                RtcUserEntity upUser = RtcUserEntity.parseData(jsonObject.toString());
                if (userListener == null) {
                    return;
                }
                userListener.onUp(isLocalUser, upUser);
                break;
            case "rtc:down":
                // A local step-down only revokes draw power and returns. So UserListener.onDown
                // receives only remote users, always with isLocalUser false.
                if (isLocalUser) {
                    revokeDrawPower(); //本地用户下麦要把画笔权限释放
                    return;
                }
                if (userListener == null || jsonObject == null) {
                    return;
                }
                RtcUserEntity downUser = RtcUserEntity.parseData(jsonObject.toString());
                userListener.onDown(isLocalUser, downUser);
                break;
            case "rtc:kick": //踢出事件
                // Unlike rtc:down, a local kick revokes draw power and then still goes on to
                // notify onKicked.
                if (isLocalUser) {
                    revokeDrawPower(); // 本地用户被踢出，要把画笔权限释放
                }
                if (userListener == null || jsonObject == null) {
                    return;
                }
                RtcUserEntity kickUser = RtcUserEntity.parseData(jsonObject.toString());
                userListener.onKicked(isLocalUser, kickUser);
                break;

            case "rtc:invite":
                // Invites are delivered only when addressed to this user, and only to a
                // userListener that also implements InviteListener. A plain UserListener never
                // sees them.
                if (!isLocalUser) {
                    return;
                }
                RtcInviteEntity inviteEntity = RtcInviteEntity.parseData(jsonObject.toString());
                if (userListener instanceof InviteListener) {
                    ((InviteListener) userListener).onInvite(isLocalUser, inviteEntity);
                }
                break;
            case "rtc:invitecancel":
                if (!isLocalUser) {
                    return;
                }
                if (userListener instanceof InviteListener) {
                    ((InviteListener) userListener).onInviteCancel();
                }
                break;
            // There is no local-user filter here. Both local and remote responses reach
            // onRespondInvite, with the flag passed along.
            case "rtc:respondinvite":
                RtcRespondInviteEntity respondInviteEntity = RtcRespondInviteEntity.parseData(jsonObject.toString());
                if (userListener instanceof InviteListener) {
                    ((InviteListener) userListener).onRespondInvite(isLocalUser, respondInviteEntity);
                }
                break;
            case "rtc:power":
                handleDrawPower(jsonObject);
                break;
            case "rtc:media": //媒体控制
                handleMediaStatus(isLocalUser, jsonObject);
                break;
            case "rtc:globalstatus":  //全局状态
                handleGlobalStatus(jsonObject);
                break;
            case "rtc:rejectapply":
                if (!isLocalUser) {
                    return;
                }
                // Only a rejection for the local user is reported, and onRejectApply receives none
                // of the payload's data.
                if (userListener != null && jsonObject != null) {
                    userListener.onRejectApply();
                }
                break;
            case "rtc:mediastatus":
                handleMediaClose(isLocalUser, jsonObject);
                break;
        }
    }

    private void handleGlobalStatus(JSONObject jsonObject) {
        if (mediaListener != null && jsonObject != null) {
            // A missing "globalstatus" field is reported as 0.
            int globalStatus = jsonObject.optInt("globalstatus", 0);
            ZalreRexLogger.i("globalstatus:" + globalStatus);
            mediaListener.onGlobalStatus(globalStatus);
        }
    }

    private void handleMediaClose(boolean isLocalUser, JSONObject jsonObject) {
        if (mediaListener != null && jsonObject != null) {
            // Example: a remote payload with status 1 fires onCloseVideo and status 2 fires
            // onCloseAudio. Any other status, or a local-user payload, fires nothing. The status
            // passed on is the fixed value 10, not the payload's field, and a missing xid becomes
            // -1.
            if (!isLocalUser) { //只回调非本地用户
                int xid = jsonObject.optInt("xid", -1);
                int status = jsonObject.optInt("status", -1);
                switch (status) {
                    case 1: //关闭视频
                        mediaListener.onCloseVideo(xid, isLocalUser, 10);
                        break;
                    case 2: //关闭音频
                        mediaListener.onCloseAudio(xid, isLocalUser, 10);
                        break;
                }
            }
        }
    }

    /**
     * 媒体控制
     *
     * @param jsonObject
     */
    private void handleMediaStatus(boolean isLocalUser, JSONObject jsonObject) {
        if (mediaListener != null && jsonObject != null) {
            // Missing fields default to job -1, xid -1 and status 0, and a job outside 1 to 4
            // fires nothing. Unlike handleMediaClose, local-user events are passed on too.
            int job = jsonObject.optInt("job", -1);
            int xid = jsonObject.optInt("xid", -1);
            int status = jsonObject.optInt("status", 0);
            jsonObject.optInt("time", 0); //关闭持续时间

            switch (job) {
                case 1: //开启视频
                    mediaListener.onOpenVideo(xid, isLocalUser, status);
                    break;

                case 2: //关闭视频
                    mediaListener.onCloseVideo(xid, isLocalUser, status);
                    break;

                case 3: //开启音频
                    mediaListener.onOpenAudio(xid, isLocalUser, status);
                    break;

                case 4: //关闭音频
                    mediaListener.onCloseAudio(xid, isLocalUser, status);
                    break;
            }
        }
    }

    private void handleDrawPower(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The payload's "job" is passed as the power value, state is always true, and missing
        // fields become -1. Example: {"xid":5,"job":1} calls receiveDrawPower(5, 1, true).
        int xid = jsonObject.optInt("xid", -1);
        int type = jsonObject.optInt("job", -1);
        if (drawPowerListener != null) {
            drawPowerListener.receiveDrawPower(xid, type, true);
        }
    }

    /**
     * 释放画笔权限
     */
    private void revokeDrawPower() {
        if (drawPowerListener != null) {
            // state false sets this call apart from handleDrawPower and applyCameraInfo, which
            // both always pass true.
            drawPowerListener.receiveDrawPower(-1, 2, false);
        }
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface DrawPowerListener {
        void receiveDrawPower(int xid, int power, boolean state);
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface LifecycleListener { //生命周期回调

        void onOpen(); //开始连麦

        void onClose(); //结束连麦
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface UserListener {

        void onJoinChannelSuccess();

        void onUp(boolean isLocalUser, RtcUserEntity entity); //上麦回调

        void onDown(boolean isLocalUser, RtcUserEntity entity); //下麦回调

        void onKicked(boolean isLocalUser, RtcUserEntity entity); //用户被踢出

        void onRejectApply(); //拒绝连麦
    }

    /**
     * Implementing this subtype instead of UserListener is what opts a listener into invite
     * events, because dispatch tests the user listener with instanceof.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface InviteListener extends UserListener {

        void onInvite(boolean isLocalUser, RtcInviteEntity entity); //用户被邀请

        void onInviteCancel(); //用户邀请取消

        void onRespondInvite(boolean isLocalUser, RtcRespondInviteEntity entity); //服务器响应用户邀请
    }

    /**
     * 媒体状态回调接口
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface MediaStatusListener {

        void onOpenVideo(int xid, boolean isLocalUser, int status); //开启视频

        void onCloseVideo(int xid, boolean isLocalUser, int status); //关闭视频

        void onOpenAudio(int xid, boolean isLocalUser, int status); //开启音频

        void onCloseAudio(int xid, boolean isLocalUser, int status); //关闭音频

        void onGlobalStatus(int status); //全局状态
    }
}
