/*
 * Fills the header of a purchaser's order detail screen from an OrderDetail: a status image with a
 * title and a message, an action button, and a step progress view. The constructor inflates the
 * layout into this view and caches its children. setOrderDetail can then be called again for each
 * new detail, and it rewrites each part it gets data for.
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

/**
 * @file : BuyerOrderStatusView.java
 * @description: 采购方订单详情头部
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderStatusView extends FrameLayout {

    private ImageView mIvOrderStatusImage;
    private TextView mTvOrderStatusTitle;
    private TextView mTvOrderStatusMessage;
    private Button mBtnOrderRefund;
    private OrderStepView mOrderStepView;

    public BuyerOrderStatusView(Context context) {
        this(context, null);
    }

    public BuyerOrderStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyerOrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout's children directly to it, so
        // the lookups below must come after this call.
        inflate(context, R.layout.view_buyer_order_status, this);

        mIvOrderStatusImage = findViewById(R.id.iv_order_status_image);
        mTvOrderStatusTitle = findViewById(R.id.tv_order_status_title);
        mTvOrderStatusMessage = findViewById(R.id.tv_order_status_message);
        mBtnOrderRefund = findViewById(R.id.btn_order_refund);
        mOrderStepView = findViewById(R.id.osv_order_steps);
    }

    /**
     * orderDetail must not be null; its status description, up-button list and status hubs each
     * drive one part of the header.
     */
    public void setOrderDetail(OrderDetail orderDetail) {
        // 订单状态
        OrderDetail.StatusBean statusDesc = orderDetail.getStatusDesc();
        // Without a status description, the image and both texts keep whatever an earlier call
        // set.
        if (statusDesc != null) {
            ImageHelper.loadImage(getContext(), statusDesc.getPic(), mIvOrderStatusImage);
            mTvOrderStatusTitle.setText(statusDesc.getDesc1());
            mTvOrderStatusMessage.setText(statusDesc.getDesc2());
        }

        // 订单操作按钮
        if (CollectionUtils.isNullOrEmpty(orderDetail.getUpButtons())) {
            // A null or empty up-button list hides the button.
            mBtnOrderRefund.setVisibility(GONE);
        } else {
            // Only the first up-button entry is read, and it is cast to ButtonBean, so the list
            // must hold that type.
            OrderDetail.ButtonBean buttonBean = (OrderDetail.ButtonBean) orderDetail.getUpButtons().get(0);
            mBtnOrderRefund.setVisibility(View.GONE);
            mBtnOrderRefund.setText(buttonBean.getName());
        }
        // 订单监控
        mOrderStepView.setSteps(orderDetail.getStatusHubs(), orderDetail.getStatusSta());
    }
}
