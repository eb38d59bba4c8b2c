// Stand-in for the NetEase NIM SDK: per-message switches; enableUnreadCount decides whether a received message counts as unread.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
