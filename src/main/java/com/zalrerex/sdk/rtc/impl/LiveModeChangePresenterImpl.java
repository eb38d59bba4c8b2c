/*
 * Relays the "rtc:pagemode" and "rtc:zhujiang" socket.io events to a live-mode listener and a
 * speaker-info listener, always invoking them on the UI thread. Incoming payloads are routed by
 * their own "cmd" field, not by the event they arrived on. setLiveModeChange and setSpeakerInfo
 * let local code push the same notifications through the same UI-thread path. destroy unregisters
 * both events and clears both listeners.
 */
package com.zalrerex.sdk.rtc.impl;

import com.zalrerex.sdk.rtc.entity.RtcSpeakerEntity;
import com.zalrerex.sdk.rtc.interfaces.OnLiveModeChangeListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcSpeakerInfoListener;
import com.zalrerex.utils.HandlerUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

/**
 * 互动直播模式变化监听
 */

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class LiveModeChangePresenterImpl extends BaseEmitter{
    OnLiveModeChangeListener liveModeListener;
    OnRtcSpeakerInfoListener speakerInfoListener;

    @Override
    protected void subscribe() {
        if(socket == null){
            return;
        }
        socket.on("rtc:pagemode", this);
        socket.on("rtc:zhujiang", this);
    }

    @Override
    protected void unsubscribe() {
        if(socket == null){
            return;
        }
        socket.off("rtc:pagemode", this);
        socket.off("rtc:zhujiang", this);

    }

    @Override
    public void call(Object... args) {
        // A null array is ignored; each element is expected to be a JSONObject.
        if(args == null){
            return;
        }
        for(Object obj : args){
            JSONObject jsonObject = (JSONObject) obj;
            final JSONObject jsonArgs = jsonObject.optJSONObject("args");
            // Defaults to an empty string, which matches no case below, so payloads without "cmd"
            // are dropped.
            final String cmd = jsonObject.optString("cmd", "");

            if(jsonArgs != null){
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (cmd) {
                            case "rtc:pagemode":
                                //模式变化
                                int mode = jsonArgs.optInt("mode", -1);
                                if(liveModeListener != null){
                                    liveModeListener.onLiveModeChange(mode);
                                }
                                break;
                            case "rtc:zhujiang":
                                //发言人信息
                                RtcSpeakerEntity speakerEntity = RtcSpeakerEntity.parseData(jsonArgs.toString());
                                if(speakerInfoListener != null){
                                    speakerInfoListener.onSpeakerInfo(speakerEntity);
                                }
                                break;
                        }

                    }
                });
            }
        }
    }

    /**
     * 销毁Emitter实例
     */
    @Override
    public void destroy() {
        super.destroy();
        liveModeListener = null;
        speakerInfoListener = null;
    }

    /**
     * 通知直播模式变化
     * @param mode
     */
    public void setLiveModeChange(final int mode){
        // The listener is looked up when the task runs, so one replaced or cleared before then
        // decides who, if anyone, is notified.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(liveModeListener != null){
                    liveModeListener.onLiveModeChange(mode);
                }
            }
        });
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setOnLiveModeChangeListener(OnLiveModeChangeListener listener){
        this.liveModeListener = listener;
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setOnRtcSpeakerInfoListener(OnRtcSpeakerInfoListener listener){
        this.speakerInfoListener = listener;
    }

    /**
     * 设置发言人信息
     * @param entity
     */
    public void setSpeakerInfo(final RtcSpeakerEntity entity){
        // A null entity is dropped before posting, so listeners never get null from this method.
        if(entity == null){
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(speakerInfoListener != null){
                    speakerInfoListener.onSpeakerInfo(entity);
                }
            }
        });
    }
}
