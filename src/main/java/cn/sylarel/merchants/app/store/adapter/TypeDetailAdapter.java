/*
 * Binds TypeProduct rows into a product card and forwards taps to one OnProductClickListener.
 * convert fills the image, the main-product flag, the status, name, source type and price. It then
 * stores the row's product as the tag of the preview, edit and promote buttons and points all
 * three at this adapter. onClick reads the tag back and picks the callback from the button id,
 * while a tap on the whole row goes to onEdit. The listener is read at click time, so it may be
 * set before or after rows are bound.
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
public class TypeDetailAdapter extends QuickRecyclerAdapter<TypeProduct> implements View.OnClickListener {

    private int mRadius;

    public TypeDetailAdapter(Context context) {
        super(context, R.layout.item_product_search);
        // Corner radius for the product image: 3dp converted to pixels, with any fraction dropped
        // by the int cast.
        mRadius = (int) ScreenUtils.dpToPx(3);
    }

    @Override
    protected void convert(BaseViewHolder holder, TypeProduct product, int position) {
        final ImageView imageView = holder.getView(R.id.iv_product_image);
        ImageHelper.loadImage(mContext, product.getPic().getP(), mRadius).into(imageView);
        if (product.isMain()) {
            holder.setVisible(R.id.iv_product_flag, true);
        } else {
            holder.setVisible(R.id.iv_product_flag, false);
        }
        holder.setText(R.id.tv_product_private, product.getStatusName());
        holder.setText(R.id.tv_product_name, product.getName())
                .setText(R.id.tv_product_type, product.getSourceType())
                .setText(R.id.tv_product_price, product.getPrice());
        //一定要用ViewHolder把对应的product设置setTag
        holder.setTag(R.id.btn_product_preview, product);
        holder.setTag(R.id.btn_product_edit, product);
        holder.setTag(R.id.btn_product_promote, product);
        //监听事件还是需要用ViewHolder把对应的控件绑定
        holder.setOnClickListener(R.id.btn_product_preview, this);
        holder.setOnClickListener(R.id.btn_product_edit, this);
        holder.setOnClickListener(R.id.btn_product_promote, this);
        //注册item监听事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mProductClickListener) {
                    mProductClickListener.onEdit(product);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        //取出tag
        TypeProduct product = (TypeProduct) view.getTag();
        // Views with no TypeProduct tag are ignored.
        if (product == null) {
            return;
        }
        if (mProductClickListener != null) {
            int id = view.getId();
            if (id == R.id.btn_product_preview) {
                mProductClickListener.onPreview(product);
            } else if (id == R.id.btn_product_edit) {
                // The edit button maps to onSetting and passes the clicked view along; onEdit is
                // reached only by whole-row taps set up in convert.
                mProductClickListener.onSetting(view, product);
            } else if (id == R.id.btn_product_promote) {
                mProductClickListener.onPromote(product);
            }
        }
    }

    /**
     * Returns the adapter's backing list itself, not a copy.
     */
    public List<TypeProduct> getDataList() {
        return mData;
    }

    private OnProductClickListener mProductClickListener;

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnProductClickListener {
        void onPreview(TypeProduct product);

        void onEdit(TypeProduct product);

        void onSetting(View view, TypeProduct product);

        void onPromote(TypeProduct product);
    }

    public void setProductClickListener(OnProductClickListener productClickListener) {
        mProductClickListener = productClickListener;
    }
}
