/*
 * Binds the product management list and routes row taps and button taps to an
 * OnProductClickListener. Each row follows the static ProductActivity.isEditState flag: in edit
 * mode it shows a selection mark and hides its edit controls, and a tap toggles the selection;
 * otherwise a tap opens the product for editing. The status set through setStatus decides whether
 * the third button reads as delete or promote. The preview, edit and promote buttons carry their
 * Product as a view tag, which onClick reads back.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.ProductActivity;
import cn.sylarel.merchants.app.store.model.response.Product;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductListAdapter extends QuickRecyclerAdapter<Product> implements View.OnClickListener {

    /**
     * Read on every bind: -1 labels the third button as delete, and any other value labels it as
     * promote. Rows that are already shown keep their old label until they are bound again.
     */
    private int mStatus;
    private OnProductClickListener mProductClickListener;
    /**
     * Corner radius in pixels, converted once from 3 dp at construction.
     */
    private int mRadius;

    public ProductListAdapter(Context context) {
        super(context, new int[]{R.layout.item_product_public});
        mRadius = (int) ScreenUtils.dpToPx(3);
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Product item, int position) {
        final ImageView productManagementSelector = (ImageView) holder.getView(R.id.iv_product_management_selector);
        //更多状态下设置选择状态控件相关数据
        if (ProductActivity.isEditState) {
            productManagementSelector.setVisibility(View.VISIBLE);
            productManagementSelector.setSelected(item.isSelected());
            holder.setVisible(R.id.iv_product_management_edit_product, false);
            holder.setVisible(R.id.rl_product_edit_all, false);
        } else {
            productManagementSelector.setVisibility(View.GONE);
            holder.setVisible(R.id.iv_product_management_edit_product, true);
            holder.setVisible(R.id.rl_product_edit_all, true);
        }

        ImageView image = (ImageView) holder.getView(R.id.iv_product_management_image);
        // When there is no picture object or its address is empty, the default image is loaded
        // instead, center-cropped and rounded with mRadius.
        if (item.getPic() != null && !TextUtils.isEmpty(item.getPic().getP())) {
            ImageHelper.loadImage(mContext, item.getPic().getP(), mRadius).into(image);
        }else {
            RequestOptions requestOptions = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(mRadius))).placeholder(R.drawable.img_default);
            ImageHelper.loadImageRes(mContext,R.drawable.img_default).apply(requestOptions).into(image);
        }
        if (item.isMain()) {
            holder.setVisible(R.id.iv_product_management_flag, true);
        } else {
            holder.setVisible(R.id.iv_product_management_flag, false);
        }

        if (TextUtils.isEmpty(item.getTitle())) {
            holder.setText(R.id.tv_product_management_name, "未设置");
        } else {
            holder.setText(R.id.tv_product_management_name, item.getTitle());
        }
        holder.setText(R.id.tv_product_management_type, item.getType());

        // A blank price shows "not set". A value that parses to -1 or below, such as "-1" or
        // "-2.5", shows the negotiable label. A price such as "12.5" is passed as a string into
        // price_format. Text that is not a number, such as "abc", falls into the catch and shows
        // "not set".
        if (TextUtils.isEmpty(item.getPrice())) {
            holder.setText(R.id.tv_product_management_price, "未设置");
        } else {
            try {
                if (Double.parseDouble(item.getPrice()) <= -1) {
                    holder.setText(R.id.tv_product_management_price, "面议");
                } else {
                    holder.setText(R.id.tv_product_management_price, mContext.getString(R.string.price_format, item.getPrice()));
                }
            } catch (Exception e) {
                holder.setText(R.id.tv_product_management_price, "未设置");
            }
        }
        if (mStatus == -1) {
            holder.setText(R.id.btn_product_management_promote, "删除");
        } else {
            holder.setText(R.id.btn_product_management_promote, "推广");
        }
        // The tags let the single onClick below find which product a button belongs to.
        holder.setTag(R.id.btn_product_management_preview, item);
        holder.setTag(R.id.btn_product_management_edit, item);
        holder.setTag(R.id.btn_product_management_promote, item);
        holder.setOnClickListener(R.id.btn_product_management_preview, this);
        holder.setOnClickListener(R.id.btn_product_management_edit, this);
        holder.setOnClickListener(R.id.btn_product_management_promote, this);
        // Taps on the whole row are throttled, so only the first tap in each 500 ms window counts.
        // With no listener set, a tap in edit mode does not toggle the mark either.
        RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mProductClickListener != null) {
                    if (ProductActivity.isEditState) {
                        // The mark is toggled first, and its new state is then copied into the
                        // item and reported, so the view, the data and the listener agree.
                        productManagementSelector.setSelected(!productManagementSelector.isSelected());
                        item.setSelected(productManagementSelector.isSelected());
                        mProductClickListener.onSelected(productManagementSelector.isSelected());
                    } else {
                        mProductClickListener.onEdit(item);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Buttons without a Product tag are ignored, and so is any tap before a listener is set.
        Product product = (Product) v.getTag();
        if (product == null || mProductClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_product_management_preview) {
            mProductClickListener.onPreview(product);
        } else if (id == R.id.btn_product_management_edit) {
            mProductClickListener.onSettingClick(v, product);
        } else if (id == R.id.btn_product_management_promote) {
            mProductClickListener.onPromote(product);
        }
    }

    public void setProductClickListener(OnProductClickListener productClickListener) {
        this.mProductClickListener = productClickListener;
    }

    /**
     * Returns the adapter's backing list itself, not a copy.
     */
    public List<Product> getData() {
        return mData;
    }

    /**
     * Receives the row, button and selection events; onSettingClick also gets the edit button view
     * that was tapped.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnProductClickListener {
        void onPreview(Product product);

        void onEdit(Product product);

        void onPromote(Product product);

        void onSelected(boolean selected);

        void onSettingClick(View view, Product product);
    }
}
