/*
 * Binds searched products to rows showing name, source type, type name, price, a main-product flag
 * and a picture, plus preview, edit and promote buttons. The three buttons share one listener, the
 * adapter itself. Each bind tags the buttons with the row's ProductSearch, and onClick reads the
 * tag back and picks the callback by view id. A tap elsewhere on the row calls onEdit. Every
 * callback goes to the single OnProductClickListener set through setProductClickListener and is
 * dropped while none is set.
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
import cn.sylarel.merchants.app.store.model.response.ProductSearch;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SearchProductAdapter extends QuickRecyclerAdapter<ProductSearch> implements View.OnClickListener {

    private int mRadius;
    private OnProductClickListener mProductClickListener;

    public SearchProductAdapter(Context context) {
        super(context, R.layout.item_product_search);
        // Three dp converted to pixels once, then passed to ImageHelper as the radius for every
        // picture.
        mRadius = (int) ScreenUtils.dpToPx(3);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ProductSearch item, int position) {
        holder.setText(R.id.tv_product_name, item.getName())
                .setText(R.id.tv_product_type, item.getSourceType())
                .setText(R.id.tv_product_private, item.getTypeName());

        holder.setText(R.id.tv_product_price, item.getPrice());

        // Only isMain == 1 shows the flag; any other value hides it, which also resets a flag left
        // on a recycled row.
        if (item.getIsMain() == 1) {
            holder.setVisible(R.id.iv_product_flag, true);
        } else {
            holder.setVisible(R.id.iv_product_flag, false);
        }

        ImageView ivProPic = holder.getView(R.id.iv_product_image);
        ImageHelper.loadImage(mContext, item.getPic(), mRadius).into(ivProPic);

        // Tags are rewritten on each bind so a recycled button always carries the item now shown
        // in its row.
        holder.setTag(R.id.btn_product_preview, item);
        holder.setTag(R.id.btn_product_edit, item);
        holder.setTag(R.id.btn_product_promote, item);

        holder.setOnClickListener(R.id.btn_product_preview, this);
        holder.setOnClickListener(R.id.btn_product_edit, this);
        holder.setOnClickListener(R.id.btn_product_promote, this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProductClickListener != null) {
                    mProductClickListener.onEdit(item);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        ProductSearch productSearch = (ProductSearch) v.getTag();
        if (productSearch != null && mProductClickListener != null) {
            // The edit button maps to onSettingClick together with the button view, not to onEdit,
            // which only the row click triggers.
            int i = v.getId();
            if (i == R.id.btn_product_preview) {
                mProductClickListener.onPreview(productSearch);

            } else if (i == R.id.btn_product_edit) {
                mProductClickListener.onSettingClick(v, productSearch);

            } else if (i == R.id.btn_product_promote) {
                mProductClickListener.onPromote(productSearch);
            }
        }
    }


    public void setProductClickListener(OnProductClickListener listener) {
        this.mProductClickListener = listener;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnProductClickListener {
        void onEdit(ProductSearch productSearch);

        void onPreview(ProductSearch productSearch);

        void onSettingClick(View view, ProductSearch productSearch);

        void onPromote(ProductSearch productSearch);
    }
}
