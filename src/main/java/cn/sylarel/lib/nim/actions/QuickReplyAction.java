/*
 * Adds a quick-reply button to the chat input panel. A click opens the activity routed at the
 * quick-reply URI for a result, and the text it returns is sent to the current account as a
 * one-to-one text message.
 */
package cn.sylarel.lib.nim.actions;

import android.content.Intent;
import android.text.TextUtils;

import cn.sylarel.lib.R;

import com.lzh.nonview.router.Router;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class QuickReplyAction extends BaseAction {

    private static final int QUICK_REPLY_REQUEST = 9;

    public QuickReplyAction() {
        super(R.drawable.ic_nim_quick_reply, R.string.nim_quick_reply);
    }

    @Override
    public void onClick() {
        Router.create("sylarel://quickReplay")
                .getActivityRoute()
                .requestCode(makeRequestCode(QUICK_REPLY_REQUEST))
                .open(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply is sent only when an intent came back with non-empty QuickReplyMessage text and
        // the request code equals QUICK_REPLY_REQUEST. The result code itself is not checked.
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("QuickReplyMessage")) && requestCode == QUICK_REPLY_REQUEST) {
            String quickReply = data.getStringExtra("QuickReplyMessage");
            IMMessage message = MessageBuilder.createTextMessage(getAccount(), SessionTypeEnum.P2P, quickReply);
            sendMessage(message);
        }
    }
}
