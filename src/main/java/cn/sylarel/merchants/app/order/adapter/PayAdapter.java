/*
 * Binds each payment-way entry into a row showing its icon, its name, an optional intro line and
 * an optional tag image, and keeps a single-choice selection across the list. The checked state
 * lives in two places: each item's checked flag and the mCheckedPos index. convert sets
 * mCheckedPos from the data while binding, and the row click listener moves it. A click clears the
 * old choice, both its choose icon and its model flag, then marks the clicked row and forwards the
 * click to the listener given through setOnItemClickListener. The RecyclerView passed to the
 * constructor must be the one showing this adapter, because it is used to find the previous row's
 * holder.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.PayWayResponse;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class PayAdapter extends QuickRecyclerAdapter<PayWayResponse.PayWay> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private RecyclerView mRecyclerView;
    /**
     * Index of the checked row, or -1 while no checked row has been bound or clicked.
     */
    private int mCheckedPos = -1;

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PayAdapter(Context context, RecyclerView recyclerView) {
        super(context, R.layout.item_pay_way);
        mContext = context;
        mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, PayWayResponse.PayWay item, final int position) {
        ImageView icon = (ImageView) holder.getView(R.id.iv_pay_way_icon);
        ImageHelper.loadImage(mContext, item.getIcon(), icon);
        holder.setText(R.id.tv_pay_way_name, item.getWay());
        // Both branches set visibility because rows are recycled, so a row without an intro would
        // otherwise keep the previous row's text.
        if (!TextUtils.isEmpty(item.getIntro())) {
            holder.getView(R.id.tv_pay_way_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_pay_way_intro, item.getIntro());
        } else {
            holder.getView(R.id.tv_pay_way_intro).setVisibility(View.GONE);
        }
        // The tag image is decoded as ARGB_8888 through Glide's RequestOptions. When the URL is
        // empty the view is hidden so a recycled row does not keep an old tag.
        if (!TextUtils.isEmpty(item.getPic())) {
            holder.getView(R.id.iv_pay_way_tag).setVisibility(View.VISIBLE);
            ImageView imageView = holder.getView(R.id.iv_pay_way_tag);
            ImageHelper.asBitmap(mContext, item.getPic()).load(item.getPic()).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0)).into(imageView);
        } else {
            holder.getView(R.id.iv_pay_way_tag).setVisibility(View.GONE);
        }
        final ImageView imageView1 = (ImageView) holder.getView(R.id.iv_pay_way_choose);
        imageView1.setSelected(item.isChecked());
        // Binding a checked item records its position, so an entry preselected in the data becomes
        // the one a later click clears.
        if (item.isChecked()) {
            mCheckedPos = position;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the old row is on screen its icon is cleared directly. Otherwise
                // notifyItemChanged rebinds it later, after its flag has been set false below, so
                // it is drawn unchecked. Example: item 2 is checked and the user taps 4, so row 2
                // is cleared, item 2's flag becomes false, mCheckedPos becomes 4 and row 4's icon
                // is selected. Tapping the row that is already checked clears it and then selects
                // it again.
                if (mCheckedPos != -1) {
                    BaseViewHolder holder1 = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mCheckedPos);
                    if (null != holder1)
                        ((ImageView) holder1.getView(R.id.iv_pay_way_choose)).setSelected(false);
                    else
                        notifyItemChanged(mCheckedPos);
                    mData.get(mCheckedPos).setChecked(false);
                }
                mCheckedPos = position;
                mData.get(mCheckedPos).setChecked(true);
                imageView1.setSelected(true);

                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }
}
