/*
 * Configures how NimUIKit shows and handles one-to-one sessions. init, called by NimManager in the
 * main process, registers the following in order: view holders for custom attachments, a URL-click
 * router, forward and revoke filters, an observer for revoked messages, the shared P2P
 * customization and the custom attachment parser. The customization is one lazily created object,
 * but getP2pCustomization rebuilds its action list on every call from the account type current at
 * that moment.
 */
package cn.sylarel.lib.nim;

import android.app.Activity;
import android.content.Intent;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.nim.actions.PickImageAction;
import cn.sylarel.lib.nim.actions.QuickReplyAction;
import cn.sylarel.lib.nim.actions.TakeOrderAction;
import cn.sylarel.lib.nim.actions.TakePhotoAction;
import cn.sylarel.lib.nim.actions.TakeProductAction;
import cn.sylarel.lib.nim.actions.VideoAction;
import cn.sylarel.lib.nim.attach.CustomAttachParser;
import cn.sylarel.lib.nim.attach.InquiryMsgAttachment;
import cn.sylarel.lib.nim.attach.ProductAttachment;
import cn.sylarel.lib.nim.attach.ReceiveProductAttachment;
import cn.sylarel.lib.nim.attach.SendAutoReplyAttachment;
import cn.sylarel.lib.nim.attach.SendOrderAttachment;
import cn.sylarel.lib.nim.attach.SendProductAttachment;
import cn.sylarel.lib.nim.viewholder.MsgViewHolderInquiryMsg;
import cn.sylarel.lib.nim.viewholder.MsgViewHolderOrder;
import cn.sylarel.lib.nim.viewholder.MsgViewHolderProduct;
import cn.sylarel.lib.nim.viewholder.MsgViewHolderReceiveProduct;
import cn.sylarel.lib.nim.viewholder.MsgViewHolderSendAutoReply;
import cn.sylarel.lib.nim.viewholder.MsgViewHolderSendProduct;
import cn.sylarel.lib.nim.viewholder.MsgViewHolderTip;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionUrlEventListener;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.helper.MessageHelper;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

/**
 * 会话窗口帮助类
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SessionHelper {

    /**
     * Created on the first getP2pCustomization call and reused afterwards. Anyone holding this
     * reference sees the action list from the latest call.
     */
    private static SessionCustomization p2pCustomization;

    /**
     * Everything here registers with NimUIKit or the SDK message service, so NimUIKit.init must
     * already have run, as NimManager ensures.
     */
    public static void init() {

        registerViewHolders();

        setSessionListener();

        registerMsgForwardFilter();

        registerMsgRevokeFilter();

        registerMsgRevokeObserver();

        /*更改UIKit*/
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());

        /*注册自定义消息解析器*/
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }

    /**
     * Replaces the actions each time instead of appending, so repeated calls do not duplicate
     * buttons. A supplier account gets six actions and any other account gets five.
     */
    public static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new P2PSessionCustomization();
        }

        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new PickImageAction()); // 图片
        actions.add(new TakePhotoAction()); // 拍照
        actions.add(new VideoAction());  // 视频
        actions.add(new TakeProductAction()); // 发送商品卡片
        actions.add(new TakeOrderAction()); // 发送订单卡片

        // The account type is read at call time, so a user who becomes a supplier only gets quick
        // reply on the next call to this method.
        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
            actions.add(new QuickReplyAction()); // 快捷回复
        }

        p2pCustomization.actions = actions;
        p2pCustomization.withSticker = true;

        return p2pCustomization;
    }

    /**
     * Tip messages get MsgViewHolderTip. Each custom attachment class is paired with the view
     * holder that draws it, so a message whose attachment class is not registered here gets no
     * custom layout from this code.
     */
    private static void registerViewHolders() {

        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);

        /*商品卡片*/
        NimUIKit.registerMsgItemViewHolder(ProductAttachment.class, MsgViewHolderProduct.class);

        /*发送的商品卡片*/
        NimUIKit.registerMsgItemViewHolder(SendProductAttachment.class, MsgViewHolderSendProduct.class);

        /*收到的商品卡片*/
        NimUIKit.registerMsgItemViewHolder(ReceiveProductAttachment.class, MsgViewHolderReceiveProduct.class);
        /*自动回复消息*/
        NimUIKit.registerMsgItemViewHolder(SendAutoReplyAttachment.class, MsgViewHolderSendAutoReply.class);
        /*发送的订单*/
        NimUIKit.registerMsgItemViewHolder(SendOrderAttachment.class, MsgViewHolderOrder.class);
        /*询价消息卡片*/
        NimUIKit.registerMsgItemViewHolder(InquiryMsgAttachment.class, MsgViewHolderInquiryMsg.class);
    }

    private static void setSessionListener() {
        NimUIKit.setSessionUrlEventListener(new SessionUrlEventListener() {
            @Override
            public void onUrlClick(String url, IMMessage message) {
                // Opens the clicked URL through Routers, using the activity ActivityManager
                // reports as current rather than the session's own.
                Routers.open(url, ActivityManager.getInstance().currentActivity());
            }
        });
    }

    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Incoming messages whose attachment is still transferring or has failed cannot be
                // forwarded. For example, an incoming image that failed to download returns true
                // here.
                if (message.getDirect() == MsgDirectionEnum.In &&
                        (message.getAttachStatus() == AttachStatusEnum.transferring ||
                                message.getAttachStatus() == AttachStatusEnum.fail)) {
                    return true;
                }

                // 过滤不支持转发的自定义消息
                if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null) {
                    return true;
                }
                return false;
            }
        });
    }

    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Product cards sent with SendProductAttachment can never be revoked.
                if (message.getAttachment() != null && message.getAttachment() instanceof SendProductAttachment) {
                    return true;
                }

                // Tip messages also cannot be revoked; the two types are compared by their int
                // value.
                return MsgTypeEnum.tip.getValue() == message.getMsgType().getValue();
            }
        });
    }

    private static void registerMsgRevokeObserver() {
        Observer<RevokeMsgNotification> messageRevokeObserver = new Observer<RevokeMsgNotification>() {
            @Override
            public void onEvent(RevokeMsgNotification notification) {

                // A null notification is ignored, so getMessage is never called on it.
                if (notification == null) {
                    return;
                }

                IMMessage message = notification.getMessage();
                // 只处理没有远程扩展字段的撤回消息
                if (message.getRemoteExtension() == null) {
                    MessageHelper.getInstance().onRevokeMessage(message);
                }
            }
        };
        // Registered with true and never removed, so the observer lasts for the life of the
        // process.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(messageRevokeObserver, true);
    }


    /**
     * 会话窗口自定义项
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private static class P2PSessionCustomization extends SessionCustomization {

        @Override
        public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
            // Only passes the result to the base class and adds no handling of its own.
            super.onActivityResult(activity, requestCode, resultCode, data);
        }

        @Override
        public MsgAttachment createStickerAttachment(String category, String item) {
            return null;
        }
    }
}
