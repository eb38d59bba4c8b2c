/*
 * Builds a vertical block of refunded products for a seller order: a list driven by
 * SellerRefundProductAdapter, then a centred "more" row and a thin divider beneath it. Callers
 * fill the list through setProducts and decide through setStorage whether the more row and divider
 * appear. Both extra views start hidden and are always shown or hidden together.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.SellerRefundProductAdapter;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerRefundProductsView extends LinearLayout {

    private RecyclerView mRecyclerView;
    private SellerRefundProductAdapter mAdapter;
    private TextView mMoreTextView;
    private View mLineView;

    public SellerRefundProductsView(Context context) {
        this(context, null);
    }

    public SellerRefundProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the children are created in code rather than inflated. They
     * are added as list, then more row, then divider, which fixes their top-to-bottom order.
     */
    public SellerRefundProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The list may change size with its item count. Nested scrolling is off so the list does
        // not take scroll gestures meant for an enclosing scrolling parent.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mAdapter = new SellerRefundProductAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

        mMoreTextView = new TextView(context);
        mMoreTextView.setText("更多");
        mMoreTextView.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        mMoreTextView.setGravity(Gravity.CENTER);
        mMoreTextView.setVisibility(View.GONE);
        mLineView = new View(context);
        mLineView.setBackgroundColor(getResources().getColor(R.color.color_E5E5E5));
        // The divider fills the width and is 0.5dp tall, inset by 15dp on the left.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(0.5f));
        layoutParams.leftMargin = (int) ScreenUtils.dpToPx(15);
        mLineView.setVisibility(View.GONE);
        addView(mRecyclerView);
        addView(mMoreTextView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(45)));
        addView(mLineView, layoutParams);
    }

    /**
     * Exposes the inner list to callers that need to configure it directly.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setProducts(List<OrderDetail.ProductBean> products) {
        mAdapter.replaceAll(products);
    }

    /**
     * A null storage hides the more row and the divider. Otherwise they appear only when
     * getShowMore() is exactly 1, so 0, 2 or any other value hides them.
     */
    public void setStorage(OrderInfo.StorageBean storageBean) {
        if (null == storageBean) {
            mMoreTextView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        } else {
            if (storageBean.getShowMore() == 1) {
                mMoreTextView.setVisibility(View.VISIBLE);
                mLineView.setVisibility(View.VISIBLE);
            } else {
                mMoreTextView.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
            }
        }
    }

}
