/*
 * Builds in code a right-aligned row of three text views for product count, order total and
 * freight, with a thin divider beneath it, and fills them from an OrderInfo through setOrderInfo.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 订单金额行：产品数量、合计金额和运费
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderAmountView extends LinearLayout {

    /**
     * Holds the three text views in reading order: count, total, freight.
     */
    private LinearLayout mLinearLayout;

    private TextView mOrderCountTextView;
    private TextView mOrderAmountTextView;
    private TextView mOrderPostTextView;

    public BuyerOrderAmountView(Context context) {
        this(context, null);
    }

    public BuyerOrderAmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyerOrderAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Vertical, so the amount row sits above the divider line.
        setOrientation(VERTICAL);

        //金额所在的横向布局
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(HORIZONTAL);
        // Right gravity packs the three texts against the right edge of the 44dp row.
        mLinearLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        //总数量文本
        mOrderCountTextView = new TextView(context);
        mOrderCountTextView.setTextSize(13);
        mOrderCountTextView.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        //总共多少金额
        mOrderAmountTextView = new TextView(context);
        mOrderAmountTextView.setTextSize(18);
        mOrderAmountTextView.setTextColor(Color.BLACK);
        //邮费
        mOrderPostTextView = new TextView(context);
        mOrderPostTextView.setTextSize(13);
        mOrderPostTextView.setTextColor(getResources().getColor(R.color.color_2F2F2F));

        mLinearLayout.addView(mOrderCountTextView);
        mLinearLayout.addView(mOrderAmountTextView);
        mLinearLayout.addView(mOrderPostTextView);

        // dpToPx returns a float; the cast drops any fraction.
        int height = (int) ScreenUtils.dpToPx(44);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // The row gets 15dp on both sides, but the divider below gets only a left margin, so it
        // reaches the right edge.
        params.rightMargin = params.leftMargin = (int) ScreenUtils.dpToPx(15);
        addView(mLinearLayout, params);

        //添加底部分割线
        View view = new View(context);
        view.setBackgroundColor(getResources().getColor(R.color.color_E5E5E5));
        height = (int) ScreenUtils.dpToPx(0.5f);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.leftMargin = (int) ScreenUtils.dpToPx(15);
        addView(view, params);
    }

    /**
     * orderInfo must not be null, since it is read without a check.
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        // When storage is null the count text is cleared.
        if (orderInfo.getStorage() != null) {
            // For a prodCount of 3 this shows "共计3件产品 合计：" before the total.
            mOrderCountTextView.setText(String.format("共计%s件产品 合计：", orderInfo.getProdCount()));
        } else {
            mOrderCountTextView.setText("");
        }
        mOrderAmountTextView.setText(orderInfo.getOrderFee());
        // The freight is wrapped in parentheses after a leading space, e.g. " (0.00)"; a null fee
        // prints as " (null)".
        mOrderPostTextView.setText(String.format(" (%s)", orderInfo.getTransFee()));
    }

}
