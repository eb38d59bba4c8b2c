/*
 * Reports a click on a promotional image, identified by relaId, id, no, url and ext. It turns the
 * raw response body into a success string or a failure message.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.HttpObserver;
import com.zalrerex.sdk.model.gson.NormalRespondGson;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class PromotionalImageModel extends BaseModel {
    /**
     * 设置促销图片点击事件
     * @param callback
     */
    public void setPromotionalImageClick(String relaId, int id, int no, String url, String ext, final Callback<String> callback){
        // The observer is passed directly rather than stored in the inherited field, so release()
        // does not reach this request.
        ContextInitializer.sendPromotionalImageClick(relaId, id, no, url, ext, new HttpObserver<ResponseBody>() {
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
                    // The body is read as a string and parsed into NormalRespondGson; any read or
                    // parse error falls to the catch and reports its message.
                    NormalRespondGson gson = NormalRespondGson.objectFromData(body.string());
                    if(gson.getCode() != 0){
                        callback.failed(gson.getMsg());
                        return;
                    }

                    callback.success("success");
                }catch (Exception e){
                    callback.failed(e.getMessage());
                }
            }
        });
    }
}
