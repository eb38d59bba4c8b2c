/*
 * Shows a row of up to four order action buttons, aligned right and built from a list of
 * ButtonBean entries. The constructor creates four hidden buttons once, and setButtons reuses them
 * by index: it shows and styles one button per entry and hides the rest, so entries after the
 * fourth never appear. Each visible button maps its entry's code string to one
 * OnButtonClickListener method. SimpleButtonClickListener lets a caller override only the
 * callbacks it needs. The style number on each entry picks a white or a red look.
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

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderButtonsView extends FrameLayout {

    // 按钮样式
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface ButtonStyle {
        /**
         * Compared with ButtonBean.getStyle(); because buttons are reused, any other value leaves
         * the text color and background that an earlier call gave that button.
         */
        int NORMAL = 1;
        int COLORFUL = 2;
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnButtonClickListener {
        void onOrderConfirmClick();//"confirmOrder1"
        void onUpdatePriceClick();//"modifyPrice1"
        void onOrderDeliveryClick();//"delivery1"
        void onRefundClick();//"handleRefund1"
        void onDeliveryInfoClick(String url);//"showLogistics1"
        void onEvaluateClick();//"evaluate1"
        void onEvaluateInfoClick(String url);//"evaluated1"
        void onOrderDetailClick();//"detail1"
        void onOrderCloseClick();//"closeOrder1"
        void onAgreeRefundClick();//"agreeRefund1"
        void onRefuseRefundClick();//"refuseRefund1"
        void onRefundAndCloseClick();//"refundAndClose1"
        void onRefundManul();//"refund1"
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class SimpleButtonClickListener implements OnButtonClickListener {
        @Override
        public void onOrderConfirmClick() {

        }

        @Override
        public void onUpdatePriceClick() {

        }

        @Override
        public void onOrderDeliveryClick() {

        }

        @Override
        public void onRefundClick() {

        }

        @Override
        public void onDeliveryInfoClick(String url) {

        }

        @Override
        public void onEvaluateClick() {

        }

        @Override
        public void onEvaluateInfoClick(String url) {

        }

        @Override
        public void onOrderDetailClick() {

        }

        @Override
        public void onOrderCloseClick() {

        }

        @Override
        public void onAgreeRefundClick() {

        }

        @Override
        public void onRefuseRefundClick() {

        }

        @Override
        public void onRefundAndCloseClick() {

        }

        @Override
        public void onRefundManul() {

        }
    }

    public OrderButtonsView(Context context) {
        this(context, null);
    }

    public OrderButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Holds the buttons side by side; it wraps its content and sits vertically centered at the
        // right of this frame.
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        addView(mLinearLayout, layoutParams);

        // setButtons relies on the container holding exactly MAX_BUTTON_COUNT Button children,
        // created here before any data arrives.
        initButtons();
    }

    /**
     * Upper bound on visible buttons; it also fixes how many children initButtons creates.
     */
    private static final int MAX_BUTTON_COUNT = 4;
    private LinearLayout mLinearLayout;

    /**
     * Read at click time, so a listener set after setButtons still receives clicks; while it is
     * null, clicks are ignored.
     */
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * Every button starts hidden and unstyled until setButtons gives it an entry.
     */
    private void initButtons() {
        for (int i = 0; i < MAX_BUTTON_COUNT; i++) {
            final Button button = createNormalButton();
            button.setVisibility(View.GONE);
            mLinearLayout.addView(button);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    public void setButtons(List<OrderDetail.ButtonBean> buttonBeanList) {
        // A null or empty list hides the whole view and leaves the child buttons as they were.
        if (CollectionUtils.isNullOrEmpty(buttonBeanList)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        int buttonCount = buttonBeanList.size();
        // Walks all four slots: with 2 entries, slots 0 and 1 are shown and slots 2 and 3 are
        // hidden; with 6 entries, only the first four are used.
        for (int i = 0; i < MAX_BUTTON_COUNT; i++) {
            final Button button = (Button) mLinearLayout.getChildAt(i);
            if (i < buttonCount) {
                // Code and url are captured per slot, so each click handler uses its own entry's
                // values.
                final String code = buttonBeanList.get(i).getCode();
                final String url = buttonBeanList.get(i).getUrl();
                button.setVisibility(View.VISIBLE);
                changeButtonStyle(button, buttonBeanList.get(i));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An entry with an empty or null code makes its button do nothing when
                        // tapped.
                        if (TextUtils.isEmpty(code)) {
                            return;
                        }
                        if (null == mOnButtonClickListener) {
                            return;
                        }
                        // Dispatch is by exact string equality with the Buttons constants; a code
                        // matching no case does nothing.
                        switch (code) {
                            case Buttons.confirmOrder1:
                                mOnButtonClickListener.onOrderConfirmClick();
                                break;
                            case Buttons.modifyPrice1:
                                mOnButtonClickListener.onUpdatePriceClick();
                                break;
                            case Buttons.delivery1:
                                mOnButtonClickListener.onOrderDeliveryClick();
                                break;
                            case Buttons.handleRefund1:
                                mOnButtonClickListener.onRefundClick();
                                break;
                            case Buttons.showLogistics1:
                                // The entry's url is passed on as it is, including null.
                                mOnButtonClickListener.onDeliveryInfoClick(url);
                                break;
                                case Buttons.evaluate1:
                                mOnButtonClickListener.onEvaluateClick();
                                break;
                            case Buttons.evaluated1:
                                mOnButtonClickListener.onEvaluateInfoClick(url);
                                break;
                            case Buttons.detail1:
                                mOnButtonClickListener.onOrderDetailClick();
                                break;
                            case Buttons.closeOrder1:
                                mOnButtonClickListener.onOrderCloseClick();
                                break;
                            case Buttons.agreeRefund1:
                                mOnButtonClickListener.onAgreeRefundClick();
                                break;
                            case Buttons.refuseRefund1:
                                mOnButtonClickListener.onRefuseRefundClick();
                                break;
                            case Buttons.refundAndClose1:
                                mOnButtonClickListener.onRefundAndCloseClick();
                                break;
                            case Buttons.refund1:
                                mOnButtonClickListener.onRefundManul();
                                break;
                        }
                    }
                });
            } else {
                button.setVisibility(View.GONE);
                // Clears the handler as well, so a hidden slot keeps no callback from an earlier
                // list.
                button.setOnClickListener(null);
            }
        }
    }

    private Button createNormalButton() {
        // The borderless style leaves no default frame, so changeButtonStyle supplies the visible
        // background.
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setTextSize(13);

        button.setGravity(Gravity.CENTER);
        // Minimum 78dp wide, 13dp horizontal padding and no vertical padding, inside a fixed 29dp
        // height.
        button.setMinWidth((int) ScreenUtils.dpToPx(78F));
        int padding = (int) ScreenUtils.dpToPx(13F);
        button.setPadding(padding, 0 , padding, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) ScreenUtils.dpToPx(29F));
        // The 15dp left margin spaces buttons apart and also sits before the first one.
        layoutParams.leftMargin = (int) ScreenUtils.dpToPx(15F);
        button.setLayoutParams(layoutParams);
        return button;
    }

    /**
     * The text is always replaced; the colors change only for the two known style values.
     */
    private void changeButtonStyle(Button b, OrderDetail.ButtonBean buttonBean) {
        b.setText(buttonBean.getName());
        if (buttonBean.getStyle() == ButtonStyle.NORMAL) {
            b.setTextColor(getResources().getColor(R.color.color_535353));
            b.setBackgroundResource(R.drawable.background_order_button_white);
        } else if (buttonBean.getStyle() == ButtonStyle.COLORFUL) {
            b.setTextColor(getResources().getColor(R.color.color_FD614C));
            b.setBackgroundResource(R.drawable.background_order_button_red);
        }
    }

    /**
     * Code strings that ButtonBean entries carry; each value equals its constant's name.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface Buttons {
        // 所有的按钮列表
        String confirmOrder1 = "confirmOrder1";
        String modifyPrice1 = "modifyPrice1";
        String delivery1 = "delivery1";
        String handleRefund1 = "handleRefund1";
        String showLogistics1 = "showLogistics1";
        String evaluate1 = "evaluate1";
        String evaluated1 = "evaluated1";
        String detail1 = "detail1";
        String closeOrder1 = "closeOrder1";
        String refundFinish1 = "refundFinish1";

        String agreeRefund1 = "agreeRefund1";
        String refuseRefund1 = "refuseRefund1";
        String refundAndClose1 = "refundAndClose1";
        String refund1 = "refund1";
    }
}
