/*
 * Binds Product items to the item_product_public row and routes clicks through one
 * OnProductClickListener. convert fills in the name, type, price, main flag and rounded image. It
 * also tags the preview, edit and promote buttons with their Product and makes the adapter their
 * click handler. onClick reads the tag back and dispatches by view id, while a tap on the whole
 * row goes to onEdit. mStatus only changes the promote button's label, not the callback it fires.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.Product;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.store")
public class ProductListAdapterNew extends QuickRecyclerAdapter<Product> implements View.OnClickListener {
    private OnProductClickListener mProductClickListener;
    private int mStatus;

    /**
     * Corner radius of 3dp converted to pixels once per adapter, shared by both image paths below.
     */
    private int mRadius = (int) ScreenUtils.dpToPx(3f);

    public ProductListAdapterNew(Context context) {
        super(context, new int[]{R.layout.item_product_public});
    }

    @Override
    protected void convert(BaseViewHolder holder, final Product item, int position) {
        // TextUtils.isEmpty treats null as empty, so a missing or empty title shows 未设置.
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.setText(R.id.tv_product_name, "未设置");
        } else {
            holder.setText(R.id.tv_product_name, item.getTitle());
        }
        holder.setText(R.id.tv_product_type, item.getType());
        // Status -1 labels the button 删除 and any other value labels it 推广; a tap on it still
        // reaches onPromote either way.
        if (mStatus == -1) {
            holder.setText(R.id.btn_product_promote, "删除");
        } else {
            holder.setText(R.id.btn_product_promote, "推广");
        }
        // The price is a string. Empty shows 未设置, and a parsed value at or below -1 shows 面议, so
        // "-1" gives 面议 while "12.5" is formatted with price_format. Text that fails to parse
        // falls into the catch and also shows 未设置.
        if (TextUtils.isEmpty(item.getPrice())) {
            holder.setText(R.id.tv_product_price, "未设置");
        } else {
            try {
                if (Double.parseDouble(item.getPrice()) <= -1) {
                    holder.setText(R.id.tv_product_price, "面议");
                } else {
                    holder.setText(R.id.tv_product_price, mContext.getString(R.string.price_format, item.getPrice()));
                }
            } catch (Exception e) {
                holder.setText(R.id.tv_product_price, "未设置");
            }
        }
        if (item.isMain()) {
            holder.setVisible(R.id.iv_product_flag, true);
        } else {
            holder.setVisible(R.id.iv_product_flag, false);
        }

        ImageView imageView = holder.getView(R.id.iv_product_image);
        // A picture with a non-empty path loads through ImageHelper with the radius; otherwise the
        // default drawable gets the same center-crop and rounded corners, so both cases match.
        if (item.getPic() != null && !TextUtils.isEmpty(item.getPic().getP())) {
            ImageHelper.loadImage(mContext, item.getPic().getP(), mRadius).into(imageView);
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(mRadius)))
                    .placeholder(cn.sylarel.merchants.lib.base.R.drawable.img_default);
            Glide.with(mContext).load(cn.sylarel.merchants.lib.base.R.drawable.img_default).apply(requestOptions).into(imageView);
        }
        // The shared click handler gets no position, so each button carries its item as a tag;
        // rebinding a recycled row overwrites these tags.
        holder.setTag(R.id.btn_product_preview, item);
        holder.setTag(R.id.btn_product_edit, item);
        holder.setTag(R.id.btn_product_promote, item);
        holder.setOnClickListener(R.id.btn_product_preview, this);
        holder.setOnClickListener(R.id.btn_product_edit, this);
        holder.setOnClickListener(R.id.btn_product_promote, this);
        // A new listener per bind captures this row's item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setProductClickListener is called are ignored, as in onClick.
                if (mProductClickListener != null) {
                    mProductClickListener.onEdit(item);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // A view without a Product tag, or a tap with no listener set, returns without a callback.
        Product product = (Product) v.getTag();
        if (product == null || mProductClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_product_preview) {
            mProductClickListener.onPreview(product);
        } else if (id == R.id.btn_product_edit) {
            // Only the edit button also passes the clicked view to its callback.
            mProductClickListener.onSettingClick(v, product);
        } else if (id == R.id.btn_product_promote) {
            mProductClickListener.onPromote(product);
        }
    }

    public void setProductClickListener(OnProductClickListener productClickListener) {
        mProductClickListener = productClickListener;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    @ModuleAnnotation("app.store")
    public interface OnProductClickListener {
        void onPreview(Product product);

        void onSettingClick(View view, Product product);

        void onEdit(Product product);

        void onPromote(Product product);
    }
}
