/*
 * Binds the buyer-side product rows in a live-session popup, numbered in reverse order. Tapping a
 * row opens that product's URL through Routers, after filling in the row's number where the URL
 * asks for it.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BuyerProdListData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class NativeLiveProductListPopupWindowAdapter extends QuickRecyclerAdapter<BuyerProdListData> {

    private Context mContext;

    public NativeLiveProductListPopupWindowAdapter(Context context) {
        super(context, new int[]{R.layout.item_native_live_product_list_popup_window});
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final BuyerProdListData product, final int position) {
        ImageView productImage = (ImageView) holder.getView(R.id.native_live_product_list_popup_window_image);
        ImageHelper.loadImage(mContext, product.getPicUrl(), (int) ScreenUtils.dpToPx(6)).into(productImage);
        // Reverse numbering: with 3 products the rows read 3, 2, 1 from top to bottom.
        holder.setText(R.id.native_live_product_list_popup_window_image_label, "" + (mData.size() - position))
                .setText(R.id.native_live_product_list_popup_window_name, product.getName())
                .setText(R.id.native_live_product_list_popup_window_price, product.getPriceUnitSign() + product.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = product.getUrl();
                // The "{prodNo}" placeholder is replaced with the row's reverse number, worked out
                // at tap time from the current list size and the bind-time position. For example,
                // size 4 and position 1 give "3". getUrl must not return null, since contains is
                // called on it.
                if (url.contains("{prodNo}")) {
                    url = url.replace("{prodNo}", "" + (mData.size() - position));
                }
                Routers.open(url, mContext);
            }
        });
    }

    /**
     * Returns the adapter's own backing list rather than a copy.
     */
    public List<BuyerProdListData> getDataList() {
        return mData;
    }
}
