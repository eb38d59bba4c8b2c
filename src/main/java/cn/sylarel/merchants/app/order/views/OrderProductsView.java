/*
 * Lists an order's products in a vertical RecyclerView built in code, followed by a "更多" text and
 * a thin divider that show together only when the storage info asks for more. The status is handed
 * to the adapter only inside setProducts, so setmStatus should run before the products are set.
 * setStorage controls the footer on its own.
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
import cn.sylarel.merchants.app.order.adapter.OrderProductAdapter;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderProductsView extends LinearLayout {

    private RecyclerView mRecyclerView;
    private OrderProductAdapter mAdapter;
    private TextView mMoreTextView;
    private View mLineView;
    private int mStatus;

    /**
     * Stores the status and refreshes the adapter, but the adapter gets the new value only on the
     * next setProducts call.
     */
    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
        this.mAdapter.notifyDataSetChanged();
    }

    public OrderProductsView(Context context) {
        this(context, null);
    }

    public OrderProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderProductsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        // All children are created here rather than inflated, and they are added in this order:
        // list, "更多" text, divider.
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        /*禁止滑动到边界的回弹效果*/
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new OrderProductAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        mMoreTextView = new TextView(context);
        mMoreTextView.setText("更多");
        mMoreTextView.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        mMoreTextView.setGravity(Gravity.CENTER);
        mMoreTextView.setVisibility(View.GONE);
        mLineView = new View(context);
        mLineView.setBackgroundColor(getResources().getColor(R.color.color_E5E5E5));
        // The divider is 0.5dp high and full width, inset 15dp from the left.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(0.5f));
        layoutParams.leftMargin = (int) ScreenUtils.dpToPx(15f);
        mLineView.setVisibility(View.GONE);
        addView(mRecyclerView);
        // The "更多" row is 45dp high with its text centred.
        addView(mMoreTextView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(45f)));
        addView(mLineView, layoutParams);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setProducts(List<OrderDetail.ProductBean> products) {
        mAdapter.setmStatus(mStatus);
        mAdapter.replaceAll(products);
    }

    /**
     * A null storage, or any showMore other than 1, hides both the text and the divider.
     */
    public void setStorage(OrderInfo.StorageBean storage) {
        if (storage == null) {
            mMoreTextView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
            return;
        }
        if (storage.getShowMore() == 1) {
            mMoreTextView.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
        } else {
            mMoreTextView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }
    }

}
