/*
 * Relays sign start and end events from the live socket to one HtDispatchSignListener. The object
 * registers itself as the handler for both sign:new and sign:end, so call tells them apart by the
 * cmd field of each message rather than by the event it was registered for. Delivery happens on
 * the UI thread through HandlerUtil, and destroy detaches it from SocketManager.
 */
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.module.SignEntity;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

/**
 * 签到管理器
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class SignPresenterImpl implements Emitter.Listener {
    private SocketManager socketManager;
    HtDispatchSignListener signListener;

    public SignPresenterImpl() {
        socketManager = SocketManager.getInstance();
        registerSignListeners();
    }

    private void registerSignListeners() {
        if (socketManager == null) {
            return;
        }
        socketManager.on("sign:new", this);
        socketManager.on("sign:end", this);
    }

    private void unregisterSignListeners() {
        if (socketManager == null) {
            return;
        }
        socketManager.off("sign:new", this);
        socketManager.off("sign:end", this);
    }

    /**
     * Skips messages without an args object, but returns as soon as no listener is set, so the
     * rest of the batch is abandoned. sign:new needs a nested data object under args to build the
     * SignEntity; sign:end carries nothing the listener uses.
     */
    @Override
    public void call(Object... objects) {
        if (objects == null || objects.length == 0) {
            return;
        }
        for (Object object : objects) {
            JSONObject message = (JSONObject) object;

            final String eventName = message.optString("cmd");
            final JSONObject data = message.optJSONObject("args");
            if (data == null) {
                continue;
            }
            if (signListener == null) {
                return;
            }
            // The listener is checked again inside the runnable because destroy may clear it
            // between posting and running.
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (eventName.equals("sign:new")) {
                        JSONObject tempData = data.optJSONObject("data");
                        if (tempData != null) {
                            SignEntity entity = SignEntity.objectFromData(tempData.toString());
                            if (signListener != null) {
                                signListener.signStart(entity);
                            }
                        }
                    } else if (eventName.equals("sign:end")) {
                        if (signListener != null) {
                            signListener.signEnd();
                        }
                    }
                }
            });
        }
    }

    /**
     * Unregisters before clearing socketManager, since unregisterSignListeners does nothing once
     * that field is null.
     */
    public void destroy() {
        unregisterSignListeners();
        signListener = null;
        socketManager = null;
    }

    public void setHtDispatchSignListener(HtDispatchSignListener sign) {
        signListener = sign;
    }

}
