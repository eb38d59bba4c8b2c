// Stand-in for the NetEase NIM SDK: forced-push settings of a message, a plain data holder.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MemberPushOption implements Serializable {
    private String forcePushContent;
    private boolean isForcePush = true;

    public void setForcePushContent(String forcePushContent) {
        this.forcePushContent = forcePushContent;
    }

    public void setForcePush(boolean forcePush) {
        isForcePush = forcePush;
    }
}
