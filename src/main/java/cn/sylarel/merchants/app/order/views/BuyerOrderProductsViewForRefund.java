/*
 * Lays out the products of an order for the refund screen as a vertical stack, built in code. The
 * stack holds a product list, a "更多" row and a thin divider. setProducts fills the list through
 * its adapter. setStorage decides whether the row and the divider are visible, and the two always
 * change together.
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
import cn.sylarel.merchants.app.order.adapter.BuyerOrderProductAdapterForReFund;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("app.order")
public class BuyerOrderProductsViewForRefund extends LinearLayout {

    private RecyclerView mRecyclerView;
    private BuyerOrderProductAdapterForReFund mAdapter;
    private TextView mMoreTextView;
    private View mLineView;

    public BuyerOrderProductsViewForRefund(Context context) {
        this(context, null);
    }

    public BuyerOrderProductsViewForRefund(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyerOrderProductsViewForRefund(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are stacked top to bottom in the order they are added: list, more row, divider.
        setOrientation(LinearLayout.VERTICAL);

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The list's size follows its contents, so it is not marked fixed-size.
        mRecyclerView.setHasFixedSize(false);
        // The list does not take part in nested scrolling, so a scrolling parent handles the
        // scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setFocusableInTouchMode(false);
        mAdapter = new BuyerOrderProductAdapterForReFund(context);
        mRecyclerView.setAdapter(mAdapter);

        mMoreTextView = new TextView(context);
        mMoreTextView.setText("更多");
        mMoreTextView.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        mMoreTextView.setGravity(Gravity.CENTER);
        // The row and the divider start hidden and stay that way until setStorage asks for them.
        mMoreTextView.setVisibility(GONE);

        mLineView = new View(context);
        mLineView.setBackgroundColor(getResources().getColor(R.color.color_E5E5E5));
        // The divider height is 0.5dp cast to int, which truncates. At density 3.0 that is 1.5 px,
        // which becomes 1 px.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(0.5f));
        // The 15dp left margin indents the divider from the start edge.
        layoutParams.leftMargin = (int) ScreenUtils.dpToPx(15);
        mLineView.setVisibility(GONE);
        addView(mRecyclerView);
        // The "more" row gets a fixed height of 45dp and the full width.
        addView(mMoreTextView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(45)));
        addView(mLineView, layoutParams);
    }

    /**
     * The adapter's whole list is replaced with these products.
     */
    public void setProducts(List<OrderDetail.ProductBean> products) {
        mAdapter.replaceAll(products);
    }

    public void setStorage(OrderInfo.StorageBean storage) {
        // A null storage hides both extras, the same as any value other than 1.
        if (storage == null) {
            mMoreTextView.setVisibility(GONE);
            mLineView.setVisibility(GONE);
            return;
        }
        // Only showMore == 1 shows the row and the divider, for example 1 shows them and 0 or 2
        // hides them.
        if (storage.getShowMore() == 1) {
            mMoreTextView.setVisibility(VISIBLE);
            mLineView.setVisibility(VISIBLE);
        } else {
            mMoreTextView.setVisibility(GONE);
            mLineView.setVisibility(GONE);
        }
    }

    /**
     * Gives callers the inner list so they can configure it directly.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

}
