/*
 * Routes incoming RTC signalling messages, each a command string with an optional JSON payload, to
 * registered listener callbacks. Callers register listeners through the setters and then pass each
 * received message to dispatch. Dispatch switches on the command: mic, kick and close commands go
 * to the signal listener, with the payload parsed into a user or apply entity; media commands go
 * to the media listener according to a job code; power commands go to the power listener. Each
 * category holds one listener. An unset listener, or a missing payload for any command except
 * rtc:stop, turns the matching command into a no-op.
 */
package com.zalrerex.cloudlivepublish.rtc;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.model.bean.RtcApplyEntity;
import com.zalrerex.cloudlivepublish.rtc.entity.RtcUserEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

/**
 * rtc信令接收控制器
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class RtcEventDispatcher {
    /**
     * signal监听
     */
    private RtcSignalListener signalListener;
    /**
     * 媒体状态监听
     */
    private RtcMediaListener mediaListener;
    /**
     * Receives rtc:power events; while it is null those events are read and then dropped.
     */
    private RtcPowerListener powerListener;

    /**
     * Each setter replaces the single listener for its category, so a second registration
     * displaces the first, and passing null silences that category.
     */
    public final void setPowerListener(RtcPowerListener powerListener) {
        this.powerListener = powerListener;
    }

    public final void setSignalListener(RtcSignalListener signalListener) {
        this.signalListener = signalListener;
    }

    public final void setMediaListener(RtcMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Matches the command exactly and case-sensitively through String.equals; unknown commands
     * match no case and are ignored.
     */
    public final void dispatch(String logicCmd, JSONObject jsonData) {
        // Needed before the switch, because switching on a null String throws
        // NullPointerException; an empty command is ignored as well.
        if (TextUtils.isEmpty(logicCmd)) {
            return;
        }

        switch (logicCmd) {
            // Only command that needs no payload, so it fires even when jsonData is null.
            case "rtc:stop": //关闭音视频
                if (signalListener != null)
                    signalListener.onClose();
                break;
            case "rtc:up"://上麦
                // Returning here has the same effect as break, since nothing follows the switch.
                if (jsonData == null)
                    return;
                if (signalListener != null)
                    signalListener.onUp(RtcUserEntity.parseData(jsonData.toString()));
                break;
            case "rtc:down"://下麦
                if (signalListener != null && jsonData != null)
                    signalListener.onDown(RtcUserEntity.parseData(jsonData.toString()));
                break;
            case "rtc:kick": //踢人
                if (signalListener != null && jsonData != null)
                    signalListener.onKicked(RtcUserEntity.parseData(jsonData.toString()));
                break;
            case "rtc:apply": //申请上麦
                if (signalListener != null && jsonData != null)
                    signalListener.onApply(RtcApplyEntity.parseData(jsonData.toString()));
                break;
            case "rtc:cancel": //取消上麦
                if (signalListener != null && jsonData != null)
                    signalListener.onCancle(RtcApplyEntity.parseData(jsonData.toString()));
                break;
            case "rtc:media": //音视频流状态
                if (mediaListener != null && jsonData != null) {
                    // Missing keys fall back to defaults: job -1 matches no case, so nothing is
                    // called, while a missing xid becomes -1 and a missing status 0. Example:
                    // {"job":3,"xid":7} calls onOpenAudio(7, 0).
                    int job = jsonData.optInt("job", -1);
                    int xid = jsonData.optInt("xid", -1);
                    int status = jsonData.optInt("status", 0);
                    switch (job) {
                        case 1://打开视频
                            mediaListener.onOpenVideo(xid, status);
                            break;
                        case 2://关闭视频
                            mediaListener.onCloseVideo(xid, status);
                            break;
                        case 3: //打开音频
                            mediaListener.onOpenAudio(xid, status);
                            break;
                        case 4://关闭音频
                            mediaListener.onCloseAudio(xid, status);
                            break;
                    }

                }
                break;
            case "rtc:power":
                if (jsonData == null)
                    return;

                int xid = jsonData.optInt("xid", -1);
                // The power value comes from the "job" key, with -1 when absent; for
                // {"xid":5,"job":2} the call is onPowerChanged(5, 2).
                int power = jsonData.optInt("job", -1);
                if (powerListener != null) {
                    powerListener.onPowerChanged(xid, power);
                }
                break;
        }
    }

    /**
     * signal事件监听
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface RtcSignalListener {
        /**
         * 上麦
         *
         * @param entity
         */
        void onUp(RtcUserEntity entity);

        /**
         * 下麦
         *
         * @param entity
         */
        void onDown(RtcUserEntity entity);

        /**
         * 当前用户被踢
         *
         * @param entity
         */
        void onKicked(RtcUserEntity entity);

        /**
         * 申请上麦
         *
         * @param entity
         */
        void onApply(RtcApplyEntity entity);


        /**
         * 取消上麦
         *
         * @param entity
         */
        void onCancle(RtcApplyEntity entity);

        /**
         * 关闭音视频
         */
        void onClose();
    }

    /**
     * 音视频媒体状态监听
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface RtcMediaListener {
        /**
         * 打开视频
         *
         * @param xid
         */
        void onOpenVideo(int xid, int status);

        /**
         * 关闭视频
         *
         * @param xid
         */
        void onCloseVideo(int xid, int status);

        /**
         * 打开音频
         *
         * @param xid
         */
        void onOpenAudio(int xid, int status);

        /**
         * 关闭音频
         *
         * @param xid
         */
        void onCloseAudio(int xid, int status);
    }

    /**
     * 权限改变事件监听器
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface RtcPowerListener {

        /**
         * 权限改变事件
         *
         * @param xid
         * @param drawPower
         */
        public void onPowerChanged(int xid, int drawPower);
    }
}
