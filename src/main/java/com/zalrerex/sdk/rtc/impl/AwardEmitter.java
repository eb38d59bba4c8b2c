/*
 * Turns "award:send" socket.io events into AwardEntity objects and hands each one to a single
 * OnInnerAwardListener on the UI thread. The base constructor registers the event,
 * setAwardListener attaches the receiver, and destroy detaches both. Awards arriving while no
 * listener is set are parsed and then dropped.
 */
package com.zalrerex.sdk.rtc.impl;

import com.zalrerex.sdk.rtc.entity.AwardEntity;
import com.zalrerex.utils.HandlerUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class AwardEmitter extends BaseEmitter {
    OnInnerAwardListener awardListener;
    @Override
    protected void subscribe() {
        if(socket == null){
            return;
        }
        socket.on("award:send", this);
    }

    @Override
    protected void unsubscribe() {
        if(socket == null){
            return;
        }
        socket.off("award:send", this);
    }

    @Override
    public void call(Object... args) {
        if(args == null || args.length == 0){
            return;
        }

        for(Object obj : args){
            // Each argument is expected to be a JSONObject whose "args" object holds the award
            // data; entries without "args" are skipped.
            JSONObject json = (JSONObject) obj;
            JSONObject jsonArgs = json.optJSONObject("args");
            if(jsonArgs != null){
                // Parsing happens on the socket's calling thread; only the listener call is posted
                // to the UI thread.
                final AwardEntity entity = AwardEntity.objectFromData(jsonArgs.toString());
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the task runs, so a listener cleared by destroy
                        // in the meantime receives nothing.
                        if(awardListener != null){
                            awardListener.receive(entity);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        awardListener = null;
    }

    public void setAwardListener(OnInnerAwardListener awardListener) {
        this.awardListener = awardListener;
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface OnInnerAwardListener{
        void receive(AwardEntity entity);
    }
}
