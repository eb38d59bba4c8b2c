/*
 * Lists the products of a seller's order, optionally followed by a centred "更多" row and a thin
 * divider. Everything is built in code as a vertical stack, with the list first, then the more
 * row, then the divider. setProducts feeds the order id and products to
 * SellerOrderProductDetailsAdapter. setStorage decides whether the more row and the divider
 * appear; both start hidden, and every branch shows or hides the two together.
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
import cn.sylarel.merchants.app.order.adapter.SellerOrderProductDetailsAdapter;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 商家订单详情 商品
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerOrderProductsDetailsView extends LinearLayout {
    private RecyclerView mRecyclerView;
    private SellerOrderProductDetailsAdapter mAdapter;
    private TextView mMoreTextView;
    /**
     * This divider sits under the more row, and its visibility always matches mMoreTextView.
     */
    private View mLineView;

    public SellerOrderProductsDetailsView(Context context) {
        this(context, null);
    }

    public SellerOrderProductsDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerOrderProductsDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(false);
        // The list takes no part in nested scrolling and shows no overscroll effect, so scrolling
        // is left to the enclosing container.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mAdapter = new SellerOrderProductDetailsAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        mMoreTextView = new TextView(context);
        mMoreTextView.setText("更多");
        mMoreTextView.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        mMoreTextView.setGravity(Gravity.CENTER);
        // Stays hidden until setStorage shows it.
        mMoreTextView.setVisibility(GONE);

        mLineView = new View(context);
        mLineView.setBackgroundColor(getResources().getColor(R.color.color_E5E5E5));
        // The divider is full width and 0.5 dp tall, with a 15 dp inset on the left.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(0.5f));
        layoutParams.leftMargin = (int) ScreenUtils.dpToPx(15);
        mLineView.setVisibility(GONE);
        addView(mRecyclerView);
        // The more row gets a fixed height of 45 dp.
        addView(mMoreTextView, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(45)));
        addView(mLineView, layoutParams);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * The order id is handed to the adapter first, and then the product list is replaced.
     */
    public void setProducts(String orderId, List<OrderDetail.ProductBean> productBeans) {
        mAdapter.setOrderId(orderId);
        mAdapter.replaceAll(productBeans);
    }

    /**
     * Shows the more row and the divider only when storage is non-null and getShowMore() is
     * exactly 1. A null storage, 0 or any other value such as 2 hides both.
     */
    public void setStorage(OrderInfo.StorageBean storage) {
        if (storage == null) {
            mMoreTextView.setVisibility(GONE);
            mLineView.setVisibility(GONE);
        } else {
            if (storage.getShowMore() == 1) {
                mMoreTextView.setVisibility(VISIBLE);
                mLineView.setVisibility(VISIBLE);
            } else {
                mMoreTextView.setVisibility(GONE);
                mLineView.setVisibility(GONE);
            }
        }

    }
}
