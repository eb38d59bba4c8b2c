/*
 * Binds each shop recommendation into a card with a title, description, icon, badge images and a
 * nested three-column grid of the shop's products. A tap on the card opens the shop URL and logs
 * an analytics event built from the alias and the 1-based row position. Each bind builds a fresh
 * inner adapter for the grid, fills it with the shop's products and swaps in a new item touch
 * listener. The previous listener is stored as a tag on the nested RecyclerView so it can be
 * removed before the new one is added, leaving one listener per recycled view.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.lib.base.widgets.ShapedImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.StandAloneRecmdResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopAdapter extends QuickRecyclerAdapter<StandAloneRecmdResponse.ShopAlone> {
    /**
     * Holds the inner adapter made by the most recent convert call; each bind overwrites it, so it
     * only ever points at the last bound row's grid.
     */
    private QuickRecyclerAdapter<StandAloneRecmdResponse.ShopAlone.Prod> mStoreAdapter;

    public ShopAdapter(Context context) {
        super(context, new int[]{R.layout.new_store_item});
    }

    @Override
    protected void convert(final BaseViewHolder holder, final StandAloneRecmdResponse.ShopAlone item, final int position) {
        LinearLayout llStore = (LinearLayout) holder.getView(R.id.ll_store);
        LinearLayout llHomepageStore = (LinearLayout) holder.getView(R.id.ll_homepage_store);
        TextView tvStoreMainTitle = (TextView) holder.getView(R.id.tv_store_maintitle);
        TextView tvStoreSecondTitle = (TextView) holder.getView(R.id.tv_store_seconedtitle);
        RecyclerView rvStore = (RecyclerView) holder.getView(R.id.rv_store);
        ShapedImageView ivIcon = (ShapedImageView) holder.getView(R.id.iv_icon);
        FlowIconLayout filShopIcons = (FlowIconLayout) holder.getView(R.id.fil_shop_icons);
        tvStoreMainTitle.setText(item.getShopName());
        tvStoreSecondTitle.setText(item.getDescription());
        ImageHelper.loadImage(mContext, item.getIconUrl(), ivIcon);
        filShopIcons.setImages(item.getIdentifierIcons());
        llStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(item.getUrl(), mContext);
                // The event name is the alias with the 1-based position appended, e.g. alias "A"
                // at position 2 gives "A3".
                AnalyticsManager.onEvent(mContext, item.getAlias() + (position + 1));
            }
        });
        // Three columns, laid out vertically and not reversed.
        rvStore.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        rvStore.setHasFixedSize(true);
        // With nested scrolling off, the grid does not scroll on its own and moves with the outer
        // list.
        rvStore.setNestedScrollingEnabled(false);
        rvStore.setFocusableInTouchMode(false);
        rvStore.setFocusable(false);
        rvStore.requestFocus();
        mStoreAdapter = new QuickRecyclerAdapter<StandAloneRecmdResponse.ShopAlone.Prod>(mContext, new int[]{R.layout.item_homepage_store}) {
            @Override
            protected void convert(BaseViewHolder holder, StandAloneRecmdResponse.ShopAlone.Prod prod, int position) {
                // Inner cells are not recycled, so each product cell is built fresh for every bind
                // of the grid.
                holder.setIsRecyclable(false);

                TextView tvStore = (TextView) holder.getView(R.id.tv_store);
                ImageView ivStore = (ImageView) holder.getView(R.id.iv_store);
                TextView tvStorePrice = (TextView) holder.getView(R.id.tv_store_price);

                ImageHelper.loadImage(mContext, prod.getPic().getP(), ivStore);
                // INVISIBLE rather than GONE keeps the cell's text space when the name is empty,
                // so grid cells keep the same height.
                if (TextUtils.isEmpty(prod.getProdName())) {
                    tvStore.setVisibility(View.INVISIBLE);
                } else {
                    tvStore.setVisibility(View.VISIBLE);
                    tvStore.setText(prod.getProdName());
                }
                // The price follows the same rule: an empty or null price hides the text but keeps
                // its space.
                if (TextUtils.isEmpty(prod.getPrice())) {
                    tvStorePrice.setVisibility(View.INVISIBLE);
                } else {
                    tvStorePrice.setVisibility(View.VISIBLE);
                    tvStorePrice.setText(prod.getPrice());
                }
            }
        };
        rvStore.setAdapter(mStoreAdapter);
        // Fills the new inner adapter with this shop's products; the click listener below reads
        // this same list by index.
        mStoreAdapter.replaceAll(item.getProds());
        // A recycled row still carries the listener added by its earlier bind under this tag.
        // Removing it first keeps listeners from piling up, since each extra one would open a link
        // and log an event on every tap.
        Object oldStoreClickListener = rvStore.getTag(R.id.rv_store);
        if (oldStoreClickListener instanceof RecyclerItemClickListener) {
            rvStore.removeOnItemTouchListener((RecyclerItemClickListener) oldStoreClickListener);
        }
        RecyclerItemClickListener storeClickListener = new RecyclerItemClickListener(mContext, rvStore, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int subPosition) {
                // subPosition is the 0-based index into item.getProds(). The event name is alias +
                // 1-based shop position + "_" + product index, e.g. shop position 0 and product 2
                // give alias + "1_2".
                Routers.open(item.getProds().get(subPosition).getLink(), mContext);
                AnalyticsManager.onEvent(mContext, item.getAlias() + (position + 1) + "_" + subPosition);
            }

            // Long presses on grid items are ignored.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // The listener is saved under this tag so the next bind of this view can find and remove
        // it.
        rvStore.setTag(R.id.rv_store, storeClickListener);
        rvStore.addOnItemTouchListener(storeClickListener);
    }
}
