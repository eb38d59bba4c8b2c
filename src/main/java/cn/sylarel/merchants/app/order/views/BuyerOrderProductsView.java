/*
 * Shows an order's products in a list-page entry: a vertical product list, a "更多" label and a thin
 * divider stacked in this vertical LinearLayout. setProducts replaces the adapter's items.
 * setmStatus passes a status value to the adapter and redraws the rows. setStorage shows or hides
 * the label and divider together, and both start hidden. The status and the product list are set
 * through separate calls, so either can change without resending the other.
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
import cn.sylarel.merchants.app.order.adapter.BuyerOrderProductAdapter;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 买家订单列表产品信息区域
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderProductsView extends LinearLayout {
    private RecyclerView mRecyclerView;
    private BuyerOrderProductAdapter mAdapter;
    private TextView mMoreTextView;
    private View mLineView;
    /**
     * Last value passed to setmStatus; it is kept here and also handed on to the adapter.
     */
    private int mStatus;

    /**
     * Stores the status, passes it to the adapter, then calls notifyDataSetChanged so rows already
     * on screen redraw with it. Without that call they would show the old status until they were
     * bound again.
     */
    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
        if (mAdapter != null) {
            mAdapter.setmStatus(mStatus);
            mAdapter.notifyDataSetChanged();
        }
    }

    public BuyerOrderProductsView(Context context) {
        this(context, null);
    }

    public BuyerOrderProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyerOrderProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The list is not fixed-size, because its height follows the number of products.
        mRecyclerView.setHasFixedSize(false);
        // With nested scrolling off, the list does not take part in a parent's nested scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecyclerView.setFocusableInTouchMode(false);
        mAdapter = new BuyerOrderProductAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

        mMoreTextView = new TextView(context);
        mMoreTextView.setText("更多");
        mMoreTextView.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        mMoreTextView.setGravity(Gravity.CENTER);
        mMoreTextView.setVisibility(View.GONE);

        mLineView = new View(context);
        mLineView.setBackgroundColor(getResources().getColor(R.color.color_E5E5E5));
        // The divider spans the full width, is half a dp tall, and is inset 15dp from the left by
        // the margin below.
        LinearLayoutCompat.LayoutParams lineLp = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                (int) ScreenUtils.dpToPx(0.5f));
        lineLp.leftMargin = (int) ScreenUtils.dpToPx(15);

        mLineView.setVisibility(View.GONE);

        // Children are added in order: list, label, divider. This places the label and divider
        // under the rows.
        addView(mRecyclerView);
        // The label spans the full width and is 45dp tall.
        addView(mMoreTextView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                (int) ScreenUtils.dpToPx(45)));
        addView(mLineView, lineLp);


    }

    /**
     * Replaces only the items; the status given through setmStatus is not sent again here.
     */
    public void setProducts(List<OrderDetail.ProductBean> products) {
        mAdapter.replaceAll(products);
    }

    /**
     * The label and divider appear together only when storage is non-null and getShowMore()
     * returns 1. Null storage, or any other value such as 0 or 2, hides both.
     */
    public void setStorage(OrderInfo.StorageBean storage) {
        if (storage == null) {
            mMoreTextView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        } else {
            if (storage.getShowMore() == 1) {
                mMoreTextView.setVisibility(View.VISIBLE);
                mLineView.setVisibility(View.VISIBLE);
            } else {
                mMoreTextView.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives callers direct access to the inner list.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

}
