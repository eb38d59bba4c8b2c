/*
 * Shows tip-style chat rows in one of three looks, chosen on each bind from the "content" entry of
 * the message's remote extension. A sensitive-word notice shows a fixed HTML reminder with a red
 * clause, and shows the block/report bar only for incoming messages. A new-user notice shows the
 * plain message text with the bar always shown. Anything else shows the content in the label view,
 * with emoji and @ tags parsed and links clickable. The bar's buttons are wired once at inflation
 * but read the bound message when clicked, so they act on whichever message the recycled holder
 * currently shows.
 */
package cn.sylarel.merchants.app.main.nim;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.store.activity.ReportUserActivity;
import cn.sylarel.merchants.lib.base.enums.AccountType;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.utils.Routers;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("app.main")
public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView notificationTextView;
    private TextView messageItemNotificationsSensitive;
    private LinearLayout ll_operation;
    private TextView tv_shield_user;
    private TextView tv_report_user;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notifications;
    }

    @Override
    protected void inflateContentView() {
        // Two text views share the row: the label for ordinary tips and the second for the two
        // notice kinds. Each bind branch sets both visibilities, so a recycled holder never shows
        // both at once.
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notifications_label);
        messageItemNotificationsSensitive = findViewById(R.id.message_item_notifications_sensitive);
        ll_operation = view.findViewById(R.id.ll_operation);
        // Starts hidden, and only the two notice branches of bindContentView show it again.
        ll_operation.setVisibility(View.GONE);
        tv_shield_user = view.findViewById(R.id.tv_shield_user);
        tv_report_user = view.findViewById(R.id.tv_report_user);
        tv_shield_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING){
                    Routers.open("sylarel://visitorInfo?id=" + message.getSessionId()+"&key_show_bottom=" + false + "&key_source=" + 2, context);
                }else {
                    Routers.open("sylarel://visitorInfo?id=" + message.getSessionId()+"&key_show_bottom=" + true + "&key_show_add_only=" + true + "&key_source=" + 2, context);
                }
            }
        });
        tv_report_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the report screen for the peer of this session, taken from the message
                // bound at click time.
                ReportUserActivity.startReportUser(context, message.getSessionId());
            }
        });
    }

    private void handlerSensitiveNotice() {
        // Html.fromHtml turns the font tag into a red span over the middle clause, the same look
        // the other tip holder builds with a ForegroundColorSpan.
        String sensitiveTipStr = "安全提醒：为保障您的交易安全，<font color='#FA3E3D'>请勿脱离义采宝平台交易，</font>以免交易中被骗，导致钱财损失!";
        messageItemNotificationsSensitive.setText(Html.fromHtml(sensitiveTipStr));
    }

    @Override
    protected void bindContentView() {
        Map<String, Object> remoteExtension = message.getRemoteExtension();

        // 命中敏感词消息提醒
        if (remoteExtension != null && !remoteExtension.isEmpty() && "一条敏感词提醒".equals(remoteExtension.get("content"))) {
            messageItemNotificationsSensitive.setVisibility(View.VISIBLE);
            notificationTextView.setVisibility(View.GONE);
            handlerSensitiveNotice();
            // Only incoming notices show the block/report bar; outgoing ones hide it.
            if (message.getDirect() == MsgDirectionEnum.In) {
                ll_operation.setVisibility(View.VISIBLE);
            } else {
                ll_operation.setVisibility(View.GONE);
            }
        } else if (remoteExtension != null && !remoteExtension.isEmpty() && "新用户提醒消息".equals(remoteExtension.get("content"))) {
            // 新用户提醒消息
            ll_operation.setVisibility(View.VISIBLE);
            String text = message.getContent();
            messageItemNotificationsSensitive.setVisibility(View.VISIBLE);
            notificationTextView.setVisibility(View.GONE);
            messageItemNotificationsSensitive.setText(text);
        } else {
            ll_operation.setVisibility(View.GONE);
            String text = message.getContent();
            messageItemNotificationsSensitive.setVisibility(View.GONE);
            notificationTextView.setVisibility(View.VISIBLE);
            handleTextNotification(text);
        }


    }

    private void handleTextNotification(String text) {
        // Parses emoji and @ tags into spans aligned to the text bottom. Setting
        // LinkMovementMethod afterwards lets the links in those spans respond to taps.
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
