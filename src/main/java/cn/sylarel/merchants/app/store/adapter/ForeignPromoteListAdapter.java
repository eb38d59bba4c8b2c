/*
 * Renders a list of promotion posts, each with its intro text, publish time, a status icon pair,
 * either one video cover or a three-column picture grid, and a horizontal strip of linked
 * products. convert builds all of this on every bind, including fresh nested adapters, and wires
 * four throttled action buttons that report the post and a numeric action code through
 * OnButtonClickListener. updateStatus lets the host change a post's status locally after acting on
 * it, then redraws. hasVideo chooses between the video and picture layouts, and size turns the
 * string width and height of a video entry into numbers for sizing its cover.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.foreign_trade.ForeignTradeProductPreviewActivity;
import cn.sylarel.merchants.app.store.model.response.PromoteDynamics;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignPromoteListAdapter extends QuickRecyclerAdapter<PromoteDynamics> {
    /**
     * Receives row actions; it stays null until setOnButtonClickListener is called, and every
     * click handler checks for null, so rows still render and accept taps without a listener.
     */
    private OnButtonClickListener mListener = null;
    /**
     * Kept as an Activity because the video tap hands it to PictureSelector.create, while the
     * inherited mContext serves image loading and other navigation.
     */
    private Activity mActivity;

    public ForeignPromoteListAdapter(Activity context) {
        super(context, R.layout.adapter_foreign_promotion_list);
        mActivity = context;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * Finds the first post whose id matches, sets its status and stops searching. id must be
     * non-null because equals is called on it. notifyDataSetChanged runs even when nothing
     * matched, so every visible row is rebound either way.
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
    protected void convert(BaseViewHolder holder, final PromoteDynamics item, int position) {
        ImageView ivPromoteStatus = holder.getView(R.id.iv_promote_status);
        RecyclerView rvPromotePics = holder.getView(R.id.rv_promote_pics);
        RelativeLayout rlVideo = holder.getView(R.id.rl_video);
        ImageView ivVideoPic = holder.getView(R.id.iv_video_pic);
        RecyclerView rvPromoteProducts = holder.getView(R.id.rv_promote_products);
        ImageView ivOpenOrClose = holder.getView(R.id.iv_open_or_close);
        ImageView ivDelete = holder.getView(R.id.iv_delete);
        ImageView ivRepublish = holder.getView(R.id.iv_republish);

        holder.setText(R.id.tv_promote_desc,
                StringUtils.noNullString(item.getIntro()))
                .setText(R.id.tv_promote_publish_time,
                        "发布时间：" + StringUtils.noNullString(item.getPublishTime()));

        // Status "0" gets the display-status icon and the close-action button; any other value,
        // including null, gets the other pair. The click handler below tests the same condition to
        // pick action code 1 or 2.
        if ("0".equals(item.getStatus())) {
            ivPromoteStatus.setImageResource(R.drawable.promote_icon_display_status);
            ivOpenOrClose.setImageResource(R.drawable.promote_icon_close_opt);
        } else {
            ivPromoteStatus.setImageResource(R.drawable.promote_icon_close_status);
            ivOpenOrClose.setImageResource(R.drawable.promote_icon_open_opt);
        }

        // The nested grid adapter gets its own copy of the picture list, or an empty list when
        // there are none, so the grid never receives null.
        List<PromoteDynamics.DynamicsPicture> filterPictures = item.getPics() == null
                ? new ArrayList<PromoteDynamics.DynamicsPicture>() : new ArrayList<>(item.getPics());
        // A post with any video entry shows only the video cover and hides the grid. Otherwise
        // every picture goes to the grid.
        if (hasVideo(item.getPics())) {
            rlVideo.setVisibility(View.VISIBLE);
            rvPromotePics.setVisibility(View.GONE);
            // Each entry whose v is "1" resizes the cover, loads it and replaces the click
            // listener, so when a post has several video entries the last one decides what is
            // shown and played.
            for (final PromoteDynamics.DynamicsPicture picture : item.getPics()) {
                if (picture != null && StringUtils.equals("1", picture.getV())) {
                    // A missing, unparsable or zero width or height falls back to a fixed 172 by
                    // 216 dp cover.
                    if (size(picture.getW()) == 0 || size(picture.getH()) == 0) {
                        ViewGroup.LayoutParams lp = ivVideoPic.getLayoutParams();
                        lp.height = (int) ScreenUtils.dpToPx(216);
                        lp.width = (int) ScreenUtils.dpToPx(172);
                        ivVideoPic.setLayoutParams(lp);
                    } else {
                        // Height is fixed at 216 dp and width follows the aspect ratio, bounded by
                        // the screen width less 20 dp at the top and 172 dp at the bottom. In dp,
                        // w=1080 and h=1920 give 216 × 0.5625 = 121.5, which is raised to 172.
                        // w=1920 and h=1080 give 384, which a 360 dp screen caps at 340.
                        double videoRatio = size(picture.getW()) / size(picture.getH());
                        int maxHeight = (int) ScreenUtils.dpToPx(216);
                        int screenWidth = (int) (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(20));
                        int minWFore = (int) ScreenUtils.dpToPx(172);
                        int width = (int) (maxHeight * videoRatio);
                        width = Math.min(width, screenWidth);
                        width = Math.max(width, minWFore);
                        ViewGroup.LayoutParams lp = ivVideoPic.getLayoutParams();
                        lp.height = maxHeight;
                        lp.width = width;
                        ivVideoPic.setLayoutParams(lp);
                    }
                    // The cover is loaded from the entry's p URL with 6 dp rounded corners, and a
                    // tap passes that same URL and the shared referer to PictureSelector for
                    // playback.
                    ImageHelper.loadImage(mContext, picture.getP(), (int) ScreenUtils.dpToPx(6)).into(ivVideoPic);
                    ivVideoPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PictureSelector.create(mActivity).externalPictureVideo(picture.getP(), RefererUtils.getReferer());
                        }
                    });
                }
            }
        } else {
            rlVideo.setVisibility(View.GONE);
            rvPromotePics.setVisibility(View.VISIBLE);
            // A new three-column vertical grid layout manager and a new adapter are created on
            // each bind, so a recycled row never keeps the previous post's pictures.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
            rvPromotePics.setLayoutManager(gridLayoutManager);

            rvPromotePics.setAdapter(new QuickRecyclerAdapter<PromoteDynamics.DynamicsPicture>(mContext, R.layout.adapter_foreign_promote_list_pic_item,
                    filterPictures) {
                @Override
                protected void convert(BaseViewHolder holder, PromoteDynamics.DynamicsPicture itemT, final int picPosition) {
                    ImageView ivPic = (ImageView) holder.getView(R.id.iv_shop_detail_movement_pic_item);
                    int resizeWidth = ImageHelper.getThumbResizeWidth(mContext, 3);
                    // The thumbnail URL asks for the width that ImageHelper computes for three
                    // columns, minus 60.
                    String imageUrl = ImageHelper.makeThumbImageUrl(itemT.getP(), resizeWidth - 60);
                    ImageHelper.loadImage(mContext, imageUrl, (int) ScreenUtils.dpToPx(6)).into(ivPic);
                    // Every cell builds the full URL list of the post's pictures, so a tap opens
                    // the preview on the whole set, starting at the tapped cell's position.
                    if (filterPictures != null && filterPictures.size() > 0) {
                        final List<String> imageList = new ArrayList<>();
                        for (PromoteDynamics.DynamicsPicture p : filterPictures) {
                            imageList.add(p.getP());
                        }

                        if (imageList.size() > 0) {
                            ivPic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Routers.openImagePreview(mContext, imageList, picPosition);
                                }
                            });
                        }
                    }
                }
            });
        }

        // The product strip is shown only for a non-empty product list. Each product card opens
        // the product preview screen with that product's id.
        if (item.getProducts() != null && item.getProducts().size() > 0) {
            rvPromoteProducts.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rvPromoteProducts.setLayoutManager(layoutManager);
            rvPromoteProducts.setAdapter(new QuickRecyclerAdapter<PromoteDynamics.DynamicsProduct>(mContext,
                    R.layout.adapter_foreign_promote_dynamics_product, item.getProducts()) {
                @Override
                protected void convert(BaseViewHolder holder, final PromoteDynamics.DynamicsProduct itemT, int position) {
                    if (itemT != null) {
                        ImageHelper.loadImage(mContext, itemT.getProdPic(), (ImageView) holder.getView(R.id.riv_product_pic));
                        holder.setText(R.id.tv_product_name, StringUtils.noNullString(itemT.getName()));
                        holder.setText(R.id.tv_product_price, StringUtils.noNullString(itemT.getPriceDisp()));
                        // The quantity and unit are joined with no space, so 100 and "pcs" render
                        // as "Min.order: 100pcs".
                        holder.setText(R.id.tv_product_moq, String.format("Min.order: %s%s", itemT.getMinQuantity(), itemT.getProdUnit()));
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ForeignTradeProductPreviewActivity.start(mContext, itemT.getId());
                            }
                        });
                    }
                }
            });
        } else {
            rvPromoteProducts.setVisibility(View.GONE);
        }
        // The open or close button reports code 1 when the post's status is "0" and code 2
        // otherwise, reading the status at click time. throttleFirst drops further taps for one
        // second after each accepted one.
        RxView.clicks(ivOpenOrClose).
                throttleFirst(1, TimeUnit.SECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if ("0".equals(item.getStatus())) {
                            if (mListener != null) {
                                mListener.onClick(item, 1);
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onClick(item, 2);
                            }
                        }
                    }
                });

        // The delete button reports code 3, with the same one-second throttle.
        RxView.clicks(ivDelete).
                throttleFirst(1, TimeUnit.SECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mListener != null) {
                            mListener.onClick(item, 3);
                        }
                    }
                });

        // The republish button reports code 4, with the same one-second throttle.
        RxView.clicks(ivRepublish).
                throttleFirst(1, TimeUnit.SECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mListener != null) {
                            mListener.onClick(item, 4);
                        }
                    }
                });
    }

    /**
     * True as soon as one non-null entry has v equal to "1". A null or empty list counts as having
     * no video.
     */
    private boolean hasVideo(List<PromoteDynamics.DynamicsPicture> pictures) {
        if (pictures != null && pictures.size() != 0) {
            for (PromoteDynamics.DynamicsPicture picture : pictures) {
                if (picture != null && StringUtils.equals("1", picture.getV())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * status carries the action code from convert: 1 or 2 from the open or close button (1 when
     * the post's status is "0"), 3 from delete and 4 from republish.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnButtonClickListener {
        void onClick(PromoteDynamics item, int status);
    }

    /**
     * The picture's w and h come as strings; a missing or unreadable one counts as 0.
     */
    private static double size(String value) {
        // Double.parseDouble throws NullPointerException for null, so both a null and a malformed
        // string end in the catch.
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
