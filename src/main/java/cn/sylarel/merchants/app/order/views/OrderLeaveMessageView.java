/*
 * Shows the buyer's message for an order and hides the whole view when there is none.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderLeaveMessageView extends FrameLayout {

    private ImageView mIvLeaveMessageIcon;
    private TextView mTvLeaveMessageText;

    public OrderLeaveMessageView(Context context) {
        this(context, null);
    }

    public OrderLeaveMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderLeaveMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_order_leave_message, this);
        mIvLeaveMessageIcon = findViewById(R.id.iv_leave_message_icon);
        mTvLeaveMessageText = findViewById(R.id.tv_leave_message_text);
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        // An empty or null message sets GONE, so the view takes no space; a later call that has a
        // message makes it visible again.
        if (TextUtils.isEmpty(orderDetail.getBuyerWords())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mTvLeaveMessageText.setText("买家留言：" + orderDetail.getBuyerWords());
        }
    }

    /**
     * Changes only the colour of the message text; the icon keeps its look.
     */
    public void setTextColor(int color) {
        mTvLeaveMessageText.setTextColor(color);
    }
}
