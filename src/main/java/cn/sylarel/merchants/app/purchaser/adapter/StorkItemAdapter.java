/*
 * Binds each SpreadResponse.InventoryList entry to one row of the item_stork_module layout in a
 * RecyclerView. The constructor hands that layout to QuickRecyclerAdapter, and convert fills the
 * row's intro text, shop name, product picture and shop icon.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.purchaser.model.response.SpreadResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 备货item页面recyclerview的adapter类
 */
@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class StorkItemAdapter extends QuickRecyclerAdapter<SpreadResponse.InventoryList> {

    /**
     * The row layout id is fixed here, so convert can rely on every view id it looks up.
     */
    public StorkItemAdapter(Context context) {
        super(context, R.layout.item_stork_module);
    }


    /**
     * Views are fetched from the holder on each call and overwritten, so a recycled row shows only
     * the current entry's data.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, final SpreadResponse.InventoryList inventoryList, int position) {

        TextView mStorkInfo = ((TextView) viewHolder.getView(R.id.stork_info));
        ImageView mStorkShopPic = (ImageView) viewHolder.getView(R.id.stork_pic);
        ImageView mStorkPicture = (ImageView) viewHolder.getView(R.id.pic);
        TextView mStorkShopName = ((TextView) viewHolder.getView(R.id.stork_name));
        // 90dp in pixels; used as the width for loading the shop icon.
        int picWidth = (int) ScreenUtils.dpToPx(90);
        mStorkInfo.setText(inventoryList.getIntro());
        mStorkShopName.setText(inventoryList.getShopName());
        // Only the first picture is shown. It needs at least one element, and every element is
        // cast to Picture.
        ImageHelper.loadImage(mContext, ((Picture) inventoryList.getPics().get(0)).getP(), mStorkPicture);
        // The shop icon uses the width-taking overload and is bound through into, whereas the
        // product picture above is loaded straight into its view.
        ImageHelper.loadImage(mContext, inventoryList.getShopIcon(), picWidth).into(mStorkShopPic);

    }
}
