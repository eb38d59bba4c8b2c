/*
 * Binds each best-product advertisement entry into an item_bestproduct row, loading its picture
 * into the image view and showing its description text in the view with the price id.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;

public class HomepageBestAdapter extends QuickRecyclerAdapter<HomePageConfigV4.bestProductsAdv> {
    public HomepageBestAdapter(Context context) {
        // Every row is inflated from this one layout, so it must contain the pic and price views
        // that convert looks up.
        super(context, R.layout.item_bestproduct);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomePageConfigV4.bestProductsAdv item, int position) {
        ImageView ivPic = holder.getView(R.id.pic);
        TextView tvPrice = holder.getView(R.id.price);
        // mContext comes from the base adapter and is the context given to the constructor.
        ImageHelper.loadImage(mContext, item.getPic()).into(ivPic);
        tvPrice.setText(item.getDesc());
    }
}
