/*
 * Shows a membership-expiry reminder built from one AdvItemEntity, whose desc is parsed as a
 * signed day count and whose num picks the tier wording. The constructor stores the entity and
 * then builds the views, filling the title, subtitle and body text in that order. The title and
 * subtitle each highlight one slice of their string with a coloured, enlarged span. The action
 * button opens the entity's URL, reports a track event and closes the dialog; the close button
 * only closes it.
 */
package cn.sylarel.lib.base.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Description: 会员降级提醒dialog
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class VipReminderDialog extends BaseDialog implements View.OnClickListener {

    private MediumBoldTextView tvDialogTitle;
    private MediumBoldTextView tvDialogSubTitle;
    private TextView tvDialogContent;
    private ImageView ivDialogBtn;
    private ImageView ivDialogClose;
    /**
     * Read by all three text builders and by onClick; desc and num must parse as integers, or
     * Integer.parseInt throws NumberFormatException while the constructor is still running.
     */
    private AdvResponse.AdvItemEntity mEntity;

    public VipReminderDialog(Context context, AdvResponse.AdvItemEntity entity) {
        super(context);
        mEntity = entity;
        // Must run after mEntity is assigned, because the text builders called from initViews read
        // it.
        initViews(context);
    }


    /**
     * Inflating with a null parent and passing the view to mDialog makes it the dialog's whole
     * content; both buttons report to this class's onClick.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_reminder, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);

        tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        tvDialogSubTitle = view.findViewById(R.id.tv_dialog_sub_title);
        tvDialogContent = view.findViewById(R.id.tv_dialog_content);
        ivDialogBtn = view.findViewById(R.id.iv_dialog_btn);
        ivDialogClose = view.findViewById(R.id.iv_dialog_close);

        ivDialogBtn.setOnClickListener(this);
        ivDialogClose.setOnClickListener(this);

        setTitleStyle();
        setSubTitleStyle();
        setContent();
    }

    /**
     * The span covers only the number or the word for today: desc 3 gives "会员仅剩3天啦!" with the span
     * at 4 to 5, desc 0 spans "今天" at 4 to 6, and desc -12 gives "您的会员已过期12天!" with the span at 7
     * to 9.
     */
    private void setTitleStyle() {
        int desc = Integer.parseInt(mEntity.getDesc());
        String s;
        int start, end;
        if (desc > 0) {
            s = String.format("会员仅剩%d天啦!", desc);
            start = s.indexOf(String.valueOf(desc));
            end = start + String.valueOf(desc).length();
        } else if (desc == 0) {
            s = "会员将于今天到期";
            int str0 = s.indexOf("今天");
            start = str0;
            end = str0 + 2;
        } else {
            s = String.format("您的会员已过期%d天!", Math.abs(desc));
            int str0 = s.indexOf(String.valueOf(Math.abs(desc)));
            start = str0;
            end = str0 + String.valueOf(Math.abs(desc)).length();
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
        //创建一个 ForegroundColorSpan 对象
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF395A")) {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTextSize(CommonUtil.dip2px(mContext, 45f));
            }
        };
        //设置部分文字的颜色和大小
        spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDialogTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvDialogTitle.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Only the num values 40, 50, 60 and 70 map to a benefit count (13, 19, 25, 27); any other
     * value keeps the word "以下" in the sentence.
     */
    private void setSubTitleStyle() {
        int desc = Integer.parseInt(mEntity.getDesc());
        int num = Integer.parseInt(mEntity.getNum());
        String number = "以下";
        if (num == 40) {
            number = "13";
        } else if (num == 50) {
            number = "19";
        } else if (num == 60) {
            number = "25";
        } else if (num == 70) {
            number = "27";
        }

        String s;
        int start = 0;
        int end = 2;
        // Zero counts as not yet expired. For num 50 the string is "到期后，您将会丢失19项会员权益!", so "19" is
        // found at index 9 and the span is 9 to 11.
        if (desc >= 0) {
            s = String.format("到期后，您将会丢失%s项会员权益!", number);
            int str0 = s.indexOf(number);
            start = str0;
            end = str0 + number.length();
        } else {
            int temp = Math.abs(desc);
            s = "续费可继续享受以下权益";
            // Once expired, the span is fixed to the first two characters, "续费".
            start = 0;
            end = 2;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
        //创建一个 ForegroundColorSpan 对象
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#E02020")) {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTextSize(CommonUtil.dip2px(mContext, 20f));
            }
        };
        //设置部分文字的颜色和大小
        spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDialogSubTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvDialogSubTitle.setText(spannableString, TextView.BufferType.SPANNABLE);

    }

    /**
     * The text is chosen by two tests: desc sign (lost benefits versus renewal benefits) and
     * whether num is 40, with the second line being the only one that differs.
     */
    private void setContent() {
        int desc = Integer.parseInt(mEntity.getDesc());
        int num = Integer.parseInt(mEntity.getNum());
        String s;
        if (desc >= 0) {
            if (num == 40) {
                s = "产品将被下架，仅保留100个\n无法发布推产品、清库存动态\n无法接生意，获取商机\n无法查看访客，主动沟通\n......";
            } else {
                s = "产品将被下架，仅保留100个\n无法加入国际站，获取外贸订单\n无法接生意，获取商机\n无法查看访客，主动沟通\n......";
            }

        } else {
            if (num == 40) {
                s = "产品扩容，可上传5000个产品\n推产品、清库存推广，超强曝光\n接生意，获取海量商机\n关键词推广，获取精准流量\n......";
            } else {
                s = "产品扩容，可上传5000个产品\n加入国际站，获取外贸订单\n接生意，获取海量商机\n关键词推广，获取精准流量\n......";
            }
        }
        tvDialogContent.setText(s);
    }

    @Override
    public void onClick(View v) {
        // The entity check runs only for the action button; the close button dismisses without
        // reading it.
        int id = v.getId();
        if (id == R.id.iv_dialog_btn) {
            if (mEntity == null) {
                return;
            }
            // With an empty URL, both routing and the track upload are skipped, but the dialog is
            // still dismissed.
            if (!TextUtils.isEmpty(mEntity.getUrl())) {
                Routers.open(mEntity.getUrl(), mContext);
                //上报信息
                AdvManager.getInstance().uploadTrackInfo(String.valueOf(1005), mEntity.getId());
            }
            dismiss();
        } else if (id == R.id.iv_dialog_close) {
            dismiss();
        }

    }
}
