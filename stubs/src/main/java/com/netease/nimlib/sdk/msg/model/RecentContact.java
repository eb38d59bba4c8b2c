// Stand-in for the NetEase NIM SDK: the summary of one conversation (last message, time, unread count).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    String getRecentMessageId();

    int getUnreadCount();

    String getContent();

    long getTime();

    long getTag();
}
