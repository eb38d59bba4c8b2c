/*
 * Fetches a JSON array of timed broadcast messages and fires the listener for the message whose
 * "time" matches the current playback second. loadBroadcast stores the parsed array locally and
 * also passes it to the shared PlaybackDataManage instance. updateBroadcastByTime reads only the
 * local array, so it does nothing until a load has succeeded or after reset. The listener is taken
 * from PlaybackDataManage the first time it is needed and then cached.
 */
package com.zalrerex.sdk.presenter.playback;

import android.text.TextUtils;

import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.PlaybackBroadcastListener;
import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.HttpObserver;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广播数据
 *
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class PlaybackBroadcastPresenterImpl {
    JSONArray broadcastArray;

    private PlaybackBroadcastListener listener;

    /**
     * Starts at -1 so that second 0 can fire on the first call; repeated calls for the same second
     * are ignored, so a message is delivered only once per second.
     */
    private int lastBroadcastTime = -1;

    private PlaybackBroadcastListener getBroadcastListener() {
        // The listener is looked up only while none is cached; release clears it, so the next use
        // fetches it again.
        if(listener == null){
            listener = PlaybackDataManage.getInstance().getBroadcastListener();
        }
        return listener;
    }

    public void loadBroadcast(String url){
        if(TextUtils.isEmpty(url)){
            return ;
        }
        ContextInitializer.request(url, new HttpObserver<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ResponseBody t) {
                if(t == null){
                    return ;
                }
                try {
                    // Parse errors are printed and ignored, which leaves any earlier array in
                    // place.
                    String data = t.string();
                    if(TextUtils.isEmpty(data)){
                        return;
                    }
                    // The local field is what updateBroadcastByTime reads; setBroadCastJSONArray
                    // only updates the shared manager.
                    broadcastArray = new JSONArray(data);
                    setBroadCastJSONArray(broadcastArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void release(){
        reset();
        listener = null;
    }

    public void reset(){
        lastBroadcastTime = -1;
        broadcastArray = null;
    }

    /**
     * 设置广播消息列表
     * @param array
     */
    public void setBroadCastJSONArray(JSONArray array) {
        PlaybackDataManage.getInstance().setBroadCastJSONArray(array);
    }

    /**
     * 广播
     * @param time
     */
    public void updateBroadcastByTime(int time) {
        if (broadcastArray == null || lastBroadcastTime == time) {
            return;
        }
        lastBroadcastTime = time;
        // Only the first matching entry fires, because of the break. Since both values are whole
        // multiples of 1000, the window test amounts to seconds being equal; for example, time 42
        // gives 42000, which matches an entry whose time is 42, with window [42000, 43000).
        for (int i = 0; i < broadcastArray.length(); i++) {
            JSONObject obj = broadcastArray.optJSONObject(i);
            if (obj != null) {
                int broadcastTime = time * 1000;
                int objTime = obj.optInt("time") * 1000;
                if (broadcastTime >= objTime && broadcastTime <  objTime + 1000) {
                    if(getBroadcastListener() != null){
                        getBroadcastListener().onBroadcast(obj);
                    }
                    break;
                }
            }
        }
    }
}
