/*
 * Sends broadcast commands by packing the act, the auto flag, the message and the current
 * MtConfig.token into a map for ContextInitializer.sendBroadcast. sendBroadcast turns the HTTP
 * observer events into Callback calls, and sendResponder builds a responder message and sends it
 * through sendBroadcast. The token is read from MtConfig at each call.
 */
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.HttpObserver;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 广播发送帮助类
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class BroadcastSender {
    /**
     * 发送广播指令
     * @param act 指令act
     * @param auto 自动标记
     * @param message 具体信息内容
     * @param observer 回调
     */
    private static void postBroadcast(String act, int auto, String message, HttpObserver observer) {
        // Builds the same map as sendBroadcast, but the caller's observer gets the raw response
        // events.
        Map map = new HashMap<String, Object>();
        map.put("access_token", MtConfig.token);
        map.put("act", act);
        map.put("_auto", auto);
        map.put("message", message);

        ContextInitializer.sendBroadcast(map, observer);
    }

    /**
     * 发送广播指令
     * @param act 指令act
     * @param auto 自动标记
     * @param message 具体信息内容
     * @param callback 回调
     */
    public static void sendBroadcast(String act, int auto, String message, final Callback<String> callback) {
        Map map = new HashMap<String, Object>();
        map.put("access_token", MtConfig.token);
        map.put("act", act);
        map.put("_auto", auto);
        map.put("message", message);
        // The callback may be null. Errors reach failed as the throwable's toString, and each
        // response body becomes success with an empty string, its content ignored.
        ContextInitializer.sendBroadcast(map, new HttpObserver<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.failed(e.toString());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                if (callback != null) {
                    callback.success("");
                }
            }
        });
    }

    /**
     * 发送答题器内容
     * @param itemType 答题item类型
     * @param callback 回调
     */
    public static void sendResponder(String itemType, Callback<String> callback) {
        String act = "interaction";
        int _auto = 1;
        String message;

        long time = System.currentTimeMillis();
        String xid = MtConfig.xid;
        String nickName = "";
        if(MtConfig.roomInfoBean != null && MtConfig.roomInfoBean.getUser() != null) {
            nickName = MtConfig.roomInfoBean.getUser().getNickname();
        }
        // The fields are type 3, action 6, send time in ms, xid, nickname and item type, the
        // layout InterActionDispatcher reads for responder answers. With no room user the nickname
        // is empty, for example 3|6|1000|42||A.
        message = String.format("3|6|%s|%s|%s|%s", time, xid, nickName, itemType);
        BroadcastSender.sendBroadcast(act, _auto, message, callback);
    }
}
