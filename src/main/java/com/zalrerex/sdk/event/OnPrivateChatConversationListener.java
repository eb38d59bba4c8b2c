/*
 * Receives private chat conversations in two forms: a whole list through
 * onPrivateChatConversation, or a single conversation through updatePrivateChatItem for changing
 * one entry.
 */
package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.PrivateChatConversationInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnPrivateChatConversationListener {

    void updatePrivateChatItem(PrivateChatConversationInfo privateChatInfo);

    void onPrivateChatConversation(List<PrivateChatConversationInfo> privateChatInfoList);
}
