/*
 * Renders a refund negotiation history as a vertical timeline, one record per row: the first row
 * gets a red marker and no upper connector, and later rows get a gray marker. Each bind fills in
 * the event description, the creation time and an optional tip whose '|'-separated parts are
 * colored. It also builds a details block at runtime from whichever OptContent group is present,
 * and a row of action buttons from the comma-separated codes in showButton. onButtonEvent turns
 * button taps into calls on the ButtonEvent set through setButtonEvent; with none set, taps do
 * nothing.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.RefundConsultRecord;
import cn.sylarel.merchants.app.order.views.RefundDetailVoucherView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ConsultRecordAdapter extends QuickRecyclerAdapter<RefundConsultRecord> {
    private Context mContext;
    /**
     * Button labels indexed by code minus one. Code 1 maps to the first entry and code 12 to the
     * last, in the same order as the cases of onButtonEvent and the methods of ButtonEvent.
     */
    private String[] textArr = {"修改退款", "取消退款", "拒绝退款", "同意退款", "直接退款", "拒绝退货", "同意退货", "查看物流", "修改退货", "取消退货", "填写物流", "修改物流"};
    /**
     * Null until setButtonEvent is called; onButtonEvent checks it before dispatching any tap.
     */
    private ButtonEvent buttonEvent = null;

    public ConsultRecordAdapter(Context context, int... layoutId) {
        super(context, R.layout.adapter_consult_record);
        this.mContext = context;
    }

    public void setButtonEvent(ButtonEvent buttonEvent) {
        this.buttonEvent = buttonEvent;
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundConsultRecord item, int position) {
        View lineTop = helper.getView(R.id.line_top);
        View circle = helper.getView(R.id.circle);
        TextView tvStatusDesc = helper.getView(R.id.tv_status_desc);
        TextView tvStatusTime = helper.getView(R.id.tv_status_time);
        TextView createTime = helper.getView(R.id.tv_create_time);
        LinearLayout llContent = helper.getView(R.id.ll_content);
        View line2 = helper.getView(R.id.line2);
        LinearLayout llButton = helper.getView(R.id.ll_button);
        // The timeline marker is set before the null check, so even a null record gets the correct
        // first-row or later-row styling.
        if (position == 0) {
            lineTop.setVisibility(View.INVISIBLE);
            circle.setBackgroundResource(R.drawable.shape_red_circle);
        } else {
            lineTop.setVisibility(View.VISIBLE);
            circle.setBackgroundResource(R.drawable.shape_gray_circle);
        }
        // A null record returns here, so the texts, details and buttons are left as this recycled
        // row last showed them.
        if (item == null) {
            return;
        }
        tvStatusDesc.setText(item.getOptEventDesc());
        createTime.setText(item.getCreateTime());
        setStateTime(tvStatusTime, item.getTip());
        setOptContent(llContent, item.getOptContent());
        setBottomButton(llButton, line2, item);
    }

    /**
     * Rebuilds the details block on every bind. Groups are checked in a fixed priority: free-form
     * info, refund terms, refusal, return address, logistics. Only the first group with a
     * non-empty field is drawn, because each returns early. A record with both a refund reason and
     * a logistics number shows only the refund terms. A non-null OptContent whose fields are all
     * empty leaves the block visible but empty.
     */
    private void setOptContent(LinearLayout llContent, RefundConsultRecord.OptContent optContent) {
        llContent.removeAllViews();
        if (optContent == null) {
            llContent.setVisibility(View.GONE);
            return;
        } else {
            llContent.setVisibility(View.VISIBLE);
        }
        // Free-form info wins over every other field and is shown alone, with an empty label.
        if (StringUtils.isNotEmpty(optContent.getInfo())) {
            llContent.addView(setLabelContent("", optContent.getInfo(), true));
            return;
        }
        // Any one of these four fields selects the refund group. All four rows are then added even
        // if some are empty, which gives a label with blank text. The note and voucher rows are
        // added only when present.
        if (StringUtils.isNotEmpty(optContent.getRefundType()) || StringUtils.isNotEmpty(optContent.getProdFee())
                || StringUtils.isNotEmpty(optContent.getPostFee()) || StringUtils.isNotEmpty(optContent.getRefundReason())) {
            llContent.addView(setLabelContent("退款类型：", optContent.getRefundType(), true));
            llContent.addView(setLabelContent("产品退款：", optContent.getProdFee()));
            llContent.addView(setLabelContent("运费退款：", optContent.getPostFee()));
            llContent.addView(setLabelContent("退款原因：", optContent.getRefundReason()));
            if (StringUtils.isNotEmpty(optContent.getContent())) {
                llContent.addView(setLabelContent("退款说明：", optContent.getContent()));
            }
            if (StringUtils.isNotEmpty(optContent.getRefundVoucher())) {
                RefundDetailVoucherView view = new RefundDetailVoucherView(mContext);
                view.getLabel().setText("退款凭证：");
                view.setVoucher(optContent.getRefundVoucher());
                llContent.addView(view);
            }
            return;
        }
        // Refusal group: the reason comes first, and the note and voucher image follow only when
        // non-empty.
        if (StringUtils.isNotEmpty(optContent.getRefuseReason())) {
            llContent.addView(setLabelContent("拒绝原因：", optContent.getRefuseReason(), true));
            if (StringUtils.isNotEmpty(optContent.getContent())) {
                llContent.addView(setLabelContent("拒绝说明：", optContent.getContent()));
            }
            if (StringUtils.isNotEmpty(optContent.getRefuseVoucher())) {
                RefundDetailVoucherView view = new RefundDetailVoucherView(mContext);
                view.getLabel().setText("凭证图片：");
                view.setVoucher(optContent.getRefuseVoucher());
                llContent.addView(view);
            }
            return;
        }
        // Return-address group: any one of consignee, phone or address adds all three rows.
        if (StringUtils.isNotEmpty(optContent.getConsignee()) || StringUtils.isNotEmpty(optContent.getPhone()) || StringUtils.isNotEmpty(optContent.getAddress())) {
            llContent.addView(setLabelContent("收货人：", optContent.getConsignee(), true));
            llContent.addView(setLabelContent("联系电话：", optContent.getPhone()));
            llContent.addView(setLabelContent("退货地址：", optContent.getAddress()));
            return;
        }

        // Last group checked, listing the tracking number before the company name; if this also
        // fails, the visible block stays empty.
        if (StringUtils.isNotEmpty(optContent.getLogisticsCompanyName()) || StringUtils.isNotEmpty(optContent.getLogisticsNo())) {
            llContent.addView(setLabelContent("快递单号：", optContent.getLogisticsNo(), true));
            llContent.addView(setLabelContent("快递公司：", optContent.getLogisticsCompanyName()));
        }
    }

    private View setLabelContent(String guide, String content) {
        return setLabelContent(guide, content, false);
    }

    /**
     * Builds one label/value row as a horizontal LinearLayout of two 13sp gray TextViews. Width is
     * MATCH_PARENT (-1) and height is WRAP_CONTENT (-2). Every row except the first of its group
     * gets a 10dp top margin, so the spacing falls between rows and not above the block.
     */
    private View setLabelContent(String guide, String content, boolean isFirst) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        if (!isFirst) {
            layoutParams.setMargins(0, (int) ScreenUtils.dpToPx(10), 0, 0);
        }
        linearLayout.setLayoutParams(layoutParams);
        TextView tvLabel = new TextView(mContext);
        tvLabel.setTextSize(13);
        tvLabel.setText(guide);
        tvLabel.setGravity(Gravity.CENTER_VERTICAL);
        tvLabel.setTextColor(mContext.getResources().getColor(R.color.color_868686));

        TextView tvContent = new TextView(mContext);
        tvContent.setTextSize(13);
        tvContent.setText(content);
        tvContent.setGravity(Gravity.CENTER_VERTICAL);
        tvContent.setTextColor(mContext.getResources().getColor(R.color.color_868686));
        linearLayout.addView(tvLabel, 0);
        linearLayout.addView(tvContent, 1);
        return linearLayout;
    }

    /**
     * Rebuilds the buttons on each bind. showButton must be a comma-separated list of integer
     * codes. For example, "3,4" adds the labels at textArr[2] and textArr[3] from left to right,
     * each with a 10dp left margin, and they dispatch to refuseRefund and agreeRefund. A null or
     * empty string hides both the button row and the divider above it.
     */
    private void setBottomButton(LinearLayout llButton, View line2, RefundConsultRecord item) {
        String showButton = item.getShowButton();
        RefundConsultRecord.OptContent optContent = item.getOptContent();
        llButton.removeAllViews();
        if (StringUtils.isEmpty(showButton)) {
            llButton.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            line2.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.VISIBLE);
            String[] strButton = showButton.split(",");
            for (int i = 0; i < strButton.length; i++) {
                // Short.parseShort accepts only an optional sign and digits, so an entry such as "
                // 4" with a space throws out of the bind.
                short optValue = Short.parseShort(strButton[i]);
                TextView button = new TextView(mContext);
                // A code outside 1..12 still adds a styled button, but with no text, and its tap
                // matches no dispatch case.
                if (optValue > 0 && optValue < 13) {
                    button.setText(textArr[optValue - 1]);
                }
                button.setTextSize(13);
                button.setTextColor(mContext.getResources().getColor(R.color.color_181818));
                button.setBackgroundResource(R.drawable.background_button_refund);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMargins((int) ScreenUtils.dpToPx(10), 0, 0, 0);
                button.setLayoutParams(layoutParams);
                // The lambda captures this record's code and OptContent, so a later tap dispatches
                // with the values fixed at bind time.
                button.setOnClickListener(v -> onButtonEvent(optValue, optContent));
                llButton.addView(button);
            }
        }
    }

    /**
     * Maps a button code to its ButtonEvent method. Code 12 is the only code that needs data: it
     * forwards the record's logistics number, and the tap is skipped if OptContent is null or the
     * number is empty.
     */
    private void onButtonEvent(short type, RefundConsultRecord.OptContent optContent) {
        if (buttonEvent != null) {
            switch (type) {
                case 1:
                    buttonEvent.modifyRefund();
                    break;
                case 2:
                    buttonEvent.cancelRefund();
                    break;
                case 3:
                    buttonEvent.refuseRefund();
                    break;
                case 4:
                    buttonEvent.agreeRefund();
                    break;
                case 5:
                    buttonEvent.directRefund();
                    break;
                case 6:
                    buttonEvent.refuseReturn();
                    break;
                case 7:
                    buttonEvent.agreeReturn();
                    break;
                case 8:
                    buttonEvent.lookLogistics();
                    break;
                case 9:
                    buttonEvent.modifyReturn();
                    break;
                case 10:
                    buttonEvent.cancelReturn();
                    break;
                case 11:
                    buttonEvent.addLogistics();
                    break;
                case 12:
                    if (optContent != null && StringUtils.isNotEmpty(optContent.getLogisticsNo())) {
                        buttonEvent.modifyLogistics(optContent.getLogisticsNo());
                    }
                    break;
            }
        }
    }

    /**
     * Hides the tip when it is null or empty. A tip containing '|' is split and colored gray,
     * orange and gray in order, so "A|B|C" shows B highlighted between gray A and C. If coloring
     * throws, for example when a tip has more than three parts and runs past the three colors, the
     * plain text is shown with the pipes included.
     */
    private void setStateTime(TextView tvTime, String formatTime) {
        if (StringUtils.isEmpty(formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            if (formatTime.contains("|")) {
                try {
                    // The pipe is escaped because split takes a regex. split also drops trailing
                    // empty parts, so "a|b|" yields only two colored parts.
                    SpannableStringBuilder builder = colorStyle(formatTime.split("\\|"), new int[]{Color.parseColor("#868686"), Color.parseColor("#F0560F"), Color.parseColor("#868686")});
                    tvTime.setText(builder);
                } catch (Exception e) {
                    tvTime.setText(formatTime);
                }
            } else {
                tvTime.setText(formatTime);
            }

        }
    }

    /**
     * Appends each string and spans it with the color at the same index, moving the start offset
     * forward each time. For ["a","bb","c"] the spans cover 0–1, 1–3 and 3–4. colors must be at
     * least as long as strings, or indexing throws, and setStateTime catches that.
     */
    private SpannableStringBuilder colorStyle(String[] strings, @ColorInt int[] colors){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int begin = 0;
        for (int i = 0; i < strings.length; i++) {
            String str = strings[i];
            int color = colors[i];
            builder.append(str);
            int end = begin + str.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            builder.setSpan(colorSpan, begin, end, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            begin += str.length();
        }
        return builder;
    }

    /**
     * Callback for the action buttons, with one method per code from 1 to 12 in textArr order;
     * only modifyLogistics takes an argument.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface ButtonEvent {
        void modifyRefund();

        void cancelRefund();

        void refuseRefund();

        void agreeRefund();

        void directRefund();

        void refuseReturn();

        void agreeReturn();

        void lookLogistics();

        void modifyReturn();

        void cancelReturn();

        void addLogistics();

        void modifyLogistics(String logistics);
    }
}
