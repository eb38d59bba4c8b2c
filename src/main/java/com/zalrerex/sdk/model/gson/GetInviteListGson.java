/*
 * Gson envelope for the invite list reply, adding an int total beside the list; nothing here keeps
 * total equal to the list size, and null input returns null.
 */
package com.zalrerex.sdk.model.gson;

import com.google.gson.Gson;
import com.zalrerex.sdk.module.InvitationItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 邀请列表接口返回数据
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class GetInviteListGson {
    public int code;
    public String msg;
    public int total;
    public List<InvitationItem> data;

    public static GetInviteListGson objectFromData(String str) {
        return new Gson().fromJson(str, GetInviteListGson.class);
    }

}
