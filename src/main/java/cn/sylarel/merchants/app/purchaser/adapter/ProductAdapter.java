/*
 * Binds one recommendation group per outer list row: its title, its description, an optional
 * background image loaded asynchronously, and a nested three-column grid of the group's products.
 * A tap on a grid cell opens that product's detail route, and a tap on the header area opens the
 * group's link; both log an analytics event keyed by the group alias and row. Because outer rows
 * are recycled, per-view state lives in view tags. The product layout's tag holds the bound group,
 * which is checked when a late image arrives, and the grid's tag holds its current touch listener,
 * which is removed before a new one is added.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.ProdRecmdResponse;
import cn.sylarel.merchants.appstub.PropertiesManager;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 首页内容分类adapter
 */
public class ProductAdapter extends QuickRecyclerAdapter<ProdRecmdResponse.ProdRecmd> {

    /**
     * Holds only the inner adapter built for the row bound most recently. Each bind replaces it.
     */
    private QuickRecyclerAdapter<ProdRecmdResponse.ProdRecmd.Prod> mProductAdapter;

    /**
     * Every outer row is inflated from new_product_item; the nested grid cells use their own
     * layout.
     */
    public ProductAdapter(Context context) {
        super(context, R.layout.new_product_item);
    }

    /**
     * Called for each outer row; the steps below rebind everything a recycled row might still
     * carry from a previous group.
     */
    @Override
    protected void convert(BaseViewHolder holder, final ProdRecmdResponse.ProdRecmd items, final int position) {
        final LinearLayout mLlProduct = holder.getView(R.id.ll_product);
        LinearLayout mLlHomepageProduct = holder.getView(R.id.ll_homepage_product);
        RecyclerView mRvProduct = holder.getView(R.id.rv_product);
        TextView mTvProductMaintitle = holder.getView(R.id.tv_product_maintitle);
        TextView mTvProductSeconedtitle = holder.getView(R.id.tv_product_seconedtitle);
        mTvProductMaintitle.setText(items.getTitle());
        mTvProductSeconedtitle.setText(items.getDescription());
        // The tag records which group this layout now shows. The background is cleared first so a
        // recycled row never shows the previous group's image while the new one loads, or when the
        // new group has none.
        mLlProduct.setTag(R.id.ll_product, items);
        mLlProduct.setBackgroundResource(0);
        if (items.getBgp() != null) {
            ImageHelper.loadImage(mContext, items.getBgp().getP()).into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // Identity check: if the row was rebound to another group before this load
                    // finished, the late image is dropped instead of landing on the wrong row.
                    if (mLlProduct.getTag(R.id.ll_product) != items) {
                        return;
                    }
                    // setBackground exists only from API 16, so older versions fall back to
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mLlProduct.setBackground(resource);
                    } else {
                        mLlProduct.setBackgroundDrawable(resource);
                    }
                }
            });
        }
        // Each row hosts a three-column product grid that neither scrolls nor takes focus, so the
        // outer list keeps both.
        mRvProduct.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        mRvProduct.setHasFixedSize(true);
        mRvProduct.setNestedScrollingEnabled(false);
        mRvProduct.setFocusableInTouchMode(false);
        mRvProduct.setFocusable(false);
        mRvProduct.requestFocus();
        mProductAdapter = new QuickRecyclerAdapter<ProdRecmdResponse.ProdRecmd.Prod>(mContext, R.layout.item_homepage_product) {
            @Override
            protected void convert(BaseViewHolder holder, ProdRecmdResponse.ProdRecmd.Prod itemEntity, int position) {
                // Inner product holders are never recycled, so each cell is bound once with its
                // own views.
                holder.setIsRecyclable(false);
                TextView textView = holder.getView(R.id.tv_product);
                ImageView imageView = holder.getView(R.id.iv_product);
                TextView textPrice = holder.getView(R.id.tv_product_price);
                ImageHelper.loadImage(mContext, itemEntity.getPic().getP(), imageView);
                // An empty name or price makes the view INVISIBLE rather than GONE, so every grid
                // cell keeps the same height.
                if (TextUtils.isEmpty(itemEntity.getProdName())) {
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(itemEntity.getProdName());
                }
                if (TextUtils.isEmpty(itemEntity.getPrice())) {
                    textPrice.setVisibility(View.INVISIBLE);
                } else {
                    textPrice.setVisibility(View.VISIBLE);
                    textPrice.setText(itemEntity.getPrice());
                }
            }
        };
        mRvProduct.setAdapter(mProductAdapter);
        // The grid is filled from the group's product list; the click handler below indexes that
        // same list by the tapped cell.
        mProductAdapter.replaceAll(items.getProds());
        // The previous bind of this recycled grid left its click listener in this tag. Removing it
        // first keeps one listener per grid, so a tap opens one page and logs one event.
        Object oldListener = mRvProduct.getTag(R.id.rv_product);
        if (oldListener != null) {
            mRvProduct.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
        }
        RecyclerItemClickListener clickListener = new RecyclerItemClickListener(mContext, mRvProduct, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPosition) {
                // The detail route is a configured base URL with the tapped product's id appended
                // as an id query parameter.
                Routers.open(PropertiesManager.getInstance().getProperties(mContext, "DETAIL_PRODUCT_URL") + "&id=" + items.getProds().get(itemPosition).getId(), mContext);
                // The event is the alias, then the 1-based row, an underscore and the 0-based
                // cell. Row 0, cell 2 gives alias + "1_2".
                AnalyticsManager.onEvent(mContext, items.getAlias() + (position + 1) + "_" + itemPosition);
            }

            // Long presses are ignored.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mRvProduct.addOnItemTouchListener(clickListener);
        // Stored so the next bind of this view can find and remove it.
        mRvProduct.setTag(R.id.rv_product, clickListener);
        mLlHomepageProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is joined to the id with "=", so it is expected to end in a parameter
                // name.
                Routers.open(items.getLink() + "=" + items.getId(), mContext);
                // Row 0 logs alias + "1more", using the same 1-based row as the cell event.
                AnalyticsManager.onEvent(mContext, items.getAlias() + (position + 1) + "more");
            }
        });
    }
}
