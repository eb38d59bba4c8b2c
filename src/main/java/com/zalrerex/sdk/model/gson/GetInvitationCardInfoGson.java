/*
 * Gson envelope for an invitation card reply, filling the public code, msg and data fields by
 * name; null or empty text returns null, and malformed text throws.
 */
package com.zalrerex.sdk.model.gson;

import com.google.gson.Gson;
import com.zalrerex.sdk.module.InvitationCardInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class GetInvitationCardInfoGson {
    public int code;
    public String msg;
    public InvitationCardInfo data;

    public static GetInvitationCardInfoGson objectFromData(String str) {
        return new Gson().fromJson(str, GetInvitationCardInfoGson.class);
    }

}
