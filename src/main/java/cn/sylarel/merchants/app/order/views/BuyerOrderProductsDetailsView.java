/*
 * Shows an order's products as a vertical list, with a "更多" label and a thin divider below it, all
 * stacked in this vertical LinearLayout. setProducts gives the adapter the order id, the status
 * and the product list, and the adapter builds each row. setStorage decides whether the label and
 * divider appear. Both start hidden, so only the list shows until setStorage turns them on.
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
import cn.sylarel.merchants.app.order.adapter.BuyerOrderProductDetailsAdapter;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 买家订单产品详情信息区域
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderProductsDetailsView extends LinearLayout {
    private RecyclerView mRecyclerView;
    /**
     * Builds the product rows and receives the order id and status as well as the list.
     */
    private BuyerOrderProductDetailsAdapter mAdapter;
    private TextView mMoreTextView;
    /**
     * Divider that is shown and hidden together with mMoreTextView.
     */
    private View mLineView;

    public BuyerOrderProductsDetailsView(Context context) {
        this(context, null);
    }

    public BuyerOrderProductsDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyerOrderProductsDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        mAdapter = new BuyerOrderProductDetailsAdapter(context);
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
     * Order id and status go to the adapter before replaceAll, so both are already set when it
     * takes the new products.
     */
    public void setProducts(String orderID,String orderStatus,List<OrderDetail.ProductBean> products) {
        mAdapter.setOrderId(orderID);
        mAdapter.setOrderStatus(orderStatus);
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
