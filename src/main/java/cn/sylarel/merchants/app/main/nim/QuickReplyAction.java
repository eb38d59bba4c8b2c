/*
 * Adds a quick-reply button to the chat action bar. onClick opens the quick-reply picker for a
 * result, and onActivityResult turns the returned text into an outgoing P2P text message and sends
 * it.
 */
package cn.sylarel.merchants.app.main.nim;

import android.content.Intent;

import cn.sylarel.merchants.app.main.R;

import com.lzh.nonview.router.Router;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 快捷回复
 */
@ModuleAnnotation("app.main")
public class QuickReplyAction extends BaseAction {

    /**
     * Base request code, passed through makeRequestCode before the picker is launched.
     */
    private static final int QUICK_REPLY_REQUEST = 9;

    public QuickReplyAction() {
        super(R.drawable.ic_nim_quick_reply, R.string.nim_quick_reply);
    }

    @Override
    public void onClick() {
        Router.create("sylarel://quickReplay").getActivityRoute().requestCode(makeRequestCode(QUICK_REPLY_REQUEST)).open(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a missing Intent is rejected; resultCode is not checked, so any returned Intent is
        // handled.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case QUICK_REPLY_REQUEST:
                // The reply text comes from the "QuickReplyMessage" extra.
                String stringExtra = data.getStringExtra("QuickReplyMessage");
                // The message is addressed to getAccount() as a P2P session, then marked
                // successful, from getAccount() and outgoing before sendMessage hands it on.
                IMMessage textMessage = MessageBuilder.createTextMessage(getAccount(), SessionTypeEnum.P2P, stringExtra);
                textMessage.setStatus(MsgStatusEnum.success);
                textMessage.setFromAccount(getAccount());
                textMessage.setDirect(MsgDirectionEnum.Out);
                sendMessage(textMessage);
                break;
            default:
                break;
        }
    }
}
