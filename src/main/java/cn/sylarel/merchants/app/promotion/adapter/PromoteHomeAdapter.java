/*
 * Binds each promotion feed entry to a card with its intro text, publish time, shop name and
 * avatar, media and a product strip. The intro gets a leading marker image when the entry is
 * flagged top. The media area is either one inline video player or a three-column picture grid,
 * and `convert` builds fresh nested adapters for the grid and the products on every bind. Because
 * holders are recycled, the player's release-on-detach listener is kept as a tag on the item view
 * and removed before each rebind. Card taps open the shop detail route, and chat taps go to the
 * `OnItemEventListener`.
 */
package cn.sylarel.merchants.app.promotion.adapter;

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
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.video.JCVideoPlayerStandard;
import cn.sylarel.merchants.app.promotion.R;
import cn.sylarel.merchants.app.promotion.model.response.PromoteDynamicsExtend;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.model.response.DynamicsPicture;
import com.sylarel.common.model.response.DynamicsProduct;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class PromoteHomeAdapter extends QuickRecyclerAdapter<PromoteDynamicsExtend> {

    /**
     * Set through `setOnItemEventListener`; while it is null, chat taps do nothing.
     */
    private OnItemEventListener onItemEventListener;
    /**
     * Activity used as the context for shop-detail navigation; the nested adapters and image
     * loading use the base adapter's `mContext` instead.
     */
    private Activity mActivity;

    public PromoteHomeAdapter(Activity activity) {
        // Every row uses this one item layout, so `convert` must set or reset every view it
        // touches.
        super(activity, new int[]{R.layout.adapter_promote_home_list});
        mActivity = activity;
    }

    /**
     * Runs on every bind of a recycled holder, which is why each branch below sets visibility both
     * ways instead of relying on the layout's defaults.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final PromoteDynamicsExtend dynamics, int position) {
        RecyclerView rvShopDetailMovementPic = baseViewHolder.getView(R.id.rv_promote_pics);
        // Stops the inner list from handling nested scroll itself, so scroll gestures go to the
        // outer feed.
        rvShopDetailMovementPic.setNestedScrollingEnabled(false);
        final JCVideoPlayerStandard mVideoPlayer = baseViewHolder.getView(R.id.video_player);
        RecyclerView rvPromoteProducts = baseViewHolder.getView(R.id.rv_promote_products);
        rvPromoteProducts.setNestedScrollingEnabled(false);
        final TextView tvChat = baseViewHolder.getView(R.id.tv_shop_chat);
        final TextView tvPromoteDesc = baseViewHolder.getView(R.id.tv_promote_desc);
        Drawable drawable = null;
        // Only a top value of exactly "1" adds the marker; null or any other value takes the
        // plain-text branch.
        if ("1".equals(dynamics.getTop())) {
            drawable = mContext.getResources().getDrawable(R.drawable.promote_icon_top);
        }
        if (drawable != null) {
            // The two leading spaces reserve room: index 0 is covered by the image span below, and
            // index 1 stays as a gap before the intro.
            SpannableString ss = new SpannableString("  " + dynamics.getIntro());
            // `ImageSpan` draws within the drawable's bounds, so they are set to the intrinsic
            // size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // 2: vertically centered image span
            ImageSpan span = new ImageSpan(drawable, 2);
            // The span range 0..1 replaces only the first space with the marker image.
            ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPromoteDesc.setText(ss);
        } else {
            tvPromoteDesc.setText(dynamics.getIntro());
        }
        // `noNullString` keeps null fields from reaching `setText`.
        baseViewHolder.setText(R.id.tv_publish_date, StringUtils.noNullString(dynamics.getPublishTime()))
                .setText(R.id.tv_shop_name, StringUtils.noNullString(dynamics.getShopName()));
        if (StringUtils.isNotEmpty(dynamics.getShopIcon())) {
            ImageHelper.loadImage(mContext, dynamics.getShopIcon(), (ImageView) baseViewHolder.getView(R.id.iv_shop_avatar));
        }
        // The grid gets its own copy of the pictures; a null list becomes an empty one, so the
        // grid adapter always receives a list.
        final List<DynamicsPicture> filterPictures = dynamics.getPics() == null
                ? new ArrayList<DynamicsPicture>() : new ArrayList<>(dynamics.getPics());
        // Drops any release listener left from an earlier binding of this recycled view, so a row
        // rebound to a picture-only entry no longer carries it.
        removeVideoReleaseListener(baseViewHolder.itemView);
        // 根据是否存在视频区分
        if (hasVideo(dynamics.getPics())) {
            mVideoPlayer.setVisibility(View.VISIBLE);
            rvShopDetailMovementPic.setVisibility(View.GONE);
            // Every entry with v "1" reconfigures the same player, so if several qualify the last
            // one decides size and source.
            for (DynamicsPicture picture : dynamics.getPics()) {
                if (picture != null && StringUtils.equals("1", picture.getV())) {
                    // 加载视频
                    if (picture.getW() == 0 || picture.getH() == 0) {
                        ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
                        layoutParams.height = (int) ScreenUtils.dpToPx(216);
                        layoutParams.width = (int) ScreenUtils.dpToPx(172);
                        mVideoPlayer.setLayoutParams(layoutParams);
                    } else {
                        // Example at density 2: w 1920, h 1080 gives ratio about 1.78, height 432
                        // px and width 768 px. On a 720 px wide screen the cap is 720 - 150 = 570
                        // px, so the player is 570 px wide.
                        double aspectRatio = picture.getW() * 1.0 / picture.getH();
                        int height = (int) ScreenUtils.dpToPx(216);
                        int maxWidth = (int) (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(75));
                        int minWidth = (int) ScreenUtils.dpToPx(172);
                        int width = (int) (height * aspectRatio);
                        ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
                        layoutParams.height = height;
                        // 按宽高比计算的宽度，限制在最小和最大宽度之间
                        layoutParams.width = Math.max(Math.min(width, maxWidth), minWidth);
                        mVideoPlayer.setLayoutParams(layoutParams);
                    }
                    playVideo(mVideoPlayer, picture.getP());
                    // Releases the player when the row's view is detached from the window, for
                    // example when it scrolls off or the list is torn down.
                    View.OnAttachStateChangeListener releaseListener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            mVideoPlayer.release();
                        }
                    };
                    // Removes any listener added by an earlier iteration of this loop, so the view
                    // holds at most one.
                    removeVideoReleaseListener(baseViewHolder.itemView);
                    baseViewHolder.itemView.addOnAttachStateChangeListener(releaseListener);
                    // Keyed by the player's id so `removeVideoReleaseListener` can find it on the
                    // next bind.
                    baseViewHolder.itemView.setTag(R.id.video_player, releaseListener);
                }
            }
        } else {
            mVideoPlayer.setVisibility(View.GONE);
            rvShopDetailMovementPic.setVisibility(View.VISIBLE);
            // Three columns, with a new layout manager and adapter on each bind.
            rvShopDetailMovementPic.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            rvShopDetailMovementPic.setAdapter(new QuickRecyclerAdapter<DynamicsPicture>(
                    mContext, R.layout.common_adapter_dynamics_picture, filterPictures) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, final DynamicsPicture item, final int position) {
                    ImageView ivShopDetailMovementItem = baseViewHolder.getView(R.id.iv_shop_detail_movement_pic_item);
                    // Thumbnail width is one third of the grid's resize width less 60 px, passed
                    // to `makeThumbImageUrl` to request a smaller image.
                    int thumbResizeWidth = ImageHelper.getThumbResizeWidth(mContext, 3) - 60;
                    String thumbImageUrl = ImageHelper.makeThumbImageUrl(item.getP(), thumbResizeWidth);
                    ImageHelper.loadImage(mContext, thumbImageUrl, (int) ScreenUtils.dpToPx(6)).into(ivShopDetailMovementItem);
                    if (filterPictures != null && filterPictures.size() > 0) {
                        // The full URL list is passed to the preview so it opens at the tapped
                        // position and can page through every picture of the entry.
                        final List<String> imageList = new ArrayList<>();
                        for (DynamicsPicture picture : filterPictures) {
                            imageList.add(picture.getP());
                        }
                        if (imageList.size() > 0) {
                            ivShopDetailMovementItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Routers.openImagePreview(mContext, imageList, position);
                                }
                            });
                        }
                    }
                }
            });
        }
        // A null or empty product list hides the strip.
        if (dynamics.getProducts() != null && dynamics.getProducts().size() > 0) {
            rvPromoteProducts.setVisibility(View.VISIBLE);
            rvPromoteProducts.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvPromoteProducts.setAdapter(new QuickRecyclerAdapter<DynamicsProduct>(
                    mContext, R.layout.common_adapter_dynamics_product, dynamics.getProducts()) {
                @Override
                protected void convert(final BaseViewHolder baseViewHolder, final DynamicsProduct item, int i) {
                    if (item != null) {
                        ImageHelper.loadImage(mContext, item.getProdPic(), (ImageView) baseViewHolder.getView(R.id.riv_product_pic));
                        baseViewHolder.setText(R.id.tv_product_name, StringUtils.noNullString(item.getName()));
                        baseViewHolder.setText(R.id.tv_product_price, StringUtils.noNullString(item.getPriceDisp()));
                        // Minimum quantity, then unit, then the minimum-order label; for example
                        // 10 and "件" give "10件起批".
                        baseViewHolder.setText(R.id.tv_product_moq, String.format("%s%s起批", item.getMinQuantity(), item.getProdUnit()));
                        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Routers.open("sylarel://productDetail?id=" + item.getId() + "&isDraft=false", mContext);
                            }
                        });
                    }
                }
            });
        } else {
            rvPromoteProducts.setVisibility(View.GONE);
        }
        // `throttleFirst` lets the first tap in each one-second window through and drops the rest,
        // so a fast double tap navigates once.
        RxView.clicks(baseViewHolder.itemView).
                throttleFirst(1, TimeUnit.SECONDS).
                subscribe(v -> Routers.open("sylarel://shopDetail?id=" + dynamics.getShopId() + "&tab=0", mActivity));
        // Chat taps are throttled the same way and reported with the entry's shop id.
        RxView.clicks(tvChat).
                throttleFirst(1, TimeUnit.SECONDS).
                subscribe(new BaseSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        if (onItemEventListener != null) {
                            onItemEventListener.onChat(dynamics.getShopId());
                        }
                    }
                });
    }

    /**
     * Returns false for a null or empty list. Otherwise it returns true at the first non-null
     * picture whose v is "1", skipping null entries.
     */
    private boolean hasVideo(List<DynamicsPicture> pics) {
        if (pics == null || pics.size() == 0) {
            return false;
        }
        for (DynamicsPicture item : pics) {
            if (item != null && StringUtils.equals("1", item.getV())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the listener stored under the player id tag if there is one, then clears the tag.
     * With no tag it only clears it.
     */
    private void removeVideoReleaseListener(View itemView) {
        Object listener = itemView.getTag(R.id.video_player);
        if (listener instanceof View.OnAttachStateChangeListener) {
            itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) listener);
        }
        itemView.setTag(R.id.video_player, null);
    }

    /**
     * The same URL serves as both cover data and video source. The control visibilities are fixed
     * here, before the quit button is hidden.
     */
    private void playVideo(JCVideoPlayerStandard videoPlayer, String videoUrl) {
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setCoverImageViewData(videoUrl);
        videoPlayer.setUp(videoUrl, 1, "");
        videoPlayer.setAllControlsVisible(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE,
                View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        videoPlayer.hideQuiteButton();
    }

    /**
     * Replaces any earlier listener; passing null turns chat forwarding off.
     */
    public void setOnItemEventListener(OnItemEventListener onItemEventListener) {
        this.onItemEventListener = onItemEventListener;
    }

    /**
     * item事件回调
     */
    @ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
    public interface OnItemEventListener {

        /**
         * Receives the shop id of the entry whose chat label was tapped.
         */
        void onChat(String shopId);
    }
}
