/*
 * Builds the header of a refund detail screen: status text, a colour-split time line, reminders
 * joined one per line, and one status-specific card in a container. setRefundInfo picks the card
 * from the refund status code. Status 11 or 16 gives a refusal card, 15 a logistics card and 13 an
 * address card. Any other code, or a null code, gives a 1 dp grey divider instead.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundDetailHeaderView extends LinearLayout {
    private TextView mTvRefundStatus;
    private TextView mTvRefundTime;
    private TextView mTvRefundReminders;
    /**
     * Holds exactly one child after each setRefundInfo call: a card or the divider.
     */
    private FrameLayout flContainer;

    /**
     * Last non-null info passed to setRefundInfo.
     */
    private RefundInfo mRefundInfo = null;
    private Context mContext;

    public RefundDetailHeaderView(Context context) {
        this(context, null);
    }

    public RefundDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.view_refund_detail_header, this);
        // Added after the inflated layout, so the default image sits at the end of this
        // LinearLayout.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.img_default);
        addView(imageView);
        mTvRefundStatus = findViewById(R.id.tv_refund_status);
        mTvRefundTime = findViewById(R.id.tv_refund_time);
        flContainer =  findViewById(R.id.fl_container);
        mTvRefundReminders = findViewById(R.id.tv_refund_reminders);
    }

    public void setRefundInfo(final RefundInfo refundInfo) {
        // A null argument is ignored and leaves the current content in place.
        if (refundInfo != null) {
            mRefundInfo = refundInfo;
            mTvRefundStatus.setText(refundInfo.getStatusDesp());
            setStateTime(refundInfo.getStatusTimeAbout());
            List<String> reminders = refundInfo.getReminders();
            // Reminders are joined with newlines and no trailing newline, so ["a", "b"] becomes
            // "a\nb".
            if (CollectionUtils.valid(reminders)) {
                StringBuilder sb = new StringBuilder();
                int size = reminders.size();
                for (int i = 0; i < size; i++){
                    sb.append(reminders.get(i));
                    if(i < size -1){
                        sb.append("\n");
                    }
                }
                mTvRefundReminders.setText(sb.toString());
            } else {
                mTvRefundReminders.setText("");
            }
            // Old content is cleared first so repeated calls replace the card instead of stacking
            // cards.
            flContainer.removeAllViews();
            if(refundInfo.getRefundStatus() != null){
                Integer isRefuse = refundInfo.getRefundStatus();
                // The Integer is unboxed for these comparisons; the null check above keeps that
                // from throwing.
                if (isRefuse == 11 || isRefuse == 16) {
                    RefundHeaderCardRefuse refuseView = new RefundHeaderCardRefuse(mContext);
                    refuseView.setRefundDetail(refundInfo);
                    flContainer.addView(refuseView);
                } else if (isRefuse == 15) {
                    RefundHeaderCardLogistics reLoginView = new RefundHeaderCardLogistics(mContext);
                    reLoginView.setRefundInfo(refundInfo);
                    flContainer.addView(reLoginView);
                } else if (isRefuse == 13) {
                    RefundHeaderCardAddress addressView = new RefundHeaderCardAddress(mContext);
                    addressView.setRefundInfo(refundInfo);
                    flContainer.addView(addressView);
                } else {
                    TextView tvHeaderLine = new TextView(mContext);
                    tvHeaderLine.setBackgroundColor(getResources().getColor(R.color.color_ECECEC));
                    tvHeaderLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(1f)));
                    flContainer.addView(tvHeaderLine);
                }
            } else {
                TextView tvHeaderLine = new TextView(mContext);
                tvHeaderLine.setBackgroundColor(getResources().getColor(R.color.color_ECECEC));
                tvHeaderLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(1f)));
                flContainer.addView(tvHeaderLine);
            }
        }
    }

    /**
     * A time containing "|" is split into segments coloured grey, orange and grey in that order.
     * If colouring throws, the raw string is shown; this includes a string with more than three
     * segments, which runs past the three colours.
     */
    private void setStateTime(String time) {
        if (time.contains("|")) {
            try {
                // split drops trailing empty strings, so "a|b|" yields only two segments, and
                // those two get grey and orange.
                String[] states = time.split("\\|");
                int[] colors = new int[]{Color.parseColor("#868686"), Color.parseColor("#F0560F"), Color.parseColor("#868686")};
                SpannableStringBuilder builder = colorStyle(states, colors);
                mTvRefundTime.setText(builder);
            } catch (Exception e) {
                mTvRefundTime.setText(time);
            }
        } else {
            mTvRefundTime.setText(time);
        }
    }

    /**
     * 块文本颜色设置
     */
    public SpannableStringBuilder colorStyle(String[] texts, @ColorInt int[] colors) {
        // Appends each segment and colours its range. For ["ab", "cd", "e"] the spans are [0,2),
        // [2,4) and [4,5). texts and colors must be aligned by index, and colors must be at least
        // as long as texts.
        SpannableStringBuilder spannabelString = new SpannableStringBuilder();
        int start = 0;
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i];
            int color = colors[i];
            spannabelString.append(text);
            int end = text.length() + start;
            // The inclusive-inclusive flag makes text inserted later at a span boundary take on
            // that span's colour.
            spannabelString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            start += text.length();
        }
        return spannabelString;
    }

}
