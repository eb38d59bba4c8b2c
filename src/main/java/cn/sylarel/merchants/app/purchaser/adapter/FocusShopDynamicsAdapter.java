/*
 * Renders a mixed feed in a RecyclerView, where each FocusShopListConfig row's getType value picks
 * both its view type and how its content object is cast and drawn. convert sends each row to one
 * of four renderers: a shop post (tagged description, shop header, a sized video player or a
 * three-column picture grid, a horizontal product strip, and throttled click routes), a
 * followed-shops component, a seller recommendation component, or a tips line.
 * refreshSellerRecommend edits the content objects held in mData in place and then rebinds every
 * row, so the renderers read the updated focus state on the next bind.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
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
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.video.JCVideoPlayerStandard;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.event.FocusShopDynamicsItemEvent;
import cn.sylarel.merchants.app.purchaser.model.response.FocusRecommendResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShop;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamics;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShopListConfig;
import cn.sylarel.merchants.app.purchaser.views.FocusShopComponent;
import cn.sylarel.merchants.app.purchaser.views.SellerRecommendComponent;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.model.response.DynamicsPicture;
import com.sylarel.common.model.response.DynamicsProduct;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")

public class FocusShopDynamicsAdapter extends QuickRecyclerAdapter<FocusShopListConfig> {

    /**
     * getItemViewType returns getType unchanged, so a row only renders when its type is one of
     * these values; they run 0 to 3 in the same order as the layout array passed in the
     * constructor.
     */
    private static final int TYPE_SHOP_DYNAMICS = 0;
    private static final int TYPE_FOCUS_SHOP = 1;
    private static final int TYPE_SELLER_RECOMMEND = 2;
    private static final int TYPE_TIPS = 3;

    public FocusShopDynamicsAdapter(Context context) {
        // The layouts are listed in the order of the TYPE_ constants, from dynamics (0) to tips
        // (3).
        super(context, new int[]{R.layout.adapter_focus_shop_dynamics_dynamics,
                R.layout.adapter_focus_shop_dynamics_shop,
                R.layout.adapter_focus_shop_dynamics_seller_recommend,
                R.layout.adapter_focus_shop_dynamics_tips});
    }

    @Override
    public int getItemViewType(int position) {
        // A null row falls back to the superclass view type, and convert then draws nothing for
        // it.
        FocusShopListConfig common = mData.get(position);
        if (common != null) {
            return common.getType();
        }
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(final BaseViewHolder holder, FocusShopListConfig item, final int position) {
        if (item != null) {
            switch (item.getType()) {
                case TYPE_SHOP_DYNAMICS:
                    // The casts here are unchecked, so the content object's class must match the
                    // row type, or a ClassCastException is thrown at bind time.
                    showShopDynamics(holder, (FocusShopDynamics) item.getContent());
                    break;
                case TYPE_FOCUS_SHOP:
                    // The list is wrapped in an unmodifiable view, so the component cannot add or
                    // remove entries in mData's list, though the elements themselves are still the
                    // shared objects.
                    showMyFocusShops(holder, Collections.unmodifiableList((List<FocusShop>) item.getContent()));
                    break;
                case TYPE_SELLER_RECOMMEND:
                    showSellerRecommend(holder, Collections.unmodifiableList((List<FocusRecommendResponse.StoreBean>) item.getContent()));
                    break;
                case TYPE_TIPS:
                    // The tips text depends on the adapter position, not on anything in the row's
                    // content.
                    showTips(holder, position);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns at once for null content, leaving the recycled views showing whatever the previous
     * bind set.
     */
    private void showShopDynamics(BaseViewHolder holder, final FocusShopDynamics dynamics) {
        if (dynamics == null) {
            return;
        }
        ImageView ivTypeIdentify;
        RecyclerView rvDynamicsPics;
        JCVideoPlayerStandard videoPlayer;
        RecyclerView rvDynamicsProducts;
        TextView tvChat;

        // 新标签
        TextView tvDesc;

        // Nested scrolling is turned off on both inner lists so they do not scroll on their own
        // inside the outer feed.
        rvDynamicsPics = holder.getView(R.id.rv_dynamics_pics);
        rvDynamicsPics.setNestedScrollingEnabled(false);
        videoPlayer = holder.getView(R.id.video_player);
        rvDynamicsProducts = holder.getView(R.id.rv_dynamics_products);
        rvDynamicsProducts.setNestedScrollingEnabled(false);
        tvChat = holder.getView(R.id.tv_shop_chat);
        tvDesc = holder.getView(R.id.tv_dynamics_desc);

        //新添加的tag
        Drawable drawable = null;
        // followType 1, 2 and 3 choose the new, hot and stock tag icons; any other value leaves
        // the description as plain text.
        if (dynamics.getFollowType() == 1) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_dynamics_new);
        } else if (dynamics.getFollowType() == 2) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_dynamics_hot);
        } else if (dynamics.getFollowType() == 3) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_dynamics_stock);
        }

        if (drawable != null) {
            // The icon span covers only the first of the two leading spaces (range 0 to 1), so the
            // second space stays as a gap before the text.
            SpannableString ss = new SpannableString("  " + dynamics.getDesc());
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示

            // 2: align the icon to the vertical center of the text
            ImageSpan span = new ImageSpan(drawable, 2);
            ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvDesc.setText(ss);

        } else {
            tvDesc.setText(dynamics.getDesc());
        }

        holder.setText(R.id.tv_publish_date, StringUtils.noNullString(dynamics.getTime()))
                .setText(R.id.tv_shop_name, StringUtils.noNullString(dynamics.getShopName()));
        if (StringUtils.isNotEmpty(dynamics.getShopHeadPicUrl())) {
            ImageHelper.loadImage(mContext, dynamics.getShopHeadPicUrl(),
                    ((ImageView) holder.getView(R.id.iv_shop_avatar)));
        }
        ivTypeIdentify = holder.getView(R.id.iv_identify);
        // Only the first icon in the list is shown; an empty or null list hides the badge.
        if (dynamics.getIcons() != null && dynamics.getIcons().size() > 0) {
            ivTypeIdentify.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, dynamics.getIcons().get(0).getUrl(), ivTypeIdentify);
        } else {
            ivTypeIdentify.setVisibility(View.GONE);
        }

        // The pictures are copied into a local, never-null list, so the grid adapter and its click
        // handlers work on this copy and an absent list becomes empty.
        final List<DynamicsPicture> pics = new ArrayList<>();
        if (CollectionUtils.valid(dynamics.getDynamicsPictures())) {
            pics.addAll(dynamics.getDynamicsPictures());
        }

        // If any entry is flagged as video ("1"), the whole post switches to video mode and the
        // picture grid is hidden, even if it also has plain pictures.
        boolean isVideo = hasVideo(pics);
        if (isVideo) { //视频动态
            videoPlayer.setVisibility(View.VISIBLE);
            rvDynamicsPics.setVisibility(View.GONE);

            // Every video entry resizes and sets up the same single player, so when there are
            // several, the last one decides the size and source.
            for (DynamicsPicture dynamicsPicture: pics)  {
                if (StringUtils.equals("1", dynamicsPicture.getV())) {
                    // A zero width or height falls back to a fixed 172 by 216 dp box.
                    if (dynamicsPicture.getW() == 0 || dynamicsPicture.getH() == 0) {
                        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
                        params.height = (int) ScreenUtils.dpToPx(216);
                        params.width = (int) ScreenUtils.dpToPx(172);
                        videoPlayer.setLayoutParams(params);
                    } else {
                        // Height stays at 216 dp and width follows the aspect ratio, clamped
                        // between 172 dp and the screen width minus 75 dp. For example, 1920x1080
                        // gives about 384 dp, cut to 285 dp on a 360 dp screen; 1080x1920 gives
                        // about 121 dp, raised to 172 dp.
                        double ratio = dynamicsPicture.getW() * 1.0d / dynamicsPicture.getH();
                        int height = (int) ScreenUtils.dpToPx(216);
                        int maxWidth = (int) (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(75));
                        int minwidth = (int) ScreenUtils.dpToPx(172);
                        int tempWidth = Math.max(Math.min((int) (height * ratio), maxWidth), minwidth);
                        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
                        params.height = height;
                        params.width = tempWidth;
                        videoPlayer.setLayoutParams(params);
                    }
                    playVideo(videoPlayer, dynamicsPicture.getP());
                    // The previous release listener is kept in the item view's tag under
                    // R.id.video_player, so a recycled row removes it before adding a new one
                    // instead of piling up listeners.
                    View.OnAttachStateChangeListener oldListener = (View.OnAttachStateChangeListener) holder.itemView.getTag(R.id.video_player);
                    if (oldListener != null) {
                        holder.itemView.removeOnAttachStateChangeListener(oldListener);
                    }
                    View.OnAttachStateChangeListener releaseListener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                        }
                        @Override
                        public void onViewDetachedFromWindow(View view) {
                            // The player is released once the row leaves the window, so a
                            // scrolled-off row does not keep playing.
                            videoPlayer.release();
                        }
                    };
                    holder.itemView.addOnAttachStateChangeListener(releaseListener);
                    holder.itemView.setTag(R.id.video_player, releaseListener);
                }
            }
        } else {
            videoPlayer.setVisibility(View.GONE);
            rvDynamicsPics.setVisibility(View.VISIBLE);
            // A fresh layout manager and adapter are created on every bind of this row.
            rvDynamicsPics.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            rvDynamicsPics.setAdapter(new QuickRecyclerAdapter<DynamicsPicture>(mContext, R.layout.common_adapter_dynamics_picture, pics) {
                @Override
                protected void convert(BaseViewHolder holder, DynamicsPicture item, final int position) {
                    ImageView ivPic = holder.getView(R.id.iv_shop_detail_movement_pic_item);
                    // The thumbnail is requested at a third of the usable width, minus 60.
                    String urlForThumb = ImageHelper.makeThumbImageUrl(item.getP(), ImageHelper.getThumbResizeWidth(mContext, 3) - 60);
                    ImageHelper.loadImage(mContext, urlForThumb, (int) ScreenUtils.dpToPx(6)).into(ivPic);
                    if (pics != null && pics.size() > 0) {
                        // The preview receives every picture URL in the post, not just the tapped
                        // one.
                        final List<String> imageList = new ArrayList<>();
                        for (DynamicsPicture intentpic : pics) {
                            imageList.add(intentpic.getP());
                        }
                        if (imageList.size() > 0) {
                            ivPic.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     // position is the tapped cell's index in pics, so the preview
                                     // opens at that same picture.
                                     Routers.openImagePreview(mContext, imageList, position);
                                 }
                             });
                         }
                     }
                }
            });
        }
        // When the products list is null or empty, the strip is hidden and no adapter is set.
        if (dynamics.getProducts() != null && dynamics.getProducts().size() > 0) {
            rvDynamicsProducts.setVisibility(View.VISIBLE);
            rvDynamicsProducts.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvDynamicsProducts.setAdapter(new QuickRecyclerAdapter<DynamicsProduct>(mContext,
                    R.layout.common_adapter_dynamics_product,
                    dynamics.getDynamicsProducts()) {
                @Override
                protected void convert(BaseViewHolder holder, final DynamicsProduct product, int position) {
                    if (product != null) {
                        ImageHelper.loadImage(mContext, product.getProdPic(), ((ImageView) holder.getView(R.id.riv_product_pic)));
                        holder.setText(R.id.tv_product_name, StringUtils.noNullString(product.getName()))
                                .setText(R.id.tv_product_price, StringUtils.noNullString(product.getPriceDisp()))
                                .setText(R.id.tv_product_moq, String.format("%s%s起批", product.getMinQuantity(), product.getProdUnit()));
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the product detail route, passing the product id and
                                // isDraft=false.
                                Routers.open("sylarel://productDetail?id=" + product.getId()
                                        + "&isDraft=false", mContext);
                            }
                        });
                    }
                }
            });
        } else {
            rvDynamicsProducts.setVisibility(View.GONE);
        }

        // throttleFirst lets through only the first tap in each one-second window, so a double tap
        // opens the shop detail page (tab 0) once.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> Routers.open("sylarel://shopDetail?id=" + dynamics.getShopId() + "&tab=0", mContext));
        // A chat tap does not navigate itself; it posts a CHAT event with the shop id on the
        // default EventBus for a subscriber to handle.
        RxView.clicks(tvChat).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        EventBus
                                .getDefault()
                                .post(new FocusShopDynamicsItemEvent(FocusShopDynamicsItemEvent.ItemAction.CHAT,
                                        dynamics.getShopId()));
                    }
                });
    }


    /**
     * The component is hidden for a null or empty list, and otherwise shown and given the list.
     */
    private void showMyFocusShops(BaseViewHolder holder, List<FocusShop> focusShopList) {
        final FocusShopComponent component = holder.getView(R.id.component_focus_shop);
        if (focusShopList == null || focusShopList.size() == 0) {
            component.setVisibility(View.GONE);
        } else {
            component.setVisibility(View.VISIBLE);
            component.setSourceData(focusShopList);
        }
    }

    /**
     * Same show or hide rule as showMyFocusShops, applied to the recommendation component.
     */
    private void showSellerRecommend(BaseViewHolder holder, List<FocusRecommendResponse.StoreBean> sellerList) {
        SellerRecommendComponent component = holder.getView(R.id.seller_recommend_component);
        if (sellerList == null || sellerList.size() == 0) {
            component.setVisibility(View.GONE);
        } else {
            component.setVisibility(View.VISIBLE);
            component.setSourceData(sellerList);
        }
    }

    /**
     * Scans every recommendation row and sets isFocused on the first store in each that matches
     * shopId. notifyDataSetChanged then rebinds all rows, so showSellerRecommend passes the
     * updated objects to the component.
     */
    @SuppressWarnings("unchecked")
    public void refreshSellerRecommend(String shopId, boolean isFocused) {
        for (FocusShopListConfig config : mData) {
            if (config.getType() == TYPE_SELLER_RECOMMEND) {
                List<FocusRecommendResponse.StoreBean> sellers = (List<FocusRecommendResponse.StoreBean>) config.getContent();
                if (sellers != null) {
                    for (int i = 0; i < sellers.size(); i++) {
                        FocusRecommendResponse.StoreBean sellerRecommend = sellers.get(i);
                        if (StringUtils.equals(shopId, sellerRecommend.getShopId())) {
                            sellerRecommend.setFocused(isFocused);
                            break;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Position 0 says there are no followed shops, position 1 says the followed shops have no
     * posts, and any other position shows only the generic "more recommendations" text.
     */
    private void showTips(BaseViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.tv_tips)).setText(position == 0 ? "暂无关注的商铺，推荐更多商铺动态～" : position == 1 ? "关注的商铺暂无动态，推荐更多商铺动态～" : "推荐更多商铺动态～");
    }

    //视频
    private boolean hasVideo(List<DynamicsPicture> pics) {
        // A null or empty list counts as no video; null entries are skipped in the scan.
        if (pics == null || pics.size() == 0) {
            return false;
        }
        for (DynamicsPicture p : pics) {
            if (p != null && StringUtils.equals("1", p.getV())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same path is used as both the cover image source and the playback source. Controls are
     * set to a fixed visibility pattern, and the quit button is hidden.
     */
    private void playVideo(JCVideoPlayerStandard jcVideoPlayerStandard, String videoPath) {
        jcVideoPlayerStandard.setVisibility(View.VISIBLE);
        jcVideoPlayerStandard.setCoverImageViewData(videoPath);
        jcVideoPlayerStandard.setUp(videoPath, 1, "");
        jcVideoPlayerStandard.setAllControlsVisible(View.INVISIBLE, View.INVISIBLE, View.VISIBLE,
                View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        jcVideoPlayerStandard.hideQuiteButton();
    }

}
