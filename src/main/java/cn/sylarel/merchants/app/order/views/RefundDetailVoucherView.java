/*
 * Shows a refund-voucher row: a grey label "退款凭证：" on the left and a five-column grid of voucher
 * images to its right, all built in code without an XML layout. The caller passes one
 * comma-separated string of image sources to setVoucher. setVoucher splits it and hands the pieces
 * to the inner VoucherAdapter, which loads each into a rounded image and opens a preview of the
 * whole list on tap. getLabel gives callers the label so they can restyle it.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundDetailVoucherView extends LinearLayout {

    /**
     * Kept so the inner adapter can load images and open the preview with it.
     */
    private Context mContext;
    private RecyclerView mRecyclerView;
    private VoucherAdapter mAdapter;
    private TextView textView;

    public RefundDetailVoucherView(Context context) {
        this(context, null);
    }

    public RefundDetailVoucherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundDetailVoucherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view sets its own params here: full width, height of its content, and a 10 dp top
        // margin converted to pixels.
        layoutParams.setMargins(0, (int) ScreenUtils.dpToPx(10), 0, 0);
        setLayoutParams(layoutParams);
        textView = new TextView(mContext);
        textView.setText("退款凭证：");
        textView.setTextSize(13);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.color_868686));

        mRecyclerView = new RecyclerView(mContext);
        // Five columns per row, so for example 12 vouchers fill rows of 5, 5 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        // The grid takes no part in nested scrolling and shows no overscroll effect, so scrolling
        // is left to whatever container holds this row.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecyclerView.setFocusableInTouchMode(false);
        mAdapter = new VoucherAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        // The label is added first and the grid second, because a horizontal LinearLayout places
        // children left to right in the order they were added.
        addView(textView);
        addView(mRecyclerView);
    }

    public TextView getLabel() {
        return textView;
    }

    /**
     * voucherContent must not be null, or split throws a NullPointerException. Splitting on ","
     * keeps empty entries in the middle and drops trailing ones, so "a.jpg,b.jpg," gives two items
     * and "a.jpg,,b.jpg" gives three with an empty middle one. Each call passes the complete new
     * list to replaceAll.
     */
    public void setVoucher(String voucherContent) {
        String[] split = voucherContent.split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            list.add(split[i]);
        }
        mAdapter.replaceAll(list);
    }


    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    private class VoucherAdapter extends QuickRecyclerAdapter<String> {

        public VoucherAdapter(Context context, int... layoutResIds) {
            // Every row is inflated from R.layout.adapter_refund_voucher.
            super(context, R.layout.adapter_refund_voucher);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final String item, final int position) {
            RoundCornerImageView image = (RoundCornerImageView) holder.getView(R.id.iv_pic);
            ImageHelper.loadImage(mContext, item, image);
            holder.itemView.setOnClickListener(v -> Routers.openImagePreview(mContext, mData, position));
        }
    }
}
