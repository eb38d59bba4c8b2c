/*
 * Sends a like request for a relaId with a times count. On success it reports the times value from
 * the response data; on failure it reports the response msg.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.HttpObserver;
import com.zalrerex.sdk.model.gson.LikeResultGson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class LikeModel extends BaseModel {

    /**
     * 点赞接口
     * @param relaId
     * @param times
     * @param callback
     */
    public void sendLikePut(String relaId, final int times, final Callback<Integer> callback) {
        observer = new HttpObserver<LikeResultGson>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callback != null){
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void onNext(LikeResultGson gson) {
                super.onNext(gson);
                if(callback == null){
                    return;
                }

                // Only code 0 reads getData().getTimes(); any other code reports getMsg()
                // unchanged.
                if(gson.getCode() == 0){
                    callback.success(gson.getData().getTimes());
                }else{
                    callback.failed(gson.getMsg());
                }
            }
        };
        // The observer subscribes to the observable returned by sendLike, after being stored in
        // the inherited field for release().
        ContextInitializer.sendLike(relaId, times).subscribe(observer);
    }
}
