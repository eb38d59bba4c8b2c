/*
 * Serves bubble ad images to a RecyclerView that reports Integer.MAX_VALUE items, so the list
 * scrolls on with no end. The ad a row shows is chosen by a shared counter, not by the row's
 * position. Each bind takes the ad at the counter and then advances it, and a tap reports the row
 * position together with that ad to the listener.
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

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageBubbleAdSpaceAdapter extends QuickRecyclerAdapter<AdvInfo> {

    /**
     * The next ad to show. It is shared by all rows and advanced on every bind that draws, so the
     * ad a row gets depends on the order of binds, not on its position.
     */
    private int index = 0;
    private Context context;
    private HomePageBubbleAdSpaceAdapter.OnItemClickListener mOnItemClickListener;

    public HomePageBubbleAdSpaceAdapter(Context context) {
        super(context, R.layout.item_purchaser_home_page_bubble_ad_space);
        this.context = context;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnItemClickListener {
        void onItemClick(int position, AdvInfo data);
    }


    public void setOnItemClickListener(HomePageBubbleAdSpaceAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvInfo item, final int position) {
        // The holder is marked so RecyclerView will not recycle it.
        helper.setIsRecyclable(false);
        // Nothing is drawn while index is not below the data size. With six ads, index runs 0, 1,
        // 2, 3; then 4 passes the size check and is reset to 0, so entries 0 to 3 repeat.
        if (mData.size() > index) {
            if (index > 3) {
                index = 0;
            }
            final AdvInfo advInfo = mData.get(index);
            String path = advInfo.getPic();
            ImageView imageView = (ImageView) helper.getView(R.id.iv_bubble_ad_space_icon);
            // The suffix test is case-insensitive under Locale.ROOT, so ".gif" and ".GIF" both
            // load as animated.
            if (path.toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                ImageHelper.loadImageAsGif(mContext, path).into(imageView);
            } else {
                ImageHelper.loadImageNoOptions(mContext, path).into(imageView);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before setOnItemClickListener is called does nothing. The position is
                    // the adapter position, while advInfo is the ad picked by the counter, so the
                    // two need not match.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, advInfo);
                    }
                }
            });
            index++;
        }
    }

    @Override
    public int getItemCount() {
        // Makes the list effectively endless. mData is never indexed by position, so this count
        // need not match the data size.
        return Integer.MAX_VALUE;
    }
}
