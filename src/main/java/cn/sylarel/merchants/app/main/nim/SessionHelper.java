/*
 * Sets up the NIM UIKit chat screens: init registers a tip-message view holder, a forward filter,
 * a revoke filter and a revoke observer as static hooks on UIKit and the SDK. Each filter returns
 * true to keep a message out of that action. The observer passes revokes reported by the SDK to
 * MessageHelper.
 */
package cn.sylarel.merchants.app.main.nim;

import cn.sylarel.android.im.NimCache;
import cn.sylarel.android.im.viewholder.MsgViewHolderTip;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.helper.MessageHelper;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天界面帮助类
 */

public class SessionHelper {

    public static void init() {
        // 注册聊天消息列表的ViewHolder
        registerViewHolders();
        setSessionListener();
        // 注册消息转发过滤器
        registerMsgForwardFilter();
        // 消息撤回过滤器
        registerMsgRevokeFilter();
        registerMsgRevokeObserver();
    }

    /**
     * 注册消息撤回的观察者
     */
    private static void registerMsgRevokeObserver() {
        // The trailing true argument registers this observer with the SDK; passing false would
        // unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage message) {
                // A null event is dropped so MessageHelper never receives null.
                if (message == null) {
                    return;
                }
                MessageHelper.getInstance().onRevokeMessage(message);
            }
        }, true);
    }

    /**
     * 注册消息转发过滤器
     */
    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // An incoming message whose attachment is still transferring or failed to download
                // is not offered for forwarding.
                if (message.getDirect() == MsgDirectionEnum.In &&
                        (message.getAttachStatus() == AttachStatusEnum.transferring ||
                                message.getAttachStatus() == AttachStatusEnum.fail)) {
                    return true;
                }
                // Every custom-type message that carries an attachment is excluded; a custom
                // message with no attachment stays forwardable.
                return (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null);
            }
        });
    }

    /**
     * 消息撤回过滤器
     */
    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Audio/video call records are never revocable.
                if (message.getAttachment() != null && message.getAttachment() instanceof AVChatAttachment) {
                    return true;
                }
                // Messages in a session whose id equals the logged-in account, that is, a chat
                // with oneself, are also excluded from revoking.
                return NimCache.getAccount().equals(message.getSessionId());
            }
        });
    }

    private static void setSessionListener() {
    }

    /**
     * 注册聊天消息列表的ViewHolder
     */
    private static void registerViewHolders() {
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
    }
}
