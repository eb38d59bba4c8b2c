/*
 * Shows up to three image tiles for a live product strip built from a list of image URLs; the
 * third tile also shows how many items the whole list holds.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.ShapedImageView;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ShopDetailLiveProductListAdapter extends QuickRecyclerAdapter<String> {

    public ShopDetailLiveProductListAdapter(Context context) {
        super(context, R.layout.item_shop_detail_live_product_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {
        // Position 0 gets a transparent background and positions 1 and 2 the framed background;
        // only position 2 shows the count.
        if(position == 0) {
            holder.setBackgroundColor(R.id.shop_detail_live_product_list, mContext.getResources().getColor(R.color.color_00000000));
            holder.setVisible(R.id.shop_detail_live_product_list_number, false);
        } else if(position == 1) {
            holder.setBackgroundRes(R.id.shop_detail_live_product_list, R.drawable.background_shop_detail_live_product_three);
            holder.setVisible(R.id.shop_detail_live_product_list_number, false);
        } else {
            holder.setBackgroundRes(R.id.shop_detail_live_product_list, R.drawable.background_shop_detail_live_product_three);
            holder.setVisible(R.id.shop_detail_live_product_list_number, true);
            // Uses the full list size, not the three shown: with 7 URLs the third tile reads 7
            // through course_product_number_wrap.
            holder.setText(R.id.shop_detail_live_product_list_number, mContext.getString(R.string.course_product_number_wrap, mData.size()));
        }
        ShapedImageView imageView = holder.getView(R.id.shop_detail_live_product_list_image);
        ImageHelper.loadImage(mContext,item,imageView,R.drawable.ic_empty_person);
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three; a shorter list shows all its items, and an empty list shows
        // none.
        return Math.min(mData.size(), 3);
    }
}
