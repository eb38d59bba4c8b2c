/*
 * Renders each shop dynamics post as a list row. The row has a shop icon, name and publish time,
 * an intro text that may start with a type tag image, a media area and a strip of linked products.
 * The media area is either one sized video cover or a three-column picture grid. convert picks
 * video or grid with hasVideo over the item's full pics list, but the grid shows a filtered list
 * built earlier in the same call. The nested grid and product adapters are created anew each time
 * a row is bound. Taps play the video through PictureSelector, preview grid images from the tapped
 * index, or open a product's detail route.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ShopDynamicsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopDynamicsAdapter extends QuickRecyclerHeadFootAdapter<ShopDynamicsResponse> {

    /**
     * Activity from the constructor; PictureSelector is created from it when a video cover is
     * tapped.
     */
    private Activity mActivity;

    public ShopDynamicsAdapter(Activity activity) {
        // A single row layout serves every dynamics item.
        super(activity, new int[]{R.layout.item_shop_detail_movement});
        mActivity = activity;
    }

    /**
     * Returns true as soon as one non-null picture has v equal to "1". A null or empty list
     * returns false without looping.
     */
    private boolean hasVideo(List<ShopDynamicsResponse.DynamicsPicture> pictures) {
        if (pictures == null || pictures.size() == 0) return false;
        for (ShopDynamicsResponse.DynamicsPicture picture : pictures) {
            if (picture != null && StringUtils.equals("1", picture.getV())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopDynamicsResponse item, int p) {
        ImageView shopIcon = (ImageView) holder.getView(R.id.iv_shop_detail_movement_shop_icon);
        ImageHelper.loadImage(mContext, item.getShopIcon(), shopIcon);
        holder.setText(R.id.tv_shop_detail_movement_shop_name, item.getShopName());
        holder.setText(R.id.tv_shop_detail_movement_publish_time, item.getPublishTime());
        TextView descView = (TextView) holder.getView(R.id.tv_shop_detail_movement_des);
        Drawable tagIcon = null;
        // Only types "1", "2" and "4" choose a tag drawable. Any other type, including null,
        // leaves tagIcon null, and the intro is shown as plain text.
        if ("1".equals(item.getType())) {
            tagIcon = mContext.getResources().getDrawable(R.drawable.pic_shop_detail_movement_hot);
        } else if ("2".equals(item.getType())) {
            tagIcon = mContext.getResources().getDrawable(R.drawable.pic_shop_detail_movement_stock);
        } else if ("4".equals(item.getType())) {
            tagIcon = mContext.getResources().getDrawable(R.drawable.pic_shop_detail_movement_new);
        }
        if (tagIcon != null) {
            // Two spaces are prepended because the ImageSpan covers only index 0, replacing the
            // first space with the icon. The second space stays as a gap before the intro.
            SpannableString spannableString = new SpannableString("  " + item.getIntro());
            // Bounds must be set because ImageSpan draws the drawable at its bounds, and a
            // Drawable starts with empty bounds.
            tagIcon.setBounds(0, 0, tagIcon.getIntrinsicWidth(), tagIcon.getIntrinsicHeight());
            // 2: image vertically centred on the text line
            spannableString.setSpan(new ImageSpan(tagIcon, 2), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            descView.setText(spannableString);
        } else {
            descView.setText(item.getIntro());
        }
        List<ShopDynamicsResponse.DynamicsPicture> pictures = new ArrayList<>();
        // For type "4", every picture is kept, but its v is set to "0" and its productId is
        // cleared on the picture object itself.
        if ("4".equals(item.getType())) {
            for (ShopDynamicsResponse.DynamicsPicture picture : item.getPics()) {
                picture.setV("0");
                picture.setProductId("");
                pictures.add(picture);
            }
        } else {
            // For other types, only pictures with an empty productId reach the grid; pictures tied
            // to a product are dropped.
            for (ShopDynamicsResponse.DynamicsPicture picture : item.getPics()) {
                if (StringUtils.isEmpty(picture.getProductId())) {
                    pictures.add(picture);
                }
            }
        }
        RecyclerView icons = (RecyclerView) holder.getView(R.id.rv_shop_detail_movement_pics);
        RelativeLayout videoLayout = (RelativeLayout) holder.getView(R.id.rl_video);
        // This test reads item.getPics() again rather than the filtered pictures list. The video
        // and grid areas are toggled opposite each other in both branches so that reused rows are
        // reset.
        if (hasVideo(item.getPics())) {
            videoLayout.setVisibility(View.VISIBLE);
            icons.setVisibility(View.GONE);
            ImageView videoPic = (ImageView) holder.getView(R.id.iv_video_pic);
            // Every video entry resizes and rebinds the same videoPic. When there are several, the
            // last one decides the size, image and click target.
            for (ShopDynamicsResponse.DynamicsPicture picture : item.getPics()) {
                if (StringUtils.equals("1", picture.getV())) {
                    if (picture.getW() != 0 && picture.getH() != 0) {
                        // Height is fixed at 216dp. Width is height times the aspect ratio,
                        // clamped to between 172dp and the screen width minus 20dp. A 1920x1080
                        // video gives ratio 1.78, about 384dp, which a 360dp-wide screen caps at
                        // 340dp. A 1080x1920 video gives 0.5625, about 122dp, which is raised to
                        // 172dp.
                        double ratio = picture.getW() * 1.0 / picture.getH();
                        int maxHeight = (int) ScreenUtils.dpToPx(216);
                        int maxWidth = (int) (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(20));
                        int minWidth = (int) ScreenUtils.dpToPx(172);
                        ViewGroup.LayoutParams layoutParams = videoPic.getLayoutParams();
                        layoutParams.height = maxHeight;
                        layoutParams.width = Math.max(Math.min((int) (maxHeight * ratio), maxWidth), minWidth);
                        videoPic.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = videoPic.getLayoutParams();
                        layoutParams.height = (int) ScreenUtils.dpToPx(216);
                        layoutParams.width = (int) ScreenUtils.dpToPx(172);
                        videoPic.setLayoutParams(layoutParams);
                    }
                    ImageHelper.loadImage(mContext, picture.getP(), (int) ScreenUtils.dpToPx(6))
                            .into(videoPic);
                    videoPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping passes the entry's p URL and the referer from RefererUtils
                            // to PictureSelector's external video playback.
                            PictureSelector.create(mActivity).externalPictureVideo(picture.getP(), RefererUtils.getReferer());
                        }
                    });
                }
            }
        } else {
            videoLayout.setVisibility(View.GONE);
            icons.setVisibility(View.VISIBLE);
            // The grid has three vertical columns, and its adapter is backed by the filtered
            // pictures list, not the raw pics.
            icons.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            icons.setAdapter(new QuickRecyclerAdapter<ShopDynamicsResponse.DynamicsPicture>(mContext, R.layout.item_shop_detail_movement_pic_item, pictures) {


                @Override
                protected void convert(BaseViewHolder holder, ShopDynamicsResponse.DynamicsPicture url, int p) {
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_shop_detail_movement_pic_item);
                    // The thumbnail width requested is the three-column resize width from
                    // ImageHelper minus 60.
                    String urlThumb = ImageHelper.makeThumbImageUrl(url.getP(),
                            ImageHelper.getThumbResizeWidth(mContext, 3) - 60);
                    ImageHelper.loadImage(mContext, urlThumb,  (int) ScreenUtils.dpToPx(6))
                            .into(imageView);
                    // The preview list is rebuilt for each cell from the whole filtered list. The
                    // cell position p, which shadows the outer p, is used as the start index. This
                    // lines up because the grid's data is that same pictures list.
                    if (pictures != null && pictures.size() > 0) {
                        List<String> imageList = new ArrayList<>();
                        for (ShopDynamicsResponse.DynamicsPicture picture : pictures) {
                            imageList.add(picture.getP());
                        }
                        if (imageList.size() > 0) {
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Routers.openImagePreview(mContext, imageList, p);
                                }
                            });
                        }
                    }

                }
            });
        }
        RecyclerView rvShopDynamicsProducts = (RecyclerView) holder.getView(R.id.rv_shop_dynamics_products);
        // The product strip is shown only for a non-null, non-empty product list; otherwise it is
        // hidden.
        if (item.getProducts() != null && item.getProducts().size() > 0) {
            rvShopDynamicsProducts.setVisibility(View.VISIBLE);
            // The strip is a horizontal, non-reversed linear list.
            rvShopDynamicsProducts.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvShopDynamicsProducts.setAdapter(new QuickRecyclerAdapter<ShopDynamicsResponse.DynamicsProduct>(mContext, R.layout.item_dynamics_product, item.getProducts()) {
                @Override
                protected void convert(BaseViewHolder holder, final ShopDynamicsResponse.DynamicsProduct product, int p) {
                    if (product != null) {
                        ImageHelper.loadImage(mContext, product.getProdPic(), (ImageView) holder.getView(R.id.riv_product_pic));
                        // noNullString guards the name and price text before they are shown.
                        holder.setText(R.id.tv_product_name, StringUtils.noNullString(product.getName()));
                        holder.setText(R.id.tv_product_price, StringUtils.noNullString(product.getPriceDisp()));
                        // The label joins the minimum quantity and the unit before 起批. For
                        // example, 10 and "box" give "10box起批".
                        holder.setText(R.id.tv_product_moq, String.format("%s%s起批", product.getMinQuantity(), product.getProdUnit()));
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The product id from the captured final product goes into the
                                // same detail route used elsewhere, with isDraft=false.
                                Routers.open("sylarel://productDetail?id=" + product.getId() + "&isDraft=false", mContext);
                            }
                        });
                    }
                }
            });
        } else {
            rvShopDynamicsProducts.setVisibility(View.GONE);
        }

    }
}
