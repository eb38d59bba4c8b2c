/*
 * Fetches invitation-card records and invitation card info for a relaId, and reports each response
 * to the caller's callback as a success or a failure. Each method builds an HttpObserver, stores
 * it in the inherited observer field and hands it to ContextInitializer. A later call therefore
 * replaces the earlier observer, and release() disposes only the latest one. A response with code
 * 0 passes its data straight through; any other code reports its msg as the failure.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.HttpObserver;
import com.zalrerex.sdk.model.gson.GetInvitationCardInfoGson;
import com.zalrerex.sdk.model.gson.GetInviteListGson;
import com.zalrerex.sdk.module.InvitationCardInfo;
import com.zalrerex.sdk.module.InvitationItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class InviteModel extends BaseModel{
    /**
     * 获取邀请卡记录列表接口
     * @param pageSize
     * @param callback
     */
    public void getInviteList(String relaId, Integer page, Integer pageSize, final Callback<List<InvitationItem>> callback) {
        // Assigned before the request starts so that release() can dispose it while the call is in
        // flight.
        observer = new HttpObserver<GetInviteListGson>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callback != null){
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void onNext(GetInviteListGson gson) {
                super.onNext(gson);
                // A null callback is allowed; the response is then dropped after the base handling
                // runs.
                if(callback == null){
                    return;
                }

                // Any exception in this block, such as a null gson, is reported through failed
                // with its message.
                try {
                    if (gson.code != 0) {
                        callback.failed(gson.msg);
                        return;
                    }
                    callback.success(gson.data);
                } catch (Exception e) {
                    callback.failed(e.getMessage());
                }
            }
        };
        ContextInitializer.getInviteList(relaId, page, pageSize, observer);
    }

    /**
     * 获取邀请卡信息
     * @param callback
     */
    public void getInvitationCardInfo(String relaId, final Callback<InvitationCardInfo> callback) {
        // Same code-checking flow as getInviteList, but for a single card info object.
        observer = new HttpObserver<GetInvitationCardInfoGson>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callback != null){
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void onNext(GetInvitationCardInfoGson gson) {
                super.onNext(gson);
                if(callback == null){
                    return;
                }

                try {
                    if (gson.code != 0) {
                        callback.failed(gson.msg);
                        return;
                    }
                    callback.success(gson.data);
                } catch (Exception e) {
                    callback.failed(e.getMessage());
                }
            }
        };
        ContextInitializer.getInvitationCardInfo(relaId, observer);
    }
}
