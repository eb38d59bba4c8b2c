/*
 * Shows TypeProduct rows with a selection marker that toggles when the row is tapped, keeping the
 * marker and the product's selected flag in step. convert draws the selector from isSelected, so a
 * recycled row shows its own product's state. It then fills the image, main-sale tag, status,
 * name, source type and price. Callers read the choices back through getDataList.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.TypeProduct;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TypeManageAdapter extends QuickRecyclerAdapter<TypeProduct> {

    private int mRadius;
    private Context mContext;

    public TypeManageAdapter(Context context) {
        super(context, R.layout.item_type_manage);
        mContext = context;
        // Image corner radius: 3dp in pixels, with any fraction dropped by the int cast.
        mRadius = (int) ScreenUtils.dpToPx(3);
    }

    @Override
    protected void convert(BaseViewHolder holder, final TypeProduct typeProduct, final int position) {
        final ImageView imageViewState = holder.getView(R.id.iv_type_manage_selector);
        imageViewState.setSelected(typeProduct.isSelected());
        ImageView imageViewImage = holder.getView(R.id.iv_type_manage_image);
        ImageHelper.loadImage(mContext, typeProduct.getPic().getP(), mRadius).into(imageViewImage);
        if (typeProduct.isMain()) {
            holder.setVisible(R.id.iv_type_manage_main_sell_tag, true);
        } else {
            holder.setVisible(R.id.iv_type_manage_main_sell_tag, false);
        }
        holder.setText(R.id.tv_type_manage_product_state, typeProduct.getStatusName());
        holder.setText(R.id.tv_type_manage_name, typeProduct.getName())
                .setText(R.id.tv_type_manage_product_type, typeProduct.getSourceType())
                .setText(R.id.tv_type_manage_price, typeProduct.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the state read from the view and writes the new value to both the model at
                // this position and the view, so no rebind is needed; for example, a selected row
                // becomes unselected in both.
                boolean oldState = imageViewState.isSelected();
                mData.get(position).setSelected(!oldState);
                imageViewState.setSelected(!oldState);
            }
        });
    }

    public List<TypeProduct> getDataList() {
        return mData;
    }
}
