/*
 * Subscribes to the socket's "interaction" event, turns each payload's "args" object into an
 * InterActionEntity and posts its dispatch to the UI thread through HandlerUtil. subscribe and
 * unsubscribe do nothing while the inherited socket is null.
 */
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.module.InterActionEntity;
import com.zalrerex.sdk.rtc.impl.BaseEmitter;
import com.zalrerex.utils.HandlerUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

/**
 * 订阅互动 interaction 事件分发器
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class InterActionEmitter extends BaseEmitter {
    InterActionDispatcher dispatcher;

    public InterActionEmitter(InterActionDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }

    @Override
    protected void subscribe() {
        if(socket == null) return;
        socket.on("interaction", this);
    }

    @Override
    protected void unsubscribe() {
        if(socket == null) return;
        socket.off("interaction", this);
    }

    @Override
    public void call(Object... args) {
        if (args == null || args.length == 0) {
            return;
        }

        for (Object object : args) {
            // Each argument is cast to JSONObject, and one without an "args" object is skipped.
            JSONObject jsonObject = (JSONObject) object;
            final JSONObject jo = jsonObject.optJSONObject("args");
            if (jo != null) {
                // The entity is built on the calling thread; only dispatchInterAction runs on the
                // UI thread.
                final InterActionEntity entity = InterActionEntity.objectFromData(jo.toString());
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the runnable runs, so once destroy clears it,
                        // dispatches already posted do nothing.
                        if(dispatcher != null) {
                            dispatcher.dispatchInterAction(entity);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        dispatcher = null;
    }
}
