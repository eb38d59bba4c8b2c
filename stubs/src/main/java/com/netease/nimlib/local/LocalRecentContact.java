// Stand-in for the NetEase NIM SDK: a conversation summary kept by the in-process store.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

class LocalRecentContact implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private String recentMessageId;
    private String content;
    private long time;
    /**
     * Never assigned in this class, so getTag always gives 0 here; the SDK's RecentContact also
     * declares setTag, which this stub's interface lacks.
     */
    private long tag;
    int unreadCount;

    LocalRecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    /** Makes the message the conversation's last one. */
    void takeLast(IMMessage message) {
        recentMessageId = message.getUuid();
        content = message.getContent();
        time = message.getTime();
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public long getTag() {
        return tag;
    }
}
