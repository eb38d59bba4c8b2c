package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.ChatEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 私聊消息监听
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnChatPrivateMessageListener {

    /**
     * 私聊消息接收
     *
     * @param msg
     */
    void onReceiveChatPrivate(ChatEntity msg);

}
