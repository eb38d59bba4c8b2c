/*
 * Renders a centered chat-list tip row with no bubble and no avatar, and its text depends on the
 * message's remote extension. inflateContentView grabs the single title view and zeroes the row
 * padding. bindContentView stretches the content container to screen width, hides the progress and
 * alert widgets, then picks a style. With no extension it shows the raw message content in white
 * on the tip background. With any extension value equal to the sensitive-word marker it shows a
 * fixed grey safety reminder with one red clause on a transparent background.
 */
package cn.sylarel.merchants.app.main.nim;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.main.R;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("app.main")
public class MsgViewHolderSensitiveTip extends MsgViewHolderBase {
    private TextView mTvTitle;

    public MsgViewHolderSensitiveTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_nim_message_sensitive_tip;
    }

    @Override
    protected void inflateContentView() {
        mTvTitle = view.findViewById(R.id.tv_title);
        view.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void bindContentView() {
        // Full screen width lets the tip span the whole row, while the height follows the text.
        setLayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, contentContainer);
        progressBar.setVisibility(View.GONE);
        alertButton.setVisibility(View.GONE);

        Map<String, Object> remoteExtension = message.getRemoteExtension();

        if (remoteExtension == null){
            mTvTitle.setBackgroundResource(R.drawable.nim_bg_message_tip);
            mTvTitle.setTextColor(Color.parseColor("#FFFFFF"));
            mTvTitle.setText(message.getContent());
            return;
        }

        // containsValue scans every value rather than one key, so the marker matches under any
        // key.
        if (remoteExtension.containsValue("敏感词")){
            mTvTitle.setTextColor(Color.parseColor("#868686"));
            String sensitiveTipStr = "安全提醒：为保障您的交易安全，请勿脱离义采宝平台交易，以免交易中被骗，导致钱财损失!";
            SpannableString spannableString = new SpannableString(sensitiveTipStr);
            // start is 15, the length of the reminder's prefix through its first full-width comma.
            // The span covers the 12 characters of the red clause, indices 15 to 27, and
            // SPAN_INCLUSIVE_EXCLUSIVE also colors text inserted at the start.
            int start = sensitiveTipStr.indexOf("请勿脱离义采宝平台交易，");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA3E3D")), start,
                    start + "请勿脱离义采宝平台交易，".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvTitle.setBackgroundResource(R.color.color_00000000);
            mTvTitle.setText(spannableString);
        }

    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

}
