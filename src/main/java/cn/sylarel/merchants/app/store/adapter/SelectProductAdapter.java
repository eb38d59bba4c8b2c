/*
 * Binds products for selection, showing picture, title, model, displayed price and a selection
 * icon. The icon follows each Product's own isSelect flag, so callers change what is shown by
 * updating the items. selectPosition stores an index and rebinds every row.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.Product;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 选择商品的适配器
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectProductAdapter extends QuickRecyclerAdapter<Product> {

    private int mSelectPosition;

    public SelectProductAdapter(Context context) {
        super(context, R.layout.item_select_product);
        mSelectPosition = -1;
    }

    public void selectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Product item, int position) {
        ImageView ivSelect = holder.getView(R.id.iv_select);

        ImageView ivProPic = holder.getView(R.id.iv_product_pic);
        TextView tvProName = holder.getView(R.id.tv_product_name);
        TextView tvProDesc = holder.getView(R.id.tv_product_content);
        TextView tvProPrice = holder.getView(R.id.tv_product_price);

        // The picture URL comes from the main picture's getP(), so each product needs a main
        // picture for this bind.
        ImageHelper.loadImage(mContext, item.getMainPic().getP(), ivProPic);

        tvProName.setText(item.getTitle());
        tvProDesc.setText(item.getModel());
        tvProPrice.setText(item.getPriceDisp());

        // Reuses the bank-card selected and unselected drawables; both branches set an image so a
        // recycled row never keeps a stale mark.
        if (item.isSelect()) {
            holder.setImageResource(R.id.iv_select, R.drawable.ic_bank_selected);
        } else {
            holder.setImageResource(R.id.iv_select, R.drawable.ic_bank_unselect);
        }
    }
}
