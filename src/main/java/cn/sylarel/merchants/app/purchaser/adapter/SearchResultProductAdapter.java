/*
 * Binds product search results into cards that each hold a big and a small layout, and shows one
 * of them according to the span count of the GridLayoutManager given at construction. A span count
 * of 1 shows the big layout; any other count, or a null manager, shows the small one. Both layouts
 * are filled on every bind with the same product data: image, name, price, a source-type badge, an
 * optional pay mark and a tap that opens the product link. The span count is read during each
 * bind, so changing it on the shared manager and rebinding switches layouts without a new adapter.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.SquareImageView;

public class SearchResultProductAdapter extends QuickRecyclerAdapter<SearchProductResponse.Products> implements View.OnClickListener {
    private TextView mTvSafeCompany, mTvSafeTime;
    private OnItemClickListener mOnItemClickListener;
    int status = 0;
    private GridLayoutManager mLayoutManager;

    public enum ITEM_TYPE {
        ITEM_TYPE_SMALL,
        ITEM_TYPE_BIG;
    }

    public interface OnItemClickListener {
        void onItemClick(SearchProductResponse.Products productsList);
    }

    public SearchResultProductAdapter(Context context, int status, GridLayoutManager layoutManager) {
        super(context, R.layout.item_searchproduct);
        this.status = status;
        this.mLayoutManager = layoutManager;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchProductResponse.Products productsList, int position) {
        //大图/小图布局的切换
        View layoutBig = holder.getView(R.id.layout_big);
        View layoutSmall = holder.getView(R.id.layout_small);
        // For example, a manager set to 2 spans shows the small layout, and switching it to 1
        // shows the big layout once the rows rebind.
        if (mLayoutManager != null) {
            int spanCount = mLayoutManager.getSpanCount();
            if (spanCount == 1) {
                layoutBig.setVisibility(View.VISIBLE);
                layoutSmall.setVisibility(View.GONE);
            } else {
                layoutSmall.setVisibility(View.VISIBLE);
                layoutBig.setVisibility(View.GONE);
            }
        } else {
            layoutSmall.setVisibility(View.VISIBLE);
            layoutBig.setVisibility(View.GONE);
        }

        //大图
        LinearLayout mLlProduct_big = holder.getView(R.id.ll_product_big);
        // Both layouts are bound even though one is hidden, so the row is complete whichever
        // layout the span count selects.
        SquareImageView mPic_big = holder.getView(R.id.pic_big);
        TextView mProductInfo_big = holder.getView(R.id.product_info_big);
        ImageView mProductPic_big = holder.getView(R.id.product_pic_big);
        TextView mProductMoney_big = holder.getView(R.id.product_money_big);
        TextView mTvExtra_big = holder.getView(R.id.tv_extra_big);
        // Unlike the small image, the big image is loaded with the default drawable passed in
        // explicitly.
        ImageHelper.loadImage(mContext, productsList.getPicUrl(), mPic_big, R.drawable.img_default, R.drawable.img_default, 10);
        mProductInfo_big.setText(productsList.getName());
        mProductMoney_big.setText(productsList.getPrice());
        // Source type 1 shows the pic_xianhuo badge, 2 shows pic_dingzuo, and any other value
        // hides the badge. Hiding matters because a reused holder may still show an earlier
        // product's badge.
        if (productsList.getSourceType() == 1) {
            mProductPic_big.setVisibility(View.VISIBLE);
            mProductPic_big.setImageResource(R.drawable.pic_xianhuo);
        } else if (productsList.getSourceType() == 2) {
            mProductPic_big.setVisibility(View.VISIBLE);
            mProductPic_big.setImageResource(R.drawable.pic_dingzuo);
        } else {
            mProductPic_big.setVisibility(View.GONE);
        }
        // The pay mark is shown only when non-empty, and it is hidden otherwise for the same
        // holder-reuse reason.
        if (TextUtils.isEmpty(productsList.getPayMark())) {
            mTvExtra_big.setVisibility(View.GONE);
        } else {
            mTvExtra_big.setVisibility(View.VISIBLE);
            mTvExtra_big.setText(productsList.getPayMark());
        }
        // The click reads the link from the bound product at tap time. A template like
        // "p?id={productId}" with id "7" opens "p?id=7", and a link that is empty or lacks the
        // placeholder is ignored.
        mLlProduct_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = productsList.getLink();
                if (!TextUtils.isEmpty(link) && link.contains("{productId}")) {
                    link = link.replace("{productId}", productsList.getId());
                    Routers.open(link, mContext);
                }
            }
        });
        //小图
        LinearLayout mLlProduct_small = holder.getView(R.id.ll_product_small);
        // The small layout repeats the big layout's bindings field for field, so the two stay in
        // step only if both are edited together.
        SquareImageView mPic_small = holder.getView(R.id.pic_small);
        TextView mProductInfo_small = holder.getView(R.id.product_info_small);
        ImageView mProductPic_small = holder.getView(R.id.product_pic_small);
        TextView mProductMoney_small = holder.getView(R.id.product_money_small);
        TextView mTvExtra_small = holder.getView(R.id.tv_extra_small);
        ImageHelper.loadImage(mContext, productsList.getPicUrl(), mPic_small);
        mProductInfo_small.setText(productsList.getName());
        mProductMoney_small.setText(productsList.getPrice());
        if (productsList.getSourceType() == 1) {
            mProductPic_small.setVisibility(View.VISIBLE);
            mProductPic_small.setImageResource(R.drawable.pic_xianhuo);
        } else if (productsList.getSourceType() == 2) {
            mProductPic_small.setVisibility(View.VISIBLE);
            mProductPic_small.setImageResource(R.drawable.pic_dingzuo);
        } else {
            mProductPic_small.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(productsList.getPayMark())) {
            mTvExtra_small.setVisibility(View.GONE);
        } else {
            mTvExtra_small.setVisibility(View.VISIBLE);
            mTvExtra_small.setText(productsList.getPayMark());
        }
        // Same link rule as the big card's click.
        mLlProduct_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = productsList.getLink();
                if (!TextUtils.isEmpty(link) && link.contains("{productId}")) {
                    link = link.replace("{productId}", productsList.getId());
                    Routers.open(link, mContext);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

}
