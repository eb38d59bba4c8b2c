/*
 * Builds a vertical card showing a refused refund: a product list on top, then a reason row and a
 * note row (each a label and content text pair), then a voucher strip. The constructor creates all
 * children in that fixed order. Callers then fill the list through setProducts and the text and
 * voucher through setRefundDetail. setRefundDetail only changes text and visibility on views the
 * constructor made, so the same card can be refilled with another RefundInfo.
 */
package cn.sylarel.merchants.app.order.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.RefundDetailProductsAdapter;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundHeaderCardRefuse extends LinearLayout {
    /**
     * Row 0 holds the refusal reason and row 1 the refusal note. setTextContent relies on each
     * row's child 0 being the label and child 1 the content.
     */
    private LinearLayout[] linearLayouts = new LinearLayout[2];
    private RecyclerView mRecyclerView;
    /**
     * Created once in the constructor. Its rows are swapped wholesale by setProducts.
     */
    private RefundDetailProductsAdapter mAdapter;
    private RefundDetailVoucherView mRefundDetailVoucherView;

    /**
     * Both shorter constructors chain to the three-argument one, so every way of creating the card
     * runs the same setup.
     */
    public RefundHeaderCardRefuse(Context context) {
        this(context, null);

    }

    public RefundHeaderCardRefuse(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundHeaderCardRefuse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.background_refund_header_card);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(false);
        // With nested scrolling off, the list does not take part in nested scrolling, and it grows
        // to fit its content because the size is not fixed.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRecyclerView.setFocusableInTouchMode(false);
        mAdapter = new RefundDetailProductsAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView);
        for (int i = 0; i < linearLayouts.length; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(HORIZONTAL);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 10dp top margin separates each row from the view above it. The cast to int
            // truncates the pixel value.
            layoutParams.setMargins(0, (int) ScreenUtils.dpToPx(10), 0, 0);
            linearLayout.setLayoutParams(layoutParams);
            TextView textView1 = new TextView(context);
            // The single-argument setTextSize uses scaled pixels, so both texts follow the user's
            // font scale.
            textView1.setTextSize(12);
            textView1.setGravity(Gravity.CENTER_VERTICAL);
            textView1.setTextColor(getResources().getColor(R.color.color_868686));
            TextView textView2 = new TextView(context);
            textView2.setTextSize(12);
            textView2.setGravity(Gravity.CENTER_VERTICAL);
            textView2.setTextColor(getResources().getColor(R.color.color_868686));
            // The explicit indices 0 and 1 are the positions setTextContent reads back with
            // getChildAt.
            linearLayout.addView(textView1, 0);
            linearLayout.addView(textView2, 1);
            linearLayouts[i] = linearLayout;
            addView(linearLayout);
        }

        // The voucher strip is added after both rows and stays hidden until setRefundDetail finds
        // a voucher.
        mRefundDetailVoucherView = new RefundDetailVoucherView(context);
        TextView label = mRefundDetailVoucherView.getLabel();
        label.setText("凭证图片：");
        label.setTextSize(12);
        mRefundDetailVoucherView.setVisibility(View.GONE);
        addView(mRefundDetailVoucherView);
    }

    /**
     * Delegates straight to the adapter. Calling it again replaces the earlier products rather
     * than appending to them.
     */
    public void setProducts(List<OrderDetail.ProductBean> products) {
        mAdapter.replaceAll(products);
    }

    @SuppressLint("SetTextI18n")
    public void setRefundDetail(RefundInfo refundInfo) {
        // Row 0 is never hidden. It keeps its label even when the reason is empty or null.
        setTextContent("拒绝原因：", refundInfo.getRefuseReason(), 0);
        // TextUtils.isEmpty is true for both null and "", so either one hides the note row.
        // Visibility is set in both branches so a refill clears the state from the previous
        // RefundInfo.
        if (!TextUtils.isEmpty(refundInfo.getRefuseAppend())) {
            linearLayouts[1].setVisibility(View.VISIBLE);
            setTextContent("拒绝说明：", refundInfo.getRefuseAppend(), 1);
        } else {
            linearLayouts[1].setVisibility(View.GONE);
        }
        // Same show-or-hide pattern as the note row. An empty or null voucher leaves the strip
        // GONE, so it takes no space.
        if (!TextUtils.isEmpty(refundInfo.getRefuseVoucher())) {
            mRefundDetailVoucherView.setVisibility(View.VISIBLE);
            // Only reached with a non-empty voucher string, which setVoucher needs.
            mRefundDetailVoucherView.setVoucher(refundInfo.getRefuseVoucher());
        } else {
            mRefundDetailVoucherView.setVisibility(View.GONE);
        }
    }

    private void setTextContent(String title, String content, int index) {
        // An index outside 0..1 throws inside the try; the exception is only logged and no text
        // changes.
        try {
            TextView tvLabel = (TextView) linearLayouts[index].getChildAt(0);
            TextView tvContent = (TextView) linearLayouts[index].getChildAt(1);
            tvLabel.setText(title);
            tvContent.setText(content);
        } catch (Exception e) {
            // A failed update is only printed to the stack trace, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * Returns the instance built in the constructor, with its layout manager and adapter already
     * attached.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
