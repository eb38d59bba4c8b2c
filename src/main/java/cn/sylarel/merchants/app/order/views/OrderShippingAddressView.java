/*
 * Shows an order's consignee, phone and delivery address, and lets the user copy all three as one
 * line of text from a popup opened by long-pressing the address block. setOrderDetail fills the
 * texts and stores the copy string in mCopyContent. The popup's copy callback reads that field
 * later, so the clipboard receives whatever the last setOrderDetail call stored. A long press
 * toggles the popup, and getCopyPopWindowLocationOnScreen computes its screen position from the
 * anchor and the popup's measured size.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderShippingAddressView extends FrameLayout {
    private ImageView mIvShippingLocation;
    private TextView mTvShippingContact;
    private TextView mTvShippingPhone;
    private TextView mTvShippingAddress;
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;

    private OrderAddressCopyPopWindow mCopyPopWindow;
    private String mCopyContent;

    public OrderShippingAddressView(@NonNull Context context) {
        this(context, null);
    }

    public OrderShippingAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderShippingAddressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_order_shipping_address, this);
        mIvShippingLocation = (ImageView) findViewById(R.id.iv_shipping_location);
        mTvShippingContact = (TextView) findViewById(R.id.tv_shipping_contact);
        mTvShippingPhone = (TextView) findViewById(R.id.tv_shipping_phone);
        mTvShippingAddress = (TextView) findViewById(R.id.tv_shipping_address);

        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        mCopyPopWindow = new OrderAddressCopyPopWindow(context);
        // The clip is rebuilt on every copy, so it reflects the current mCopyContent rather than
        // the value at construction time. The toast uses the constructor's context parameter,
        // captured by this callback.
        mCopyPopWindow.setOnCopy(new OrderAddressCopyPopWindow.CopyListener() {
            @Override
            public void onCopy() {
                mClipData = ClipData.newPlainText("text", mCopyContent);
                mClipboardManager.setPrimaryClip(mClipData);
                ToastUtils.showShortToast(context, "已复制");
            }
        });

        findViewById(R.id.order_address_layout).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press while the popup is open closes it instead of reopening it.
                // Returning true consumes the event, so no click is delivered after the long
                // press.
                if (!mCopyPopWindow.isShowing()) {
                    View anchorView = findViewById(R.id.order_address_layout);
                    int[] location = getCopyPopWindowLocationOnScreen(context, anchorView, mCopyPopWindow.getContentView());
                    mCopyPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]);
                } else {
                    mCopyPopWindow.dismiss();
                }
                return true;
            }
        });
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        mTvShippingContact.setText("收货人：" + orderDetail.getConsignee());
        mTvShippingPhone.setText(orderDetail.getConsigneePhone());
        mTvShippingAddress.setText("收货地址：" + orderDetail.getAddress());
        // The copied text labels all three values and separates them with single spaces, while the
        // phone view on screen carries no label. The overload below builds the same strings from
        // plain arguments.
        mCopyContent = "收货人：" + orderDetail.getConsignee() + " " + "手机号：" +
                orderDetail.getConsigneePhone() + " " + "收货地址：" + orderDetail.getAddress();
    }

    public void setOrderDetail(String consignee, String consigneePhone, String address) {
        mTvShippingContact.setText("收货人：" + consignee);
        mTvShippingPhone.setText(consigneePhone);
        mTvShippingAddress.setText("收货地址：" + address);
        mCopyContent = "收货人：" + consignee + " " + "手机号：" +
                consigneePhone + " " + "收货地址：" + address;
    }

    /**
     * Centers the popup horizontally on the screen and places its top half a popup height above
     * the anchor's top, so the popup straddles the anchor's upper edge. The content view is
     * measured unconstrained, because it has not been laid out before the first show. For a 1080
     * px screen, a 300 by 120 popup and an anchor top at 800, x = 540 - 150 = 390 and y = 800 - 60
     * = 740.
     */
    private static int[] getCopyPopWindowLocationOnScreen(Context context, View anchorView,
                                                          View contentView) {
        int[] location = new int[2];
        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popHeight = contentView.getMeasuredHeight();
        int popWidth = contentView.getMeasuredWidth();
        location[0] = ScreenUtils.getScreenWidth(context) / 2 - popWidth / 2;
        location[1] = anchorViewLocation[1] - popHeight / 2;
        return location;
    }
}
