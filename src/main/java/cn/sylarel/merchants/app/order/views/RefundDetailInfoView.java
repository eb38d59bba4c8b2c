/*
 * Builds a white, padded, vertical card of refund details in code, not from a layout file. It
 * holds a title, a product list, a divider, eight label/value rows and a voucher view. The
 * constructor creates all rows up front. setOrderDetail then fills them by fixed index: order id
 * 0, refund id 1, apply time 2, type 3, product fee 4, postage fee 5, reason 6, explanation 7.
 * Only rows 3 and 7 and the voucher view are ever hidden; the other rows always show, even with
 * empty values.
 */
package cn.sylarel.merchants.app.order.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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
public class RefundDetailInfoView extends LinearLayout {
    private RecyclerView mRecyclerView;
    private RefundDetailProductsAdapter mAdapter;
    /**
     * Filled in the constructor; each row holds a title TextView at child 0 and a content TextView
     * at child 1.
     */
    private LinearLayout[] linearLayouts = new LinearLayout[8];
    private RefundDetailVoucherView mRefundDetailVoucherView;

    public RefundDetailInfoView(Context context) {
        this(context, null);
    }

    public RefundDetailInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        // 15 dp padding on the left, right and bottom, none on top.
        setPadding((int) ScreenUtils.dpToPx(15f), 0, (int) ScreenUtils.dpToPx(15f), (int) ScreenUtils.dpToPx(15f));
        TextView tvTitle = new TextView(context);
        tvTitle.setText("退款信息");
        tvTitle.setTextSize(14f);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setHeight((int) ScreenUtils.dpToPx(44f));
        tvTitle.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(false);
        // Nested scrolling is off, so the list lays out all its items inside the parent's scroll
        // instead of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRecyclerView.setFocusableInTouchMode(false);
        mAdapter = new RefundDetailProductsAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        TextView tvHeaderLine = new TextView(context);
        tvHeaderLine.setBackgroundColor(getResources().getColor(R.color.color_ECECEC));
        // A 1 dp divider with a 5 dp gap below it before the rows.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(1f));
        params.setMargins(0, 0, 0, (int)ScreenUtils.dpToPx(5f));
        tvHeaderLine.setLayoutParams(params);
        addView(tvTitle);
        addView(mRecyclerView);
        addView(tvHeaderLine);
        // Every row gets a 10 dp top margin and two 13 sp grey text views; setTextContent depends
        // on this child order.
        for (int i = 0; i < linearLayouts.length; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, (int) ScreenUtils.dpToPx(10f), 0, 0);
            linearLayout.setLayoutParams(layoutParams);
            TextView title = new TextView(context);
            title.setTextSize(13f);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setTextColor(getResources().getColor(R.color.color_868686));
            TextView content = new TextView(context);
            content.setTextSize(13f);
            content.setGravity(Gravity.CENTER_VERTICAL);
            content.setTextColor(getResources().getColor(R.color.color_868686));
            linearLayout.addView(title, 0);
            linearLayout.addView(content, 1);
            linearLayouts[i] = linearLayout;
            addView(linearLayout);
        }
        // Added last, so it appears below all eight rows.
        mRefundDetailVoucherView = new RefundDetailVoucherView(context);
        addView(mRefundDetailVoucherView);
    }

    public void setProducts(List<OrderDetail.ProductBean> beanList) {
        // Replaces the whole product list with the given items.
        mAdapter.replaceAll(beanList);
    }

    @SuppressLint("SetTextI18n")
    public void setOrderDetail(RefundInfo detail) {
        setTextContent("订单编号：", detail.getBizOrderId(), 0);
        setTextContent("退款编号：", detail.getRefundIdDesc(), 1);
        setTextContent("申请退款时间：", detail.getApplyTime(), 2);

        // A null type hides row 3, 1 shows refund only, and any other value shows return and
        // refund.
        if (detail.getApplyType() == null) {
            linearLayouts[3].setVisibility(GONE);
        } else if (detail.getApplyType() == 1) {
            linearLayouts[3].setVisibility(VISIBLE);
            setTextContent("退款类型：", "仅退款", 3);
        } else {
            linearLayouts[3].setVisibility(VISIBLE);
            setTextContent("退款类型：", "退货退款", 3);
        }
        // Fee values are shown exactly as provided, with no formatting.
        setTextContent("产品退款：", detail.getProdFee(), 4);
        setTextContent("运费退款：", detail.getPostFee(), 5);
        setTextContent("退款原因：", detail.getApplyReason(), 6);

        // The explanation row is shown only for a non-empty string.
        if (!TextUtils.isEmpty(detail.getExplain())) {
            linearLayouts[7].setVisibility(VISIBLE);
            setTextContent("退款说明：", detail.getExplain(), 7);
        } else {
            linearLayouts[7].setVisibility(GONE);
        }
        // The voucher view is shown and filled only when a voucher string is present; otherwise it
        // is hidden.
        if (!TextUtils.isEmpty(detail.getApplyVoucher())) {
            mRefundDetailVoucherView.setVisibility(VISIBLE);
            mRefundDetailVoucherView.setVoucher(detail.getApplyVoucher());
        } else {
            mRefundDetailVoucherView.setVisibility(GONE);
        }
    }

    /**
     * Sets the label and value of row i. Any exception, including an index outside 0..7 or a row
     * whose children are not TextViews, is printed and swallowed, so that row stays unchanged.
     */
    private void setTextContent(String title, String content, int i) {
        try {
            TextView titleTV = ((TextView) linearLayouts[i].getChildAt(0));
            TextView contentTV = ((TextView) linearLayouts[i].getChildAt(1));
            titleTV.setText(title);
            contentTV.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the product list, for example so a caller can attach listeners to it.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
