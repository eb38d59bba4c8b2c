/*
 * Requests playback init data for a playbackId, parses the raw body as JSON, and hands either the
 * converted object or the JSONObject itself to the nested two-argument Callback. Every failure
 * path reports through failed with a numeric code. Transport errors use 10006. Empty bodies,
 * nonzero code fields and parse exceptions all use 11000 with the same fixed message.
 */
package com.zalrerex.sdk.model;

import android.text.TextUtils;

import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.HttpObserver;
import com.zalrerex.sdk.model.converter.DataConverter;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class PreDataForPlaybackInitModel {
    private static final String VIDEO_TYPE = "videoType";

    public void initPlayback(String playbackId, final DataConverter converter, final Callback callback){
        ContextInitializer.getPlaybackInitData(playbackId,VIDEO_TYPE,new HttpObserver<ResponseBody>(){
            @Override
            public void onError(Throwable e) {
                if(callback != null){
                    callback.failed(10006,e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                if(value == null) {
                    if (callback != null) {
                        callback.failed(11000, "初始化失败");
                    }
                    return;
                }
                try {
                    String data = value.string();
                    if (TextUtils.isEmpty(data)) {
                        if (callback != null) {
                            callback.failed(11000, "初始化失败");
                        }
                        return;
                    }

                    JSONObject jsObject = new JSONObject(data);
                    // A missing code field defaults to -1, so it fails like any nonzero code; e.g.
                    // {"msg":"x"} yields -1 and reports 11000.
                    int code = jsObject.optInt("code", -1);
                    if (code != 0) {
                        if (callback != null) {
                            callback.failed(11000, "初始化失败");
                        }
                        return;
                    }

                    if(callback != null){
                        // Without a converter the raw JSONObject is delivered, so T must accept a
                        // JSONObject in that case.
                        callback.success(converter != null ? converter.convert(jsObject) : jsObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.failed(11000, "初始化失败");
                    }
                }
            }
        });
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface Callback<T>{
        public void failed(int code, String msg);

        public void success(T object);
    }
}
