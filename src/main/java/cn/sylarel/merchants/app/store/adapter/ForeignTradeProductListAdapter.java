/*
 * Renders the merchant's product cards in two modes chosen by the static
 * ForeignTradeProductActivity.isEditState. In edit mode a selector replaces the edit controls and
 * a row tap toggles selection. Otherwise a row tap asks to edit the product. The preview, edit and
 * share buttons share one handler, which finds the product through the view tag set in convert and
 * forwards it to OnProductClickListener. Both isEditState and mStatus are read only while binding,
 * so changing either takes effect on the next rebind.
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
import cn.sylarel.merchants.app.store.activity.foreign_trade.ForeignTradeProductActivity;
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
public class ForeignTradeProductListAdapter extends QuickRecyclerAdapter<Product> implements View.OnClickListener {
    /**
     * Corner radius in pixels (3 dp), used both for loaded product images and for the default
     * drawable.
     */
    private int mRadius;

    /**
     * Only the value 1 shows the share button. Any other value, including the default 0, hides it.
     */
    private int mStatus;

    public ForeignTradeProductListAdapter(Context mContext) {
        super(mContext, R.layout.item_foreign_trade_product_public);
        mRadius = (int) ScreenUtils.dpToPx(3);
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Product item, int position) {
        final ImageView productManagementSelector = (ImageView) holder.getView(R.id.iv_product_management_selector);
        // Selector state comes from item.isSelected, so a selection survives view recycling
        // because the tap handler writes it back to the item.
        if (ForeignTradeProductActivity.isEditState) {
            productManagementSelector.setVisibility(View.VISIBLE);
            productManagementSelector.setSelected(item.isSelected());
            holder.setVisible(R.id.rl_product_edit_all, false);
            holder.setVisible(R.id.iv_product_management_edit_product, false);
        } else {
            productManagementSelector.setVisibility(View.GONE);
            holder.setVisible(R.id.rl_product_edit_all, true);
            holder.setVisible(R.id.iv_product_management_edit_product, true);
        }


        ImageView imageView = (ImageView) holder.getView(R.id.iv_product_management_image);
        // With no picture or an empty URL, the default drawable is loaded through the same
        // center-crop and rounded-corner transform, so placeholder cards match real ones.
        if (item.getPic() != null && !TextUtils.isEmpty(item.getPic().getP())) {
            ImageHelper.loadImage(mContext, item.getPic().getP(), mRadius).into(imageView);
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(mRadius)))
                    .placeholder(R.drawable.img_default);

            ImageHelper.loadImageRes(mContext, R.drawable.img_default).apply(requestOptions).into(imageView);
        }

        // An empty or null title shows the fixed "未设置" text. Price below follows the same rule.
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.setText(R.id.tv_product_management_name, "未设置");
        } else {
            holder.setText(R.id.tv_product_management_name, item.getTitle());
        }

        if (TextUtils.isEmpty(item.getPrice())) {
            holder.setText(R.id.tv_product_management_price, "未设置");
        } else {
            // Any price that parses to -1, such as "-1" or "-1.0", shows "面议". Other numbers pass
            // the original string, not the parsed value, into price_format, and an unparsable
            // string is shown as it stands.
            try {
                double tempPrice = Double.parseDouble(item.getPrice());
                if (tempPrice == -1) {
                    holder.setText(R.id.tv_product_management_price, "面议");
                } else {
                    holder.setText(R.id.tv_product_management_price, mContext.getString(R.string.price_format, item.getPrice()));
                }
            } catch (Exception e) {
                holder.setText(R.id.tv_product_management_price, item.getPrice());
            }
        }

        if (mStatus == 1) {
            holder.setVisible(R.id.btn_product_management_share, true);
        } else {
            holder.setVisible(R.id.btn_product_management_share, false);
        }

        // Tagging each button with the item lets the single onClick below find which product was
        // tapped.
        holder.setTag(R.id.btn_product_management_preview, item);
        holder.setTag(R.id.btn_product_management_edit, item);
        holder.setTag(R.id.btn_product_management_share, item);

        holder.setOnClickListener(R.id.btn_product_management_preview, this);
        holder.setOnClickListener(R.id.btn_product_management_edit, this);
        holder.setOnClickListener(R.id.btn_product_management_share, this);

        //防止快速点击
        RxView.clicks(holder.itemView).
                throttleFirst(500, TimeUnit.MILLISECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no listener, the tap does nothing, and in edit mode not even the
                        // selection toggles. In edit mode the selector is flipped, copied into the
                        // item, and the new state is reported. Otherwise onEdit runs. Taps within
                        // 500 ms of an accepted one are dropped.
                        if (mProductClickListener != null) {
                            if (ForeignTradeProductActivity.isEditState) {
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

    /**
     * Views with no Product tag, or taps made before a listener is set, are ignored. The view id
     * decides the callback: preview goes to onPreview, edit to onSettingClick together with the
     * view, and share to onShare.
     */
    @Override
    public void onClick(View v) {
        Product product = (Product) v.getTag();
        if ((product == null) || (mProductClickListener == null)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_product_management_preview) {
            mProductClickListener.onPreview(product);
        } else if (id == R.id.btn_product_management_edit) {
            mProductClickListener.onSettingClick(v, product);
        } else if (id == R.id.btn_product_management_share) {
            mProductClickListener.onShare(product);
        }
    }

    private OnProductClickListener mProductClickListener;

    public void setProductClickListener(OnProductClickListener listener) {
        this.mProductClickListener = listener;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnProductClickListener {
        void onEdit(Product item);

        void onShare(Product item);

        void onPreview(Product item);

        void onSettingClick(View v, Product product);

        void onSelected(boolean selected);
    }

    /**
     * Returns the adapter's own backing list, so a caller can, for example, read each item's
     * selected flag after editing.
     */
    public List<Product> getData() {
        return mData;
    }

}
