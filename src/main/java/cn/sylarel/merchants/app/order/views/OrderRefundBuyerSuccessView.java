/*
 * Shows a refund's current state in a layout inflated from a resource. The state is a status icon,
 * a status text, a time text, a list of reminders and a row of action buttons. setRefundInfo fills
 * every part from one RefundInfo, and setOnButtonClickListener passes the click listener on to the
 * button row.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.utils.CollectionUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("app.order")
public class OrderRefundBuyerSuccessView extends FrameLayout {

    private ImageView mIvRefundStatus;
    private TextView mTvRefundStatus;
    private TextView mTvRefundTime;
    private TextView mTvRefundReminders;
    private BuyerOrderButtonsViewForReFund mObvRefundButtons;

    public OrderRefundBuyerSuccessView(Context context) {
        this(context, null);
    }

    public OrderRefundBuyerSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this frame and its five children are looked up by id. Each of
     * these ids must exist in that layout.
     */
    public OrderRefundBuyerSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_order_refund_buyer_success, this);
        mIvRefundStatus = findViewById(R.id.iv_refund_status);
        mTvRefundStatus = findViewById(R.id.tv_refund_status);
        mTvRefundTime = findViewById(R.id.tv_refund_time);
        mTvRefundReminders = findViewById(R.id.tv_refund_reminders);
        mObvRefundButtons = findViewById(R.id.obv_refund_buttons);
    }

    public void setRefundInfo(RefundInfo refundInfo) {
        // A null refund changes nothing, so whatever was shown before stays on screen.
        if (refundInfo == null) {
            return;
        }
        ImageHelper.loadImage(getContext(), refundInfo.getStatusIcon(), mIvRefundStatus);
        mTvRefundStatus.setText(refundInfo.getStatusDesp());
        mTvRefundTime.setText(refundInfo.getStatusTimeAbout());

        // The reminders are joined with "\n" and no trailing newline, for example ["a", "b"] gives
        // "a\nb".
        List<String> reminders = refundInfo.getReminders();
        if (CollectionUtils.valid(reminders)) {
            StringBuilder sb = new StringBuilder();
            int len = reminders.size();
            for (int i = 0; i < len; i++) {
                sb.append(reminders.get(i));
                if (i < len - 1) {
                    sb.append("\n");
                }
            }
            mTvRefundReminders.setText(sb.toString());
        } else {
            // With no reminders the text is cleared, so stale reminders from an earlier call do
            // not remain.
            mTvRefundReminders.setText("");
        }

        // A null or empty button list hides the whole row. Otherwise the row is made visible again
        // and given the list.
        if (CollectionUtils.isNullOrEmpty(refundInfo.getButtons())) {
            mObvRefundButtons.setVisibility(GONE);
        } else {
            mObvRefundButtons.setVisibility(VISIBLE);
            mObvRefundButtons.setButtons(refundInfo.getButtons());
        }
    }

    /**
     * The listener is set on the child button row, so it can be set before or after setRefundInfo.
     */
    public void setOnButtonClickListener(BuyerOrderButtonsViewForReFund.OnButtonClickListener onButtonClickListener) {
        mObvRefundButtons.setOnButtonClickListener(onButtonClickListener);
    }

}
