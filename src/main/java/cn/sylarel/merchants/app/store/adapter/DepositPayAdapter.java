/*
 * Shows payment ways in a RecyclerView and lets the user pick exactly one. Each row gets an icon,
 * a name, an optional intro line and an optional tag image. mCheckedPos remembers which row is
 * selected. It is set while rows are bound, from each item's checked flag, and again on every
 * click. A click first clears the old row's indicator and data flag, then marks the clicked row
 * and passes the click to the listener.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.PayWayResponse;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositPayAdapter extends QuickRecyclerAdapter<PayWayResponse.PayWay> {

    /**
     * Holds -1 while no row is selected, and the click handler skips clearing in that case.
     */
    private int mCheckedPos = -1;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Used only to find the view holder of the previously selected row, so that its indicator can
     * be cleared without a full rebind.
     */
    private RecyclerView mRecyclerView;

    public DepositPayAdapter(Context context, RecyclerView recyclerView) {
        super(context, new int[]{R.layout.item_pay_way});
        mContext = context;
        mRecyclerView = recyclerView;
    }

    /**
     * 设置监听事件
     *
     * @param onItemClickListener 监听事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, PayWayResponse.PayWay item, int position) {
        ImageView iv_pay_way = holder.getView(R.id.iv_pay_way_icon);
        ImageHelper.loadImage(mContext, item.getIcon(), iv_pay_way);
        holder.setText(R.id.tv_pay_way_name, item.getWay());
        // Visibility is set in both branches because views are reused, and a row with no intro
        // must not keep the previous item's text.
        if (!TextUtils.isEmpty(item.getIntro())) {
            holder.getView(R.id.tv_pay_way_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_pay_way_intro, item.getIntro());
        } else {
            holder.getView(R.id.tv_pay_way_intro).setVisibility(View.GONE);
        }
        // The tag image is loaded only when a picture is present; otherwise the view is hidden, so
        // a reused row does not show a stale tag.
        if (!TextUtils.isEmpty(item.getPic())) {
            holder.getView(R.id.iv_pay_way_tag).setVisibility(View.VISIBLE);
            final ImageView iv_pay_way_tag = holder.getView(R.id.iv_pay_way_tag);
            ImageHelper.asBitmap(mContext, item.getPic())
                    .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0))
                    .into(iv_pay_way_tag);
        } else {
            holder.getView(R.id.iv_pay_way_tag).setVisibility(View.GONE);
        }
        final ImageView imageView = holder.getView(R.id.iv_pay_way_choose);
        imageView.setSelected(item.isChecked());
        // If several items arrive already checked, the one bound last becomes mCheckedPos.
        if (item.isChecked()) {
            mCheckedPos = position;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckedPos != -1) {
                    // This returns null when the old row is not currently laid out, for example
                    // when it has scrolled off screen.
                    BaseViewHolder baseViewHolder =
                            (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mCheckedPos);
                    if (baseViewHolder != null) {
                        ImageView imageView = baseViewHolder.getView(R.id.iv_pay_way_choose);
                        imageView.setSelected(false);
                    } else {
                        // A rebind is scheduled instead, and it runs after the data flag is
                        // cleared below, so the rebound row shows as unselected.
                        notifyItemChanged(mCheckedPos);
                    }
                    mData.get(mCheckedPos).setChecked(false);
                }
                // position is the value captured when this row was bound; it is used for both the
                // data flag and the listener callback.
                mCheckedPos = position;
                mData.get(mCheckedPos).setChecked(true);
                // imageView belongs to this row's own binding, so the new indicator updates
                // without a rebind.
                imageView.setSelected(true);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
