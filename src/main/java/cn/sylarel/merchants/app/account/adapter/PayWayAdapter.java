/*
 * Binds payment options into list rows with an icon, a name, an optional intro line and an
 * optional tag image. It also keeps a single checked row, marked by each item's checked flag and
 * the row's selected choose icon. Binding records the position of any item whose flag is set. A
 * click uses that position to uncheck the old row, in its view and in its data, before checking
 * the clicked row. The click is then passed to the optional listener.
 */
package cn.sylarel.merchants.app.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.model.response.PayWayResponse;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.account")
public class PayWayAdapter extends QuickRecyclerAdapter<PayWayResponse.PayWay> {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Position of the checked row, or -1 while none is known; set during binding from an item's
     * checked flag and again on every click.
     */
    private int mCheckedPos = -1;
    /**
     * Lets a click reach the previously checked row's view holder directly when that row is still
     * laid out.
     */
    private RecyclerView mRecyclerView;

    public PayWayAdapter(Context context, RecyclerView recyclerView) {
        super(context, new int[]{R.layout.item_pay_way});
        mContext = context;
        mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, PayWayResponse.PayWay item, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_pay_way_icon);
        ImageHelper.loadImage(mContext, item.getIcon(), imageView);
        holder.setText(R.id.tv_pay_way_name, item.getWay());
        // TextUtils.isEmpty treats both null and "" as empty, so the intro view is hidden with
        // GONE and takes no space.
        if (!TextUtils.isEmpty(item.getIntro())) {
            holder.getView(R.id.tv_pay_way_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_pay_way_intro, item.getIntro());
        } else {
            holder.getView(R.id.tv_pay_way_intro).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getPic())) {
            holder.getView(R.id.iv_pay_way_tag).setVisibility(View.VISIBLE);
            ImageView imageTag = (ImageView) holder.getView(R.id.iv_pay_way_tag);
            // The tag is decoded as an ARGB_8888 bitmap so transparent edges of the image are
            // kept.
            Glide
                    .with(mContext)
                    .asBitmap()
                    .load(item.getPic())
                    .apply(new RequestOptions()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .placeholder(0))
                    .into(imageTag);
        } else {
            // Clearing cancels any load still pending from the item this recycled row showed
            // before, so an old tag image cannot appear in a row that now has none.
            Glide.with(mContext).clear(holder.getView(R.id.iv_pay_way_tag));
            holder.getView(R.id.iv_pay_way_tag).setVisibility(View.GONE);
        }

        final ImageView imageView1 = (ImageView) holder.getView(R.id.iv_pay_way_choose);
        // The selected state is always set from data, because a recycled row may still show
        // another item's selection.
        imageView1.setSelected(item.isChecked());
        if (item.isChecked()) {
            mCheckedPos = position;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: row 2 is checked and row 5 is tapped. Row 2 is unselected and its flag
                // cleared, then mCheckedPos becomes 5 and row 5 is flagged and shown as selected.
                if (mCheckedPos != -1) {
                    BaseViewHolder viewHolder = (BaseViewHolder) mRecyclerView.
                            findViewHolderForLayoutPosition(mCheckedPos);
                    if (viewHolder != null) {
                        ImageView checkedIv = (ImageView) viewHolder.getView(R.id.iv_pay_way_choose);
                        checkedIv.setSelected(false);
                    } else {
                        notifyItemChanged(mCheckedPos);
                    }
                    mData.get(mCheckedPos).setChecked(false);
                }
                // Uses the position captured when this row was bound.
                mCheckedPos = position;
                mData.get(mCheckedPos).setChecked(true);
                imageView1.setSelected(true);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    /**
     * Called after the checked state has already moved to the clicked row.
     */
    @ModuleAnnotation("app.account")
    public interface OnItemClickListener {
        /**
         * 列表点击事件
         *
         * @param view     view
         * @param position 列表位置
         */
        void onItemClick(View view, int position);
    }
}
