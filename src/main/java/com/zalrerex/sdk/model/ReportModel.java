/*
 * Sends a chat report for a uid and nickname. It reports success with null, or failure with the
 * server msg or an exception message.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.HttpObserver;
import com.zalrerex.sdk.model.gson.NormalRespondGson;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class ReportModel extends BaseModel {
    /**
     * 聊天举报接口
     * @param uid
     * @param callback
     */
    public void sendReport(String uid, String nickname, final Callback<Void> callback){
        // Stored in the inherited field before the request so that release() can dispose it.
        observer = new HttpObserver<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callback != null) {
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                super.onNext(body);
                if(callback == null){
                    return;
                }

                try {
                    // The response is read raw and parsed here; code 0 means success, and any
                    // other code passes getMsg() to failed.
                    NormalRespondGson gson = NormalRespondGson.objectFromData(body.string());
                    if(gson.getCode() == 0){
                        callback.success(null);
                    }else{
                        callback.failed(gson.getMsg());
                    }
                }catch (Exception e){
                    // Covers failures while reading the body or parsing it, for example malformed
                    // JSON.
                    callback.failed(e.getMessage());
                }
            }
        };
        ContextInitializer.sendReport(uid, nickname, observer);
    }
}
