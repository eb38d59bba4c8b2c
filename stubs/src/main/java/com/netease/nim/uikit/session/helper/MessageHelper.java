// Stand-in for the NIM UIKit: after a message is revoked, puts a tip in its place (keeping a revoked
// text of one's own for re-editing).
package com.netease.nim.uikit.session.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageHelper {
    private static final MessageHelper INSTANCE = new MessageHelper();

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    public void onRevokeMessage(IMMessage item) {
        if (item == null) {
            return;
        }
        IMMessage tip = MessageBuilder.createTipMessage(item.getSessionId(), item.getSessionType());
        boolean mine = item.getDirect() == MsgDirectionEnum.Out;
        tip.setContent(mine ? "你撤回了一条消息" : "对方撤回了一条消息");
        if (mine && item.getMsgType() == MsgTypeEnum.text) {
            Map<String, Object> extension = new HashMap<>();
            extension.put("text", item.getContent());
            tip.setLocalExtension(extension);
        }
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        tip.setConfig(config);
        tip.setStatus(MsgStatusEnum.success);
        tip.setDirect(item.getDirect());
        tip.setFromAccount(item.getFromAccount());
        NIMClient.getService(MsgService.class).deleteChattingHistory(item);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    }
}
