/*
 * Shows up to four order action buttons aligned to the right and routes each tap to an
 * OnButtonClickListener according to the button's code string. The four buttons are created
 * hidden, once, in the constructor and then reused. setButtons shows and styles the first entries
 * of the given list, hides the rest and clears their click handlers, and hides the whole view for
 * a null or empty list. The listener is read when a button is tapped, so it may be set before or
 * after setButtons. SimpleButtonClickListener gives empty defaults for callers that handle only
 * some actions.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 订单操作按钮，最多显示4个
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderButtonsView extends FrameLayout {

    /**
     * Size of the reusable button pool; entries past the fourth in the list passed to setButtons
     * are never shown.
     */
    private static final int MAX_BUTTON_COUNT = 4;

    /**
     * Its children are exactly the pooled buttons, fetched by index and cast to Button in
     * setButtons, so no other view may be added to it.
     */
    private LinearLayout mLinearLayout;
    private OnButtonClickListener mOnButtonClickListener;

    public BuyerOrderButtonsView(Context context) {
        this(context, null);
    }

    public BuyerOrderButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyerOrderButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Wraps its content and is pinned to the right, vertically centred, inside this frame.
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(mLinearLayout, params);

        // Builds the pool once, so later setButtons calls only toggle and restyle buttons.
        initButtons();
    }

    private void initButtons() {
        for (int i = 0; i < MAX_BUTTON_COUNT; i++) {
            Button button = createNormalButton();
            button.setVisibility(GONE);
            mLinearLayout.addView(button);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    public void setButtons(List<OrderDetail.ButtonBean> buttons) {
        // The whole view is hidden, and the pooled buttons keep their last state until the next
        // non-empty list.
        if (CollectionUtils.isNullOrEmpty(buttons)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // With six entries the first four are shown; with two, buttons 0 and 1 are shown and
        // buttons 2 and 3 are hidden.
        int buttonCount = buttons.size();

        for (int i = 0; i < MAX_BUTTON_COUNT; i++) {
            Button button = (Button) mLinearLayout.getChildAt(i);
            if (i < buttonCount) {
                // Copied into final locals so that each click handler keeps the code and url of
                // its own entry.
                final String code = buttons.get(i).getCode();
                final String url = buttons.get(i).getUrl();
                button.setVisibility(VISIBLE);
                changeButtonStyle(button, buttons.get(i));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A button without a code stays visible but does nothing when tapped.
                        if (TextUtils.isEmpty(code)) {
                            return;
                        }
                        if (mOnButtonClickListener == null) {
                            return;
                        }
                        // Unknown codes fall through to default and are ignored; only
                        // showLogistics2 and evaluated2 pass the entry's url on.
                        switch (code) {
                            case Buttons.closeOrder2:
                                mOnButtonClickListener.onOrderCloseClick();
                                break;
                            case Buttons.payOrder2:
                                mOnButtonClickListener.onPayClick();
                                break;
                            case Buttons.refund2:
                                mOnButtonClickListener.onRefundClick();
                                break;
                            case Buttons.detail2:
                                mOnButtonClickListener.onOrderInfoClick();
                                break;
                            case Buttons.showLogistics2:
                                mOnButtonClickListener.onDeliveryClick(url);
                                break;
                            case Buttons.confirmReceipt2:
                                mOnButtonClickListener.onEnsureClick();
                                break;
                            case Buttons.evaluate2:
                                mOnButtonClickListener.onEvaluateClick();
                                break;
                            case Buttons.evaluated2:
                                mOnButtonClickListener.onEvaluateDoneClick(url);
                                break;
                            case Buttons.cancelRefund2:
                                mOnButtonClickListener.onCancelRefundClick();
                                break;
                            // Both the finished and the in-progress refund codes go to the same
                            // callback.
                            case Buttons.refundFinish2:
                            case Buttons.refunding2:
                                mOnButtonClickListener.onRefundIngClick();
                                break;
                            case Buttons.contactSller2:
                                mOnButtonClickListener.onContactSller2Click();
                                break;
                            // This constant holds the code "urgeSller2", which is the value
                            // matched here.
                            case Buttons.urgeSellers:
                                mOnButtonClickListener.onUrgeSellersClick();
                                break;
                            case Buttons.urgeShipment2:
                                mOnButtonClickListener.onUrgeShipment();
                                break;

                            default:
                                break;
                        }
                    }
                });
            } else {
                button.setVisibility(GONE);
                // Clearing the handler keeps a hidden button from running a closure left over from
                // an earlier list.
                button.setOnClickListener(null);
            }
        }
    }

    private Button createNormalButton() {
        // Uses the borderless button style as the default attribute, then sets size, padding and
        // layout below.
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setTextSize(13);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth((int) ScreenUtils.dpToPx(78));
        int padding = (int) ScreenUtils.dpToPx(13);
        button.setPadding(padding, 0, padding, 0);
        // Fixed 29dp height and a 78dp minimum width; the 15dp left margin sets each button apart
        // from the one before it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) ScreenUtils.dpToPx(29));
        params.leftMargin = (int) ScreenUtils.dpToPx(15);
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Buttons are reused, so a style other than NORMAL or COLORFUL leaves the text colour and
     * background from the previous binding or from the default style.
     */
    private void changeButtonStyle(Button button, OrderDetail.ButtonBean buttonBean) {
        button.setText(buttonBean.getName());
        if (buttonBean.getStyle() == ButtonStyle.NORMAL) {
            button.setTextColor(getResources().getColor(R.color.color_535353));
            button.setBackgroundResource(R.drawable.background_order_button_white);
        } else if (buttonBean.getStyle() == ButtonStyle.COLORFUL) {
            button.setTextColor(getResources().getColor(R.color.color_FA6400));
            button.setBackgroundResource(R.drawable.background_order_button_orange);
        }
    }

    /**
     * Code strings compared with ButtonBean.getCode() in the click switch.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface Buttons {
        String closeOrder2 = "closeOrder2";
        String payOrder2 = "payOrder2";
        String refund2 = "refund2";
        String detail2 = "detail2";
        String showLogistics2 = "showLogistics2";
        String confirmReceipt2 = "confirmReceipt2";
        String evaluate2 = "evaluate2";
        String evaluated2 = "evaluated2";
        String cancelRefund2 = "cancelRefund2";
        String refunding2 = "refunding2";
        String refundFinish2 = "refundFinish2";
        String contactSller2 = "contactSller2";
        String urgeSellers = "urgeSller2";
        String urgeShipment2 = "urgeShipment2";
    }

    /**
     * Values compared with ButtonBean.getStyle() in changeButtonStyle.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface ButtonStyle {
        int NORMAL = 1;
        int COLORFUL = 2;
    }

    /**
     * One callback for each handled code; none is called while no listener is set.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnButtonClickListener {
        /**
         * 订单详情
         */
        void onOrderInfoClick();

        /**
         * 关闭订单
         */
        void onOrderCloseClick();

        /**
         * 去付款
         */
        void onPayClick();

        /**
         * 取消退款
         */
        void onCancelRefundClick();

        /**
         * 退款中或退款完成
         */
        void onRefundIngClick();

        /**
         * 申请退款
         */
        void onRefundClick();

        /**
         * 查看物流
         */
        void onDeliveryClick(String url);

        /**
         * 确认收货
         */
        void onEnsureClick();

        /**
         * 评论
         */
        void onEvaluateClick();

        /**
         * 查看评论
         */
        void onEvaluateDoneClick(String url);

        /**
         * 联系卖家
         */
        void onContactSller2Click();

        /**
         * 催卖家
         */
        void onUrgeSellersClick();

        /**
         * 催发货
         */
        void onUrgeShipment();
    }

    /**
     * Every method is empty, so a subclass overrides only the actions it needs.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class SimpleButtonClickListener implements OnButtonClickListener {

        @Override
        public void onOrderInfoClick() {

        }

        @Override
        public void onOrderCloseClick() {

        }

        @Override
        public void onPayClick() {

        }

        @Override
        public void onCancelRefundClick() {

        }

        @Override
        public void onRefundIngClick() {

        }

        @Override
        public void onRefundClick() {

        }

        @Override
        public void onDeliveryClick(String url) {

        }

        @Override
        public void onEnsureClick() {

        }

        @Override
        public void onEvaluateClick() {

        }

        @Override
        public void onEvaluateDoneClick(String url) {

        }

        @Override
        public void onContactSller2Click() {

        }

        @Override
        public void onUrgeSellersClick() {

        }

        @Override
        public void onUrgeShipment() {

        }

    }

}
