/*
 * Gson envelope whose data field holds a list of private chat conversations; a missing data key
 * leaves it null rather than empty, so callers must check it first.
 */
package com.zalrerex.sdk.model.gson;

import com.google.gson.Gson;
import com.zalrerex.sdk.module.PrivateChatConversationInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class GetPrivateChatConversationListGson {
    public int code;
    public String msg;
    public List<PrivateChatConversationInfo> data;

    public static GetPrivateChatConversationListGson objectFromData(String str) {
        return new Gson().fromJson(str, GetPrivateChatConversationListGson.class);
    }

}
