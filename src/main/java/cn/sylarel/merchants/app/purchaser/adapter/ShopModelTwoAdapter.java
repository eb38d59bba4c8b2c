/*
 * Binds each shop into a row with an avatar, an optional VIP badge, an icon strip, the shop name
 * and a three-column grid of product thumbnails. Tapping the row, its entry button or a product
 * opens that entry's link through Routers. Every bind builds a new inner product adapter and hands
 * the shop's products to it. The corner marker stored through setCornerMarker is read by each
 * product cell when that cell binds, so cells already on screen keep their old badge until they
 * rebind.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoFragmentResponse;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 首页商家馆模块
 */
@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class ShopModelTwoAdapter extends QuickRecyclerHeadFootAdapter<ShopModelTwoFragmentResponse.Shops> {

    /**
     * Holds only the product adapter created by the most recent bind. Each row's grid keeps its
     * own adapter through setAdapter, so this field does not reach the other rows.
     */
    private QuickRecyclerAdapter<ShopModelTwoFragmentResponse.Products> mAdapter;
    //角标图标
    private String mCornerMarker;

    public ShopModelTwoAdapter(Context context) {
        super(context, R.layout.item_shop_model_two);
    }


    /**
     * Image URL for the badge drawn over every product thumbnail; a null or empty value hides the
     * badge. Nothing is refreshed here, so the new value shows only as cells rebind.
     */
    public void setCornerMarker(String cornerMarker) {
        mCornerMarker = cornerMarker;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final ShopModelTwoFragmentResponse.Shops shops, int position) {

        // The empty-person drawable is used both while the avatar loads and when loading fails.
        ImageView imageView = ((ImageView) viewHolder.getView(R.id.iv_avatar_info_item_shop_model_two));
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_empty_person)
                .error(R.drawable.ic_empty_person);
        ImageHelper.loadImage(mContext, shops.getHeadPicUrl()).apply(options).into(imageView);
        // TextUtils.isEmpty treats null as empty, so a missing VIP URL also hides the badge. Both
        // branches set visibility because a recycled row may still carry the previous shop's
        // state.
        if (TextUtils.isEmpty(shops.getVipPic())) {
            ((ImageView) viewHolder.getView(R.id.iv_vip_shop_model_two)).setVisibility(View.GONE);
        } else {
            ((ImageView) viewHolder.getView(R.id.iv_vip_shop_model_two)).setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, shops.getVipPic(), (ImageView) viewHolder.getView(R.id.iv_vip_shop_model_two), 0, 0);
        }

        FlowIconLayout flowIconLayout = ((FlowIconLayout) viewHolder.getView(R.id.fil_icons_shop_model_two));
        flowIconLayout.setImages(shops.getIcons());
        viewHolder.setText(R.id.tv_shop_name_shop_model_two, shops.getName());

        // The entry button and the whole row open the same shop link. The listeners are reassigned
        // on every bind so a recycled view opens the current shop's link.
        TextView button = (TextView) viewHolder.getView(R.id.btn_into_shops_shop_model_two);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(shops.getLink(), mContext);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(shops.getLink(), mContext);
            }
        });

        RecyclerView recyclerView = ((RecyclerView) viewHolder.getView(R.id.rv_shop_model_two_images));
        // Three columns, filled row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off and focus disabled, the inner grid does not scroll on its own
        // or take focus from the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.requestFocus();
        // A new adapter is built on every bind, and its cells read the shared mCornerMarker field
        // when they bind.
        mAdapter = new QuickRecyclerAdapter<ShopModelTwoFragmentResponse.Products>(mContext, R.layout.item_shop_model_two_list_photo) {
            @Override
            protected void convert(BaseViewHolder holder, final ShopModelTwoFragmentResponse.Products products, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_item_shop_model_two);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(products.getLink(), mContext);
                    }
                });
                // The thumbnail URL is sized by ImageHelper.getThumbResizeWidth. img_default fills
                // both the loading and the error slots, and 4dp converted to pixels is passed as
                // the last argument.
                String thumbImage = ImageHelper.makeThumbImageUrl(products.getPicUrl(), ImageHelper.getThumbResizeWidth(mContext));
                ImageHelper.loadImage(mContext, thumbImage, imageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(4));
                ImageView inventoryImageView = (ImageView) holder.getView(R.id.iv_item_shop_model_two_corner);
                // One corner marker serves every product; hidden when null or empty, and loaded
                // otherwise.
                if (TextUtils.isEmpty(mCornerMarker)) {
                    inventoryImageView.setVisibility(View.GONE);
                } else {
                    inventoryImageView.setVisibility(View.VISIBLE);
                    ImageHelper.loadImage(mContext, mCornerMarker, inventoryImageView, 0, 0);
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        // Fills the grid with this shop's products after the adapter is attached.
        mAdapter.replaceAll(shops.getProducts());
    }
}
