/*
 * Binds recommended products into cards that show an image, a title, a price unit and a price.
 * Margins alternate by position parity, so neighbouring cards have mirrored spacing. A tap on any
 * card opens the product link.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.ShopRcmdListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopModelFiveAdapter extends QuickRecyclerHeadFootAdapter<ShopRcmdListResponse.ShopRcmdListProduct> {

    public ShopModelFiveAdapter(Context context) {
        super(context, new int[]{R.layout.item_shop_model_five});
    }

    @Override
    protected void convert(BaseViewHolder holder, final ShopRcmdListResponse.ShopRcmdListProduct item, int position) {
        LinearLayout llItemVy = (LinearLayout) holder.getView(R.id.item_shop_model_five_all);
        // The cast assumes the card's parent is a FrameLayout, since the params are read as
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) llItemVy.getLayoutParams();
        // Even positions get 5dp left and 15dp right margins, odd positions get 15dp left and 5dp
        // right, and all get 0 top and 10dp bottom. For example, position 3 gets 15dp on the left.
        if (position % 2 == 0) {
            flParams.setMargins((int) ScreenUtils.dpToPx(5), 0, (int) ScreenUtils.dpToPx(15), (int) ScreenUtils.dpToPx(10));
        } else {
            flParams.setMargins((int) ScreenUtils.dpToPx(15), 0, (int) ScreenUtils.dpToPx(5), (int) ScreenUtils.dpToPx(10));
        }
        llItemVy.setLayoutParams(flParams);

        RoundCornerImageView iv = (RoundCornerImageView) holder.getView(R.id.item_shop_model_five_product);
        // The thumbnail URL asks for the width given by getThumbResizeWidth(mContext, 2), minus
        // 60.
        String composeUrl = ImageHelper.makeThumbImageUrl(item.getPicUrl(), ImageHelper.getThumbResizeWidth(mContext, 2) - 60);
        ImageHelper.loadImage(mContext, composeUrl, iv);

        holder.setText(R.id.item_shop_model_five_title, item.getName());
        holder.setText(R.id.item_shop_model_five_price_unit, item.getPriceUnit());
        holder.setText(R.id.item_shop_model_five_product_price, item.getPrice());


        // The listener is set again on every bind, so a recycled card opens the link of the item
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(item.getLink(), mContext);
            }
        });
    }

}
