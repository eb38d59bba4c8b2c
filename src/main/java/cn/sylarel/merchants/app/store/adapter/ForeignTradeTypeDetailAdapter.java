/*
 * Shows the products of one category in the same card layout as the merchant product list, with
 * the name, the unformatted price string and the first picture URL. The preview, edit and share
 * buttons carry the product as their view tag and route through one onClick to onPreview,
 * onSetting or onPromote. A row tap calls onEdit directly, with no throttling.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.TypeProduct;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeTypeDetailAdapter extends QuickRecyclerAdapter<TypeProduct> implements View.OnClickListener {

    public ForeignTradeTypeDetailAdapter(Context context) {
        super(context, R.layout.item_foreign_trade_product_public);
    }

    @Override
    protected void convert(BaseViewHolder holder, final TypeProduct product, int position) {
        final ImageView imageView = (ImageView) holder.getView(R.id.iv_product_management_image);
        ImageHelper.loadImage(mContext, product.getPic().getP(), imageView);
        holder.setText(R.id.tv_product_management_name, product.getName())
                .setText(R.id.tv_product_management_price, product.getPrice());
        // The tags are what the shared onClick reads back to learn which product a button belongs
        // to.
        holder.setTag(R.id.btn_product_management_preview, product);
        holder.setTag(R.id.btn_product_management_edit, product);
        holder.setTag(R.id.btn_product_management_share, product);
        holder.setOnClickListener(R.id.btn_product_management_preview, this);
        holder.setOnClickListener(R.id.btn_product_management_edit, this);
        holder.setOnClickListener(R.id.btn_product_management_share, this);
        // The row tap goes to onEdit once a listener is set and does nothing before that.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProductClickListener != null) {
                    mProductClickListener.onEdit(product);
                }
            }
        });
    }

    /**
     * A tap on a view with no TypeProduct tag, or one made before a listener is set, returns
     * early. The share button maps to onPromote, and the edit button passes the tapped view to
     * onSetting.
     */
    @Override
    public void onClick(View v) {
        TypeProduct product = (TypeProduct) v.getTag();
        if ((product == null) || (mProductClickListener == null)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_product_management_preview) {
            mProductClickListener.onPreview(product);
        } else if (id == R.id.btn_product_management_edit) {
            mProductClickListener.onSetting(v, product);
        } else if (id == R.id.btn_product_management_share) {
            mProductClickListener.onPromote(product);
        }
    }

    /**
     * Returns the adapter's own backing list rather than a copy.
     */
    public List<TypeProduct> getDataList() {
        return mData;
    }

    private OnProductClickListener mProductClickListener;

    public void setProductClickListener(OnProductClickListener listener) {
        this.mProductClickListener = listener;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnProductClickListener {
        void onEdit(TypeProduct item);

        void onPromote(TypeProduct item);

        void onPreview(TypeProduct item);

        void onSetting(View v, TypeProduct product);
    }
}
