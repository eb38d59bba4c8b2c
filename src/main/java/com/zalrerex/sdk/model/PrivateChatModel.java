/*
 * Loads the private-chat conversation list, and the message list for a floatTime value, and
 * delivers each response's data list to the caller's callback. Both methods store a fresh
 * HttpObserver in the inherited observer field before calling ContextInitializer, so only the most
 * recent request can be disposed by release(). A code of 0 passes gson.data through unchanged. Any
 * other code reports gson.msg, and exceptions while reading the response report their message.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.HttpObserver;
import com.zalrerex.sdk.model.gson.GetPrivateChatConversationListGson;
import com.zalrerex.sdk.model.gson.GetPrivateChatListGson;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.PrivateChatConversationInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class PrivateChatModel extends BaseModel{
    /**
     * 获取私聊会话列表接口
     * @param callback
     */
    public void getPrivateChatConversationList(final Callback<List<PrivateChatConversationInfo>> callback){
        observer = new HttpObserver<GetPrivateChatConversationListGson>(){
            @Override
            public void onError(Throwable e) {
                // super.onError runs before the callback check, so the base handling happens even
                // when callback is null.
                super.onError(e);
                if(callback != null){
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void onNext(GetPrivateChatConversationListGson gson) {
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

        // The first argument is a fixed 0; this method offers no way to change it.
        ContextInitializer.getPrivateChatConversationList(0,observer);

    }

    /**
     * 获取私聊消息列表
     * @param floatTime
     * @param callback
     */
    public void getPrivateChatList(int floatTime, final Callback<List<ChatEntity>> callback){
        // Same flow as the conversation list; floatTime is forwarded to the request unchanged.
        observer = new HttpObserver<GetPrivateChatListGson>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callback != null){
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void onNext(GetPrivateChatListGson gson) {
                super.onNext(gson);
                if(callback == null){
                    return;
                }

                try {
                    // Checked first, so data is passed on only for code 0.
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

        ContextInitializer.getPrivateChatList(floatTime,observer);
    }
}
