/*
 * Builds a row of up to four action buttons for a buyer's order and sends each click to a listener
 * chosen by the button's code. The constructor creates a fixed pool of hidden buttons inside a
 * horizontal row. Each setButtons call reuses that pool: it shows one button per list entry, hides
 * the rest, and attaches a click handler for each shown button. A handler maps the entry's code to
 * one OnButtonClickListener callback. The listener can be set before or after setButtons, because
 * it is read only when a click happens.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * 买家订单按钮区域
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderButtonsViewForReFund extends FrameLayout {

    /**
     * Size of the button pool; setButtons shows at most this many entries and ignores any list
     * items past index 3.
     */
    private static final int MAX_BUTTON_COUNT = 4;
    /**
     * Read inside each click handler at click time, so a listener set after setButtons still gets
     * clicks; while it is null, clicks on known codes do nothing.
     */
    private OnButtonClickListener mOnButtonClickListener;
    /**
     * Holds the pooled buttons in one row; setButtons reaches them by child index 0 to 3.
     */
    private LinearLayout mLinearLayout;

    public BuyerOrderButtonsViewForReFund(Context context) {
        this(context, null);
    }

    public BuyerOrderButtonsViewForReFund(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyerOrderButtonsViewForReFund(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inner row wraps its content and sits on the left, centred vertically. LayoutParams
        // here is FrameLayout's own class, which is why the gravity takes effect.
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(mLinearLayout, lp);
        // Buttons are built once, here, and are reused on every setButtons call rather than
        // recreated.
        initButtons();

    }

    private void initButtons() {
        for (int i = 0; i < MAX_BUTTON_COUNT; i++) {
            Button button = createNormalButton();
            // Stays hidden until setButtons gives this slot an entry.
            button.setVisibility(GONE);
            mLinearLayout.addView(button);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * Binds up to four entries onto the pooled buttons in list order. A null or empty list hides
     * the whole view. Otherwise slot i gets entry i and unused slots are hidden. Example: with two
     * entries, slots 0 and 1 show and get handlers, while slots 2 and 3 go GONE with their
     * handlers cleared. With six entries, slots 0 to 3 show and entries 4 and 5 are dropped.
     */
    public void setButtons(List<OrderDetail.ButtonBean> buttons) {
        if (CollectionUtils.isNullOrEmpty(buttons)) {
            setVisibility(GONE);
            return;
        }
        // Needed because an earlier empty list may have hidden the whole view.
        setVisibility(VISIBLE);
        int size = buttons.size();
        for (int i = 0; i < MAX_BUTTON_COUNT; i++) {
            Button button = (Button) mLinearLayout.getChildAt(i);
            if (i < size) {
                // Code and url are copied into final locals, so the handler keeps this entry's
                // values even after the slot is bound to another entry.
                final String code = buttons.get(i).getCode ();
                final String url = buttons.get(i).getUrl();
                button.setVisibility(VISIBLE);
                changeButtonStyle(button, buttons.get(i));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 按钮监听
                        if (TextUtils.isEmpty(code)){
                            return;
                        }
                        // A String switch compares with equals, so codes must match the Buttons
                        // constants exactly, including case.
                        switch (code) {
                            case Buttons.showLogistics2:
                                if (null == mOnButtonClickListener)return;
                                // Only this case and evaluated2 pass the entry's url to the
                                // listener.
                                mOnButtonClickListener.onDeliveryClick(url);
                                break;
                            case Buttons.payOrder2:
                                if (null == mOnButtonClickListener)return;
                                mOnButtonClickListener.onPayClick();
                                break;
                            case Buttons.closeOrder2:
                                if (null == mOnButtonClickListener)return;
                                mOnButtonClickListener.onOrderCloseClick();
                                break;
                            case Buttons.confirmReceipt2:
                                if (null == mOnButtonClickListener)return;
                                mOnButtonClickListener.onEnsureClick();
                                break;
                            case Buttons.detail2:
                                if (null == mOnButtonClickListener)return;
                                mOnButtonClickListener.onOrderInfoClick();
                                break;
                            case Buttons.refund2:
                                if (null == mOnButtonClickListener)return;
                                mOnButtonClickListener.onRefundClick();
                                break;
                            // Both refund states go to the same callback.
                            case Buttons.refundFinish2://退款已完成
                            case Buttons.refunding2://退款中
                                if (null == mOnButtonClickListener)return;
                                mOnButtonClickListener.onRefundIngClick();
                                break;
                            case Buttons.evaluated2:
                                if (null == mOnButtonClickListener)return;
                                mOnButtonClickListener.onEvaluateDoneClick(url);
                                break;
                            case Buttons.evaluate2:
                                if (null == mOnButtonClickListener)return;
                                mOnButtonClickListener.onEvaluateClick();
                                break;
                            case Buttons.cancelRefund2://取消退款
                                if (null == mOnButtonClickListener)return;
                                mOnButtonClickListener.onCancelRefundClick();
                                break;
                        }
                    }
                });
            } else {
                button.setVisibility(GONE);
                // Clearing the handler stops a hidden slot from keeping the click action of an
                // earlier entry.
                button.setOnClickListener(null);
            }
        }
    }

    /**
     * Makes one pooled button. It is borderless, with 13sp centred text, at least 78dp wide and
     * 29dp tall, 13dp padding on each side, and a 15dp gap from the button to its left.
     */
    private Button createNormalButton() {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setTextSize(13);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth((int) ScreenUtils.dpToPx(78));
        int padding = (int) ScreenUtils.dpToPx(13);
        button.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams (
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) ScreenUtils.dpToPx(29));
        buttonLp.leftMargin = (int) ScreenUtils.dpToPx(15);
        // The params are set on the button itself, so the plain addView in initButtons keeps this
        // height and margin.
        button.setLayoutParams(buttonLp);
        return button;
    }

    /**
     * Sets the label and colours from the entry. A style other than NORMAL or COLORFUL changes
     * only the text, so a reused button keeps the colours it had for an earlier entry.
     */
    private void changeButtonStyle(Button button, OrderDetail.ButtonBean buttonBean) {
        button.setText(buttonBean.getName());
        if (buttonBean.getStyle() == ButtonStyle.NORMAL) {
            button.setTextColor(getResources().getColor(R.color.color_535353));
            button.setBackgroundResource(R.drawable.background_order_button_white);
        } else if (buttonBean.getStyle() == ButtonStyle.COLORFUL) {
            button.setTextColor(Color.WHITE);
            button.setBackgroundResource(R.drawable.background_order_button_buyer);
        }
    }

    /**
     * 按钮样式：1白底灰字，2彩色背景白字
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface ButtonStyle {
        int NORMAL = 1;
        int COLORFUL = 2;
    }

    /**
     * 按钮状态值
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface Buttons {
        /**
         * Codes compared with each entry's code in the click handler built by setButtons.
         */
        String refundFinish2 = "refundFinish2";
        String refunding2 = "refunding2";
        String closeOrder2 = "closeOrder2";
        String detail2 = "detail2";
        String payOrder2 = "payOrder2";
        String confirmReceipt2 = "confirmReceipt2";
        String showLogistics2 = "showLogistics2";
        String evaluate2 = "evaluate2";
        String evaluated2 = "evaluated2";

        String refund2 = "refund2";
        String cancelRefund2 = "cancelRefund2";
    }

    /**
     * 按钮点击回调接口
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnButtonClickListener {
        /**
         * Each callback runs from a button's click handler; only onDeliveryClick and
         * onEvaluateDoneClick receive the entry's url.
         */
        void onOrderInfoClick();

        void onRefundClick();

        void onCancelRefundClick();

        /**
         * Shared by refunding2 and refundFinish2 entries.
         */
        void onRefundIngClick();

        void onPayClick();

        void onOrderCloseClick();

        /**
         * Receives the url of a showLogistics2 entry.
         */
        void onDeliveryClick(String delivery);

        void onEnsureClick();

        void onEvaluateClick();

        /**
         * Receives the url of an evaluated2 entry.
         */
        void onEvaluateDoneClick(String evaluate);
    }

    /**
     * 按钮点击回调接口的空实现，按需覆写即可。
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class SimpleButtonClickListener implements OnButtonClickListener {

        @Override
        public void onOrderInfoClick() {

        }

        @Override
        public void onRefundClick() {

        }

        @Override
        public void onPayClick() {

        }

        @Override
        public void onOrderCloseClick() {

        }

        @Override
        public void onDeliveryClick(String delivery) {

        }

        @Override
        public void onEnsureClick() {

        }

        @Override
        public void onEvaluateClick() {

        }

        @Override
        public void onEvaluateDoneClick(String evaluate) {

        }

        @Override
        public void onCancelRefundClick() {

        }

        @Override
        public void onRefundIngClick() {

        }
    }
}
