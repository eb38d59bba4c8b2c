/*
 * Gson envelope whose data field holds a list of chat entries; a missing key leaves that list
 * null, and malformed text throws JsonSyntaxException.
 */
package com.zalrerex.sdk.model.gson;

import com.google.gson.Gson;
import com.zalrerex.sdk.module.ChatEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class GetPrivateChatListGson {
    public int code;
    public String msg;
    public List<ChatEntity> data;

    public static GetPrivateChatListGson objectFromData(String str) {
        return new Gson().fromJson(str, GetPrivateChatListGson.class);
    }

}
