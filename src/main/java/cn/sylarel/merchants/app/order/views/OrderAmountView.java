/*
 * Builds an order total block entirely in code: a 44dp row aligned to the right, holding product
 * count text, the order amount and the shipping fee, followed by a thin divider. The constructor
 * creates the children and fixes their sizes and colors once. setOrderInfo only changes the three
 * texts, so it can be called again whenever the order changes.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderAmountView extends LinearLayout {

    private LinearLayout mLinearLayout;
    private TextView mOrderCountTextView;
    private TextView mOrderAmountTextView;
    private TextView mOrderPostTextView;

    public OrderAmountView(Context context) {
        this(context, null);
    }

    public OrderAmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical, so the text row and the divider stack one above the other.
        setOrientation(VERTICAL);
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(HORIZONTAL);
        // Right and center alignment makes the three texts sit against the right edge in one
        // vertically centered line.
        mLinearLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mOrderCountTextView = new TextView(context);
        // Plain setTextSize values are in sp, so count and fee text use 13sp and the amount uses
        // 18sp.
        mOrderCountTextView.setTextSize(13f);
        mOrderCountTextView.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        mOrderAmountTextView = new TextView(context);
        mOrderAmountTextView.setTextSize(18);
        mOrderAmountTextView.setTextColor(Color.BLACK);
        mOrderPostTextView = new TextView(context);
        mOrderPostTextView.setTextSize(13);
        mOrderPostTextView.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        mLinearLayout.addView(mOrderCountTextView);
        mLinearLayout.addView(mOrderAmountTextView);
        mLinearLayout.addView(mOrderPostTextView);

        // The pixel value from dpToPx is cast to int, which drops any fraction.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(44F));
        // Both sides of the text row are inset by 15dp.
        layoutParams.leftMargin = layoutParams.rightMargin = (int) ScreenUtils.dpToPx(15F);
        addView(mLinearLayout, layoutParams);


        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.color_E5E5E5));
        // A 0.5dp divider indented only on the left, so it runs to the right edge.
        LayoutParams lineParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(0.5F));
        lineParams.leftMargin = (int) ScreenUtils.dpToPx(15F);
        addView(line, lineParams);
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        // A product count of 3 gives "共计3件产品 合计："; %s accepts any type, and null is printed as
        // "null".
        mOrderCountTextView.setText(String.format("共计%s件产品 合计：", orderInfo.getProdCount()));
        // The amount is shown exactly as OrderInfo returns it.
        mOrderAmountTextView.setText(orderInfo.getOrderFee());
        // The fee is wrapped with a leading space and parentheses; a fee "10" shows as " (10)".
        mOrderPostTextView.setText(String.format(" (%s)", orderInfo.getTransFee()));
    }
}
