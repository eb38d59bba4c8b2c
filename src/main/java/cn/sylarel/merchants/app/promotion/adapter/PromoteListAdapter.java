/*
 * Binds each of the merchant's own promotion entries to a management card. The card shows intro
 * and publish time, a displayed/closed status icon, a pinned marker, and a sync label when the
 * i18n id is positive. Below these come either a video cover or a three-column picture grid, and a
 * product strip. A video tap opens the clip in `PictureSelector`'s external player, and a picture
 * tap opens an image preview. Four throttled action buttons report the entry and a numeric type
 * code to the `OnButtonClickListener`. The caller can then apply a new status with `updateStatus`,
 * which edits the matching entry and redraws the list.
 */
package cn.sylarel.merchants.app.promotion.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.merchants.app.promotion.R;
import cn.sylarel.merchants.app.promotion.model.response.PromoteDynamics;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.model.response.DynamicsPicture;
import com.sylarel.common.model.response.DynamicsProduct;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class PromoteListAdapter extends QuickRecyclerAdapter<PromoteDynamics> {

    /**
     * Null until `setOnButtonClickListener` is called. It is read at tap time, so it can be set
     * after rows are bound, and taps are dropped while it is null.
     */
    private OnButtonClickListener mListener = null;
    /**
     * Activity that `PictureSelector` is created with for video playback.
     */
    private Activity mActivity;

    public PromoteListAdapter(Activity activity) {
        super(activity, new int[]{R.layout.adapter_promotion_list});
        mActivity = activity;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * Linear scan of the adapter data that stops at the first entry with an equal id. The whole
     * list is redrawn even when nothing matches. `id` must not be null because it is the receiver
     * of `equals`.
     */
    public void updateStatus(String id, String status) {
        for (PromoteDynamics promoteDynamics : mData) {
            if (id.equals(promoteDynamics.getId())) {
                promoteDynamics.setStatus(status);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final PromoteDynamics promoteDynamics, int i) {
        ImageView ivPromoteStatus = baseViewHolder.getView(R.id.iv_promote_status);
        ImageView ivPinnedStatus = baseViewHolder.getView(R.id.iv_pinned_status);
        RecyclerView rvShopDetailMovementPic = baseViewHolder.getView(R.id.rv_promote_pics);
        RelativeLayout rlVideo = baseViewHolder.getView(R.id.rl_video);
        ImageView ivVideoPic = baseViewHolder.getView(R.id.iv_video_pic);
        RecyclerView rvPromoteProducts = baseViewHolder.getView(R.id.rv_promote_products);
        TextView tvPromoteSync = baseViewHolder.getView(R.id.tv_promote_sync);
        ImageView ivOpenOrClose = baseViewHolder.getView(R.id.iv_open_or_close);
        ImageView ivDelete = baseViewHolder.getView(R.id.iv_delete);
        ImageView ivRepublish = baseViewHolder.getView(R.id.iv_republish);
        ImageView ivPinned = baseViewHolder.getView(R.id.iv_pinned);
        baseViewHolder.setText(R.id.tv_promote_desc, StringUtils.noNullString(promoteDynamics.getIntro()))
                .setText(R.id.tv_promote_publish_time, "发布时间：" + StringUtils.noNullString(promoteDynamics.getPublishTime()));
        // Status "0" shows the display icon with the close option; null or any other value shows
        // the closed icon with the open option.
        if ("0".equals(promoteDynamics.getStatus())) {
            ivPromoteStatus.setImageResource(R.drawable.promote_icon_display_status);
            ivOpenOrClose.setImageResource(R.drawable.promote_icon_close_opt);
        } else {
            ivPromoteStatus.setImageResource(R.drawable.promote_icon_close_status);
            ivOpenOrClose.setImageResource(R.drawable.promote_icon_open_opt);
        }
        // A pinned entry (top "1") shows the marker and disables the pin button; otherwise the
        // button is enabled again, since the holder may have been pinned before.
        if ("1".equals(promoteDynamics.getTop())) {
            ivPinnedStatus.setVisibility(View.VISIBLE);
            ivPinned.setImageResource(R.drawable.promote_icon_pinning_opt);
            ivPinned.setEnabled(false);
        } else {
            ivPinnedStatus.setVisibility(View.GONE);
            ivPinned.setImageResource(R.drawable.promote_icon_go_pinned_opt);
            ivPinned.setEnabled(true);
        }
        // The sync label shows only for a non-empty id that parses above zero; "12" shows it,
        // while "0" or empty hide it.
        if (StringUtils.isNotEmpty(promoteDynamics.getIdI18n()) && Integer.parseInt(promoteDynamics.getIdI18n()) > 0) {
            tvPromoteSync.setVisibility(View.VISIBLE);
        } else {
            tvPromoteSync.setVisibility(View.GONE);
        }
        // The grid works on its own copy; a null picture list becomes an empty list.
        final List<DynamicsPicture> filterPictures = promoteDynamics.getPics() == null
                ? new ArrayList<DynamicsPicture>() : new ArrayList<DynamicsPicture>(promoteDynamics.getPics());
        // 根据是否存在视频区分
        if (hasVideo(promoteDynamics.getPics())) {
            rlVideo.setVisibility(View.VISIBLE);
            rvShopDetailMovementPic.setVisibility(View.GONE);
            // Each video entry rewrites the same cover and click handler, so the last one with v
            // "1" wins.
            for (final DynamicsPicture picture : promoteDynamics.getPics()) {
                if (picture != null && StringUtils.equals("1", picture.getV())) {
                    // 加载视频
                    if (picture.getW() == 0 || picture.getH() == 0) {
                        ViewGroup.LayoutParams layoutParams = ivVideoPic.getLayoutParams();
                        layoutParams.height = (int) ScreenUtils.dpToPx(216);
                        layoutParams.width = (int) ScreenUtils.dpToPx(172);
                        ivVideoPic.setLayoutParams(layoutParams);
                    } else {
                        double aspectRatio = picture.getW() * 1.0 / picture.getH();
                        int height = (int) ScreenUtils.dpToPx(216);
                        // Example at density 2: w 1080, h 1920 gives ratio 0.5625, height 432 px
                        // and width 243 px. That is below the 344 px minimum, so the cover is 344
                        // px wide.
                        int maxWidth = (int) (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(20));
                        int minWidth = (int) ScreenUtils.dpToPx(172);
                        int width = (int) (height * aspectRatio);
                        ViewGroup.LayoutParams layoutParams = ivVideoPic.getLayoutParams();
                        layoutParams.height = height;
                        layoutParams.width = Math.max(Math.min(width, maxWidth), minWidth);
                        ivVideoPic.setLayoutParams(layoutParams);
                    }
                    // The picture's p URL is loaded as the cover image and is also the address
                    // played on tap.
                    ImageHelper.loadImage(mContext, picture.getP(), (int) ScreenUtils.dpToPx(6)).into(ivVideoPic);
                    ivVideoPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the referer from `RefererUtils` along with the URL to the
                            // external player.
                            PictureSelector.create(mActivity).externalPictureVideo(picture.getP(), RefererUtils.getReferer());
                        }
                    });
                }
            }
        } else {
            rlVideo.setVisibility(View.GONE);
            rvShopDetailMovementPic.setVisibility(View.VISIBLE);
            // Three columns, with a new layout manager and adapter built on each bind.
            rvShopDetailMovementPic.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            rvShopDetailMovementPic.setAdapter(new QuickRecyclerAdapter<DynamicsPicture>(
                    mContext, R.layout.common_adapter_dynamics_picture, filterPictures) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, final DynamicsPicture item, final int position) {
                    ImageView ivShopDetailMovementItem = baseViewHolder.getView(R.id.iv_shop_detail_movement_pic_item);
                    // Requests a thumbnail sized to one third of the grid resize width less 60 px.
                    int thumbResizeWidth = ImageHelper.getThumbResizeWidth(mContext, 3) - 60;
                    String thumbImageUrl = ImageHelper.makeThumbImageUrl(item.getP(), thumbResizeWidth);
                    ImageHelper.loadImage(mContext, thumbImageUrl, (int) ScreenUtils.dpToPx(6)).into(ivShopDetailMovementItem);
                    if (filterPictures != null && filterPictures.size() > 0) {
                        // The full URL list lets the preview open at the tapped position among all
                        // the entry's pictures.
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
        if (promoteDynamics.getProducts() != null && promoteDynamics.getProducts().size() > 0) {
            rvPromoteProducts.setVisibility(View.VISIBLE);
            rvPromoteProducts.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvPromoteProducts.setAdapter(new QuickRecyclerAdapter<DynamicsProduct>(
                    mContext, R.layout.common_adapter_dynamics_product, promoteDynamics.getProducts()) {
                @Override
                protected void convert(final BaseViewHolder baseViewHolder, final DynamicsProduct item, int i) {
                    if (item != null) {
                        ImageHelper.loadImage(mContext, item.getProdPic(), (ImageView) baseViewHolder.getView(R.id.riv_product_pic));
                        baseViewHolder.setText(R.id.tv_product_name, StringUtils.noNullString(item.getName()));
                        baseViewHolder.setText(R.id.tv_product_price, StringUtils.noNullString(item.getPriceDisp()));
                        // Shows minimum quantity, unit and the minimum-order label, for example
                        // "10件起批".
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
        // 按钮类型：1 开启，2 关闭，3 删除，4 重新发布，5 置顶
        RxView.clicks(ivOpenOrClose).
                throttleFirst(1, TimeUnit.SECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if ("0".equals(promoteDynamics.getStatus())) {
                            if (mListener != null) {
                                mListener.onClick(promoteDynamics, 1);
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onClick(promoteDynamics, 2);
                            }
                        }
                    }
                });
        // Delete reports type 3.
        RxView.clicks(ivDelete).
                throttleFirst(1, TimeUnit.SECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mListener != null) {
                            mListener.onClick(promoteDynamics, 3);
                        }
                    }
                });
        // Republish reports type 4.
        RxView.clicks(ivRepublish).
                throttleFirst(1, TimeUnit.SECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mListener != null) {
                            mListener.onClick(promoteDynamics, 4);
                        }
                    }
                });
        // Pin reports type 5. A disabled view does not perform clicks, so only unpinned entries
        // reach this.
        RxView.clicks(ivPinned).
                throttleFirst(1, TimeUnit.SECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mListener != null) {
                            mListener.onClick(promoteDynamics, 5);
                        }
                    }
                });
    }

    /**
     * False for a null or empty list; true at the first non-null picture whose v is "1", with null
     * entries skipped.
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
     * item内部点击事件
     */
    @ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
    public interface OnButtonClickListener {

        /**
         * Receives the bound entry object itself, the same instance `updateStatus` edits, and the
         * type code listed above the button handlers.
         */
        void onClick(PromoteDynamics promoteDynamics, int type);
    }
}
