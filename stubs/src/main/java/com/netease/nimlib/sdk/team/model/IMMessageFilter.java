// Stand-in for the NetEase NIM SDK: a filter whose incoming messages neither count as unread nor notify.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
