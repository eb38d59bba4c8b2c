/*
 * Shows at most four ad images in a recycler list, loading GIF pictures as animations and others
 * without extra request options. Row clicks are reported, with the bind position and item, to an
 * optional listener.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class HomePageUnderStandAdapter extends QuickRecyclerAdapter<AdvInfo> {

    public HomePageUnderStandAdapter(Context context) {
        super(context, new int[]{R.layout.item_purchaser_home_page_under_stand_space});
    }

    @Override
    public int getItemCount() {
        // Caps the row count at four, so data after the fourth item is never bound: six items show
        // four, two items show two.
        return Math.min(mData.size(), 4);
    }

    @Override
    protected void convert(BaseViewHolder holder, final AdvInfo item, final int position) {
        // Non-recyclable holders keep these few rows from sharing views, so an image load cannot
        // land in another row.
        holder.setIsRecyclable(false);
        ImageView ivIcon = holder.getView(R.id.iv_bubble_under_stand_icon);
        if (item.getPic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
            ImageHelper.loadImageAsGif(mContext, item.getPic()).into(ivIcon);
        } else {
            ImageHelper.loadImageNoOptions(mContext, item.getPic()).into(ivIcon);
        }

        holder.itemView.setOnClickListener(v -> {
            // The listener is looked up at click time, so one registered after binding still
            // receives clicks.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, item);
            }
        });
    }

    @ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
    public interface OnItemClickListener {
        void onItemClick(int position, final AdvInfo item);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
