/*
 * Binds shop movement posts, showing the shop icon and name, the publish time, an intro led by an
 * optional type badge, and a three-column grid of pictures. Each bind builds a new inner
 * QuickRecyclerAdapter over that post's picture list. Each picture cell turns the list into
 * ProductImage entries and opens Routers' image preview with them when tapped.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ShopMovementResponse;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.merchants.lib.base.model.ProductImage;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.Routers;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("app.main")
public class ShopDetailMovementAdapter extends QuickRecyclerHeadFootAdapter<ShopMovementResponse> {

    public ShopDetailMovementAdapter(Context context) {
        super(context, new int[]{R.layout.item_shop_detail_movement});
    }

    @Override
    protected void convert(BaseViewHolder holder, final ShopMovementResponse item, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_shop_detail_movement_shop_icon);
        ImageHelper.loadImage(mContext, item.getShopIcon(), ivIcon);
        holder.setText(R.id.tv_shop_detail_movement_shop_name, item.getShopName());
        holder.setText(R.id.tv_shop_detail_movement_publish_time, item.getPublishTime());
        final TextView tvDes = holder.getView(R.id.tv_shop_detail_movement_des);
        Drawable drawable;
        // The type string picks the badge: "1" is hot, "2" is stock and "4" is new. Any other
        // value, including null, gives no badge, and calling equals on the constant keeps a null
        // type from throwing.
        if (("1").equals(item.getType())) {
            drawable = mContext.getResources().getDrawable(R.drawable.pic_shop_detail_movement_hot);
        } else if (("2").equals(item.getType())) {
            drawable = mContext.getResources().getDrawable(R.drawable.pic_shop_detail_movement_stock);
        } else if (("4").equals(item.getType())) {
            drawable = mContext.getResources().getDrawable(R.drawable.pic_shop_detail_movement_new);
        } else {
            drawable = null;
        }
        if (drawable != null) {
            // The two leading spaces give index 0 to the badge and keep a space before the intro.
            // For example, the intro "Sale" becomes "  Sale", and the badge replaces the first
            // space.
            SpannableString spannableString = new SpannableString("  " + item.getIntro());
            // ImageSpan draws with the drawable's bounds, so they are set to the intrinsic size to
            // show the badge at its natural dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable);
            // Covers only the first character. The intro from index 1 onward stays plain text.
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvDes.setText(spannableString);
        } else {
            tvDes.setText(item.getIntro());
        }
        RecyclerView rvPics = holder.getView(R.id.rv_shop_detail_movement_pics);
        // A new three-column grid and a new inner adapter are made on every bind, because each
        // post carries its own picture list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rvPics.setLayoutManager(layoutManager);
        // The inner position parameter shadows the outer one and is the picture's index within
        // this post.
        QuickRecyclerAdapter<ShopMovementResponse.ShopMovementPic> quickRecyclerAdapter = new QuickRecyclerAdapter<ShopMovementResponse.ShopMovementPic>(mContext, R.layout.item_shop_detail_movement_pic_item, item.getPics()) {
            @Override
            protected void convert(BaseViewHolder holder, final ShopMovementResponse.ShopMovementPic pic, final int position) {
                ImageView imageView = holder.getView(R.id.iv_shop_detail_movement_pic_item);
                // The width from getThumbResizeWidth with 3, minus 60, sets the size of the
                // thumbnail URL. For example, 360 gives 300.
                int width = ImageHelper.getThumbResizeWidth(mContext, 3);
                String thumbUrl = ImageHelper.makeThumbImageUrl(pic.getP(), width - 60);
                ImageHelper.loadImage(mContext, thumbUrl, imageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(4));
                // all pictures of the movement are handed to the preview, opened at the tapped one
                final List<ShopMovementResponse.ShopMovementPic> pics = item.getPics();
                // A post with a null or empty picture list gets no click listener. Each
                // ProductImage pairs a picture URL with its getPordUrl value.
                if (pics != null && pics.size() > 0) {
                    final ArrayList<ProductImage> productImages = new ArrayList<>();
                    for (ShopMovementResponse.ShopMovementPic movementPic : pics) {
                        ProductImage productImage = new ProductImage(movementPic.getP(), movementPic.getPordUrl());
                        productImages.add(productImage);
                    }
                    if (productImages.size() > 0) {
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The preview starts at the tapped picture, so tapping the third
                                // one passes index 2.
                                Routers.openImagePreview(mContext, productImages, position);
                            }
                        });
                    }
                }
            }
        };
        rvPics.setAdapter(quickRecyclerAdapter);
    }
}
