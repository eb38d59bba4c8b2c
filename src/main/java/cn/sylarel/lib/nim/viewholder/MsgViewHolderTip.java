/*
 * Renders a centred notification-style chat message in one of three ways, chosen in
 * bindContentView from the remote extension's "content" value: a fixed sensitive-word safety
 * reminder, a new-user reminder showing the message text, or the regular notification label. In
 * the regular case, a tappable re-edit link appears when the local extension carries the revoked
 * "text" and the message is under five minutes old. Otherwise the content is rendered through
 * MoonUtil. inflateContentView caches the views and wires the operation buttons, which open routes
 * keyed by the message's session id.
 */
package cn.sylarel.lib.nim.viewholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MsgViewHolderTip extends MsgViewHolderBase {


    private TextView notificationTextView;
    private TextView messageItemNotificationsSensitive;
    private TextView tv_shield_user;
    private TextView tv_report_user;
    private LinearLayout ll_operation;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notifications;
    }

    @Override
    protected void inflateContentView() {
        // Fields cached here are dereferenced in bindContentView and in the click listeners, so
        // this must run before any binding; the operation row starts hidden.
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notifications_label);
        messageItemNotificationsSensitive = (TextView) findViewById(R.id.message_item_notifications_sensitive);
        ll_operation = view.findViewById(R.id.ll_operation);
        ll_operation.setVisibility(View.GONE);
        tv_shield_user = view.findViewById(R.id.tv_shield_user);
        tv_report_user = view.findViewById(R.id.tv_report_user);
        tv_shield_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purchasing accounts open the visitor page without its bottom bar; every other
                // account type gets the bottom bar limited to the add action. The session id is
                // read at click time, so it comes from whichever message was bound last.
                if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING){
                    Routers.open("sylarel://visitorInfo?id="+message.getSessionId()+"&key_show_bottom=false&key_source=2",context);
                }else {
                    Routers.open("sylarel://visitorInfo?id="+message.getSessionId()+"&key_show_bottom=true&key_show_add_only=true&key_source=2",context);
                }
            }
        });

        tv_report_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open("sylarel://reportUser?id="+message.getSessionId(),context);
            }
        });
    }

    /**
     * Fills the secondary label with a fixed safety reminder whose trailing sentence is coloured
     * blue through an HTML font tag.
     */
    private void handlerSensitiveNotice() {
        String redirect = "<font color='#0091FF'>请勿脱离义采宝平台交易</font>";
        String html = "安全提醒：为保障您的交易安全，"+redirect;
        messageItemNotificationsSensitive.setText(Html.fromHtml(html));
    }

    @Override
    protected void bindContentView() {
        //敏感词处理
        Map<String, Object> remoteExt = message.getRemoteExtension();
        // Each branch sets both labels' visibility explicitly because list holders are reused
        // across messages; a null or empty remote extension falls through to the regular branch.
        if (remoteExt != null && !remoteExt.isEmpty() && "一条敏感词提醒".equals(remoteExt.get("content"))) {
            messageItemNotificationsSensitive.setVisibility(View.VISIBLE);
            notificationTextView.setVisibility(View.GONE);
            handlerSensitiveNotice();
            if (message.getDirect() == MsgDirectionEnum.In){
                ll_operation.setVisibility(View.GONE);
            }else {
                ll_operation.setVisibility(View.GONE);
            }

        }else if (remoteExt != null && !remoteExt.isEmpty() && "新用户提醒消息".equals(remoteExt.get("content"))) {
            ll_operation.setVisibility(View.GONE);
            String s = message.getContent();
            messageItemNotificationsSensitive.setVisibility(View.VISIBLE);
            notificationTextView.setVisibility(View.GONE);
            messageItemNotificationsSensitive.setText(s);

        } else {
            ll_operation.setVisibility(View.GONE);
            messageItemNotificationsSensitive.setVisibility(View.GONE);
            notificationTextView.setVisibility(View.VISIBLE);
            String source = message.getContent();
            long currentTime = System.currentTimeMillis();
            // Five minutes is 300000 ms: a message sent 240000 ms ago can still be re-edited,
            // while one sent 360000 ms ago falls back to plain text; the device clock is compared
            // with the message time.
            boolean canReEdit = (currentTime - message.getTime()) < 1000 * 60 * 5;
            Map<String, Object> extension = message.getLocalExtension();
            if (extension != null && !extension.isEmpty()
                    && extension.containsKey("text")
                    && canReEdit) {
                handlerRevokeMessage(source, (String) extension.get("text"));
            } else {
                handleTextNotification(source);
            }
        }
    }

    /**
     * Appends a space and the four-character re-edit label, and makes only that label clickable:
     * for an 8-character source the text is 13 characters, indexOf gives 9 and the span covers 9
     * to 13. Tapping hands the revoked text to the adapter's event listener.
     */
    private void handlerRevokeMessage(String source, final String revokeText) {
        String reEditStr = "重新编辑";
        String append = " " + reEditStr;
        String revokeTip = source + append;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(revokeTip);

        int reEditPos = revokeTip.indexOf(reEditStr);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                getMsgAdapter().getEventListener().onReEditText(revokeText);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FA6400"));
                ds.setUnderlineText(false);
            }
        }, reEditPos, reEditPos + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps to the ClickableSpan, and the transparent highlight stops
        // the label flashing when pressed.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
        notificationTextView.setText(builder, TextView.BufferType.SPANNABLE);
        notificationTextView.setHighlightColor(Color.parseColor("#00000000"));
    }

    private void handleTextNotification(String text) {
        // MoonUtil fills the label from the content; the movement method is set afterwards so any
        // clickable spans respond to taps.
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

}
