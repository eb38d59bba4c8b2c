/*
 * Invite payload with a status, a term and a xid, parsed from JSON through Gson. Fields are filled
 * by matching key names, so absent keys leave null or 0.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcInviteEntity {

    private String inviteStatus;
    private int term;
    private String xid;

    /**
     * Returns null for null or empty input; malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static RtcInviteEntity parseData(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, RtcInviteEntity.class);
    }

    public String getInviteStatus() {
        return inviteStatus;
    }

    public int getTerm() {
        return term;
    }

    public String getXid() {
        return xid;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
