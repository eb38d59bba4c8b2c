/*
 * Shows payment methods as a single-choice list, where each row has an icon, a name, an optional
 * intro line, an optional tag image and a check mark. The checked state is kept both in each
 * PayWay's isChecked flag and in mCheckedPos, which convert fills from the data as rows are bound.
 * A tap clears the previously checked row through mRecyclerView when that row's view holder is on
 * screen and marks the tapped row. It then reports the row view and position to the
 * OnItemClickListener.
 */
package cn.sylarel.ai.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.ai.R;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.PayWayResponse;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class CaiDouPayAdapter extends QuickRecyclerAdapter<PayWayResponse.PayWay> {

    /**
     * Index of the checked PayWay, or -1 before any checked row has been bound or tapped.
     */
    private int mCheckedPos = -1;

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Must be the RecyclerView this adapter is attached to, because its view holders are looked up
     * by layout position on each tap.
     */
    private RecyclerView mRecyclerView;

    public CaiDouPayAdapter(Context context, RecyclerView recyclerView) {
        super(context, R.layout.adapter_dou_pay_way);
        this.mContext = context;
        this.mRecyclerView = recyclerView;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, PayWayResponse.PayWay payWay, final int position) {
        final ImageView ivWayIcon = (ImageView) baseViewHolder.getView(R.id.iv_pay_way_icon);
        ImageHelper.loadImage(mContext, payWay.getIcon(), ivWayIcon);
        baseViewHolder.setText(R.id.tv_pay_way_name, payWay.getWay());
        // Visibility is set in both branches so that a recycled row never shows another method's
        // intro or tag.
        if (!TextUtils.isEmpty(payWay.getIntro())) {
            baseViewHolder.getView(R.id.tv_pay_way_intro).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_pay_way_intro, payWay.getIntro());
        } else {
            baseViewHolder.getView(R.id.tv_pay_way_intro).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(payWay.getPic())) {
            baseViewHolder.getView(R.id.iv_pay_way_tag).setVisibility(View.VISIBLE);
            final ImageView ivPayWayTag = (ImageView) baseViewHolder.getView(R.id.iv_pay_way_tag);
            // Asks Glide to prefer ARGB_8888 decoding, which keeps full color and alpha for the
            // tag image.
            ImageHelper.asBitmap(mContext, payWay.getPic())
                    .apply(new RequestOptions().
                            format(DecodeFormat.PREFER_ARGB_8888)
                            .placeholder(0))
                    .into(ivPayWayTag);
        } else {
            baseViewHolder.getView(R.id.iv_pay_way_tag).setVisibility(View.GONE);
        }

        final ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_pay_way_choose);
        imageView.setSelected(payWay.isChecked());
        // Data that arrives with a checked flag sets mCheckedPos here; if several rows are
        // flagged, the last one bound wins.
        if (payWay.isChecked()) {
            mCheckedPos = position;
        }
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCheckedPos != -1) {
                    // Clear the previous choice directly if its holder is visible, otherwise rebind it
                    BaseViewHolder viewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mCheckedPos);
                    if (viewHolder != null) {
                        ((ImageView) viewHolder.getView(R.id.iv_pay_way_choose)).setSelected(false);
                    } else {
                        // The rebind runs on a later layout pass, after the flag below has been
                        // cleared, so the rebound row draws unchecked.
                        notifyItemChanged(mCheckedPos);
                    }
                    mData.get(mCheckedPos).setChecked(false);
                }
                // Tapping the row that is already checked clears it and then sets it again, so it
                // stays checked.
                mCheckedPos = position;
                mData.get(mCheckedPos).setChecked(true);
                imageView.setSelected(true);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(baseViewHolder.itemView, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
