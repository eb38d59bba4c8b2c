/*
 * Holds a user's numeric xid and nickname, both fixed at construction, and tells whether that xid
 * belongs to the current user.
 */
package com.zalrerex.sdk.module;

import android.text.TextUtils;

import com.zalrerex.sdk.config.MtConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class ChatReply implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6642516778797705655L;
    private int xid;
    private String nickname;

    public ChatReply(int xid, String nickname) {
        this.xid = xid;
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public int getXid() {
        return xid;
    }

    /**
     * Compares the decimal text of xid with MtConfig.xid, so 1024 matches only "1024" and not
     * "01024"; a null MtConfig.xid gives false.
     */
    public Boolean isMe() {
        return TextUtils.equals(String.valueOf(xid), MtConfig.xid);
    }
}
