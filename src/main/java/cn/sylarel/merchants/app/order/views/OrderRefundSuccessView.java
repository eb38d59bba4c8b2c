/*
 * Displays a refund's current state: a status icon loaded through ImageHelper, status and time
 * texts, a reminder block and an optional row of action buttons handled by OrderButtonsView. The
 * constructor finds all child views, so setOnButtonClickListener may be called before or after
 * setRefundInfo. The listener is held by the buttons view, not by this class.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderRefundSuccessView extends FrameLayout {
    private ImageView mIvRefundStatus;
    private TextView mTvRefundStatus;
    private TextView mTvRefundTime;
    private TextView mTvRefundReminders;
    private OrderButtonsView mObvRefundButtons;

    public OrderRefundSuccessView(@NonNull Context context) {
        this(context, null);
    }

    public OrderRefundSuccessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderRefundSuccessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_order_refund_success, this);
        mIvRefundStatus = findViewById(R.id.iv_refund_status);
        mTvRefundStatus = findViewById(R.id.tv_refund_status);
        mTvRefundTime = findViewById(R.id.tv_refund_time);
        mTvRefundReminders = findViewById(R.id.tv_refund_reminders);
        mObvRefundButtons = findViewById(R.id.obv_refund_buttons);
    }

    public void setRefundInfo(RefundInfo refundInfo) {
        // A null refundInfo is ignored, and everything shown before stays unchanged.
        if (refundInfo != null) {
            ImageHelper.loadImage(getContext(), refundInfo.getStatusIcon(), mIvRefundStatus);
            mTvRefundStatus.setText(refundInfo.getStatusDesp());
            mTvRefundTime.setText(refundInfo.getStatusTimeAbout());
            List<String> reminds = refundInfo.getReminders();
            // Reminders are joined with a newline between entries but none after the last; three
            // reminders a, b and c become three lines with no trailing newline. When the list
            // fails CollectionUtils.valid the text is set to empty, so reminders from an earlier
            // refund do not linger.
            if (CollectionUtils.valid(reminds)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0, size = reminds.size(); i < size; i++) {
                    stringBuilder.append(reminds.get(i));
                    if (i < size - 1) {
                        stringBuilder.append("\n");
                    }
                }
                mTvRefundReminders.setText(stringBuilder.toString());
            } else {
                mTvRefundReminders.setText("");
            }
            // With no buttons the row is hidden rather than given an empty list. setButtons is
            // only called after the row is made visible, and only with a non-empty list.
            if (CollectionUtils.isNullOrEmpty(refundInfo.getButtons())) {
                mObvRefundButtons.setVisibility(GONE);
            } else {
                mObvRefundButtons.setVisibility(VISIBLE);
                mObvRefundButtons.setButtons(refundInfo.getButtons());
            }
        }
    }

    public void setOnButtonClickListener(OrderButtonsView.OnButtonClickListener listener) {
        mObvRefundButtons.setOnButtonClickListener(listener);
    }
}
