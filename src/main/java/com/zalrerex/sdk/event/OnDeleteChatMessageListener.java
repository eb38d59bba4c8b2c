/*
 * Called when a chat message is deleted, and receives that message's sid string.
 */
package com.zalrerex.sdk.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 删除聊天消息监听
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnDeleteChatMessageListener {
    void onDeleteChatMessage(String sid);
}
