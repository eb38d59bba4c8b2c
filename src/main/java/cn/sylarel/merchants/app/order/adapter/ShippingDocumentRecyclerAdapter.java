/*
 * Loads each string in the list as an image into a thumbnail row and, on tap, opens an image
 * preview of the whole list. The constructor fixes the item layout, and convert binds one string
 * and its position to a row.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;


@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")

public class ShippingDocumentRecyclerAdapter extends QuickRecyclerAdapter<String> {

    public ShippingDocumentRecyclerAdapter(Context context) {
        // Every row inflates this layout, so it must contain the image view that convert looks up
        // by id.
        super(context, R.layout.item_shipping_document_recycler);
    }

    @Override
    protected void convert(BaseViewHolder holder, String data, final int position) {
        ImageView imageView = holder.getView(R.id.item_shipping_document_recycler_image);
        ImageHelper.loadImage(mContext, data, imageView, R.drawable.img_default,
                R.drawable.img_default, 6 * 2);
        // Setting the listener on each bind replaces the old one, so a recycled row opens the
        // preview at its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full list and the tapped position are passed so the preview starts on this
                // image and can page to the others.
                Routers.openImagePreview(mContext, mData, position);
            }
        });
    }

}
