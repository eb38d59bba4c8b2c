/*
 * Lists product categories. Each row shows the category name, its product count formatted through
 * the type_product_num string, and a state icon whose selected state follows the item's selected
 * flag.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.ProductType;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductTypeAdapter extends QuickRecyclerAdapter<ProductType> {

    public ProductTypeAdapter(Context context) {
        super(context, new int[]{R.layout.item_product_type});
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductType productType, int position) {
        holder.setText(R.id.tv_product_type_name, productType.getName())
                .setText(R.id.tv_product_type_products_num, mContext.getString(R.string.type_product_num, productType.getProds()));
        ImageView typeImage = holder.getView(R.id.iv_product_type_state);
        // The icon only follows isSelected, so changing a selection means updating the item and
        // binding the row again.
        typeImage.setSelected(productType.isSelected());
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<ProductType> getDataList() {
        return mData;
    }
}
