/*
 * Fills an order status header from an OrderDetail: a status picture, a title and a message, a
 * button taken from the order's first up-button, and a step indicator. The constructor inflates
 * the layout once and caches its child views; setOrderDetail may then be called again to rebind.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.widgets.OrderStepView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderStatusView extends FrameLayout {
    private ImageView mIvOrderStatusImage;
    private TextView mTvOrderStatusTitle;
    private TextView mTvOrderStatusMessage;
    private Button mBtnOrderRefund;
    private OrderStepView mOrderStepView;

    public OrderStatusView(Context context) {
        this(context, null);
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so the findViewById calls below search the inflated
        // children.
        inflate(context, R.layout.view_order_status, this);
        mIvOrderStatusImage = findViewById(R.id.iv_order_status_image);
        mTvOrderStatusTitle = findViewById(R.id.tv_order_status_title);
        mTvOrderStatusMessage = findViewById(R.id.tv_order_status_message);
        mBtnOrderRefund = findViewById(R.id.btn_order_refund);
        mOrderStepView = findViewById(R.id.osv_order_steps);
    }

    public void setOrderDetail(OrderDetail order) {
        OrderDetail.StatusBean statusDesc = order.getStatusDesc();
        // When the status block is null, the picture and both texts keep whatever an earlier call
        // set.
        if (statusDesc != null) {
            ImageHelper.loadImage(getContext(), statusDesc.getPic(), mIvOrderStatusImage);
            mTvOrderStatusTitle.setText(statusDesc.getDesc1());
            mTvOrderStatusMessage.setText(statusDesc.getDesc2());
        }
        // A null or empty button list also clears any earlier click listener.
        if (CollectionUtils.isNullOrEmpty(order.getUpButtons())) {
            mBtnOrderRefund.setVisibility(GONE);
            mBtnOrderRefund.setOnClickListener(null);
        } else {
            // Only the first up-button is used; any others are ignored.
            final OrderDetail.ButtonBean buttonBean = order.getUpButtons().get(0);
            mBtnOrderRefund.setVisibility(GONE);
            mBtnOrderRefund.setText(buttonBean.getName());
            order.getBizOrderId();
            mBtnOrderRefund.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        // The step view receives both the hub list and the status value and draws the steps from
        // them.
        mOrderStepView.setSteps(order.getStatusHubs(), order.getStatusSta());
    }
}
