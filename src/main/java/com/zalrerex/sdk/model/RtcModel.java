/*
 * Requests RTC data for a relaId, parses the JSON body, and builds an RtcEntity from its data
 * field, reporting the result to an OnRtcInitCallback. It keeps its own observer field rather than
 * extending BaseModel, and dispose() releases that observer. Transport errors, empty bodies and
 * exceptions all fail with code 10006. A nonzero code field is passed through together with its
 * msg.
 */
package com.zalrerex.sdk.model;

import android.text.TextUtils;

import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.HttpObserver;
import com.zalrerex.sdk.rtc.entity.RtcEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcModel{
    HttpObserver observer = null;

    public void initRtcData(String relaId, final OnRtcInitCallback callback){
        observer = new HttpObserver<ResponseBody>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callback != null){
                    // e.toString() includes the exception class name, unlike the getMessage() used
                    // by the other models.
                    callback.onInitFail(10006,e.toString());
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                super.onNext(value);
                if(callback == null) {
                    return;
                }
                try {
                    if(value != null) {
                        String data = value.string();
                        if (TextUtils.isEmpty(data)) {
                            callback.onInitFail(10006, "请求失败");
                            return;
                        }

                        JSONObject jsObject = new JSONObject(data);
                        int code = jsObject.optInt("code", -1);
                        if (code != 0) {
                            // The server msg is used when present, otherwise a fixed fallback;
                            // e.g. {"code":3} reports code 3 with the fallback text.
                            String msg = jsObject.optString("msg", "请求失败");
                            callback.onInitFail(code, msg);
                            return;
                        }
                        // A missing data field gives objectFromData an empty string.
                        callback.onInitSuccess(RtcEntity.objectFromData(jsObject.optString("data","")));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(callback != null){
                        callback.onInitFail(10006,e.toString());
                    }
                }
            }
        };
        ContextInitializer.getRtcData(relaId, "mediaChannelKey",observer);
    }

    public void dispose(){
        // The null check makes repeated calls harmless; the field is cleared only after the
        // observer is disposed.
        if(observer != null){
            observer.dispose();
            observer = null;
        }
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface OnRtcInitCallback{
        void onInitSuccess(RtcEntity rtcEntity);
        void onInitFail(int code, String msg);
    }
}
