/*
 * Lists payment methods, each with an icon, a name, an optional intro line and an optional tag
 * image, and keeps one selected row. The selection is held twice: in each item's checked flag and
 * in mCheckedPos. A tap clears the old row's flag and selector, marks the tapped row, then
 * forwards the tap to the optional listener. The RecyclerView given to the constructor lets the
 * tap handler reach the old row's holder directly when it is laid out, with notifyItemChanged as
 * the fallback.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.model.response.PayWayResponse;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.order")
public class PayWayAdapter extends QuickRecyclerAdapter<PayWayResponse.PayWay> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 means no checked row has been found yet. A row marked checked in the data is looked up
     * on the first tap.
     */
    private int mCheckedPos = -1;
    /**
     * Used only by the tap handler to look up the holder at mCheckedPos.
     */
    private RecyclerView mRecyclerView;

    public PayWayAdapter(Context context, RecyclerView recyclerView) {
        super(context, R.layout.item_pay_way);
        mContext = context;
        mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, PayWayResponse.PayWay data, final int position) {
        final ImageView iconIv = (ImageView) holder.getView(R.id.iv_pay_way_icon);
        ImageHelper.loadImage(mContext, data.getIcon(), iconIv);
        holder.setText(R.id.tv_pay_way_name, data.getWay());
        // Both the intro and tag views set visibility in each branch, so a recycled row resets to
        // match its new data.
        if (!TextUtils.isEmpty(data.getIntro())) {
            holder.getView(R.id.tv_pay_way_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_pay_way_intro, data.getIntro());
        } else {
            holder.getView(R.id.tv_pay_way_intro).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getPic())) {
            holder.getView(R.id.iv_pay_way_tag).setVisibility(View.VISIBLE);
            ImageView tagIv = (ImageView) holder.getView(R.id.iv_pay_way_tag);
            // The tag image is requested as a bitmap decoded in ARGB_8888.
            Glide.with(mContext)
                    .asBitmap()
                    .load(data.getPic())
                    .apply(new RequestOptions()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .placeholder(0))
                    .into(tagIv);
        } else {
            holder.getView(R.id.iv_pay_way_tag).setVisibility(View.GONE);
        }
        final ImageView selectIv = (ImageView) holder.getView(R.id.iv_pay_way_choose);
        // The selector follows the data flag on every bind, so a row rebound after
        // notifyItemChanged picks up the cleared flag.
        selectIv.setSelected(data.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lazy lookup on the first tap: mData is scanned for the first checked item. For
                // example, if item 2 arrived checked, mCheckedPos becomes 2; if none did, it stays
                // -1 and nothing is cleared below.
                if (mCheckedPos == -1) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).isChecked()) {
                            mCheckedPos = i;
                            break;
                        }
                    }
                }
                if (mCheckedPos != -1) {
                    BaseViewHolder baseViewHolder = null;
                    // If the old row's holder is laid out, its selector is flipped directly
                    // without a rebind. Otherwise notifyItemChanged schedules a rebind, and by the
                    // time convert runs the flag has already been cleared on the next line.
                    if ((baseViewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mCheckedPos)) != null) {
                        ((ImageView) baseViewHolder.getView(R.id.iv_pay_way_choose)).setSelected(false);
                    } else {
                        notifyItemChanged(mCheckedPos);
                    }
                    mData.get(mCheckedPos).setChecked(false);
                }
                // position is the value captured when this row was bound. Tapping the row that is
                // already selected clears and then re-sets it, so it stays selected and the
                // listener fires again.
                mCheckedPos = position;
                mData.get(mCheckedPos).setChecked(true);
                selectIv.setSelected(true);
                // The listener is optional and receives the row view and the bound position.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @ModuleAnnotation("app.order")
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
