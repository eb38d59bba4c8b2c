/*
 * Displays banner media for the belt home screen. Each DetailBannerBean is drawn as a rounded
 * picture, and when the bean's type is not 0 a play icon is laid over it. On each bind, mVideoView
 * is pointed at the holder's player view. A tap on a picture calls ImagePreview.onPreview with its
 * position. A tap on a video opens FullscreenPlayerActivity with subUrl and url instead of playing
 * inline.
 */
package cn.sylarel.merchants.app.purchaser.adapter.belt;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.lib.base.widgets.video.JCVideoPlayerStandard;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.belt.FullscreenPlayerActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 腰带首页图片adapter
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltHomePicAdapter extends QuickRecyclerAdapter<DetailBannerBean> {

    private JCVideoPlayerStandard mVideoView;
    //### 图片预览
    private ImagePreview mImagePreview;

    public BeltHomePicAdapter(Context mContext) {
        super(mContext, R.layout.item_belt_home_pics);
    }

    /**
     * While no callback is set, taps on pictures do nothing. Video taps do not depend on it.
     */
    public void setImagePreview(ImagePreview mImagePreview) {
        this.mImagePreview = mImagePreview;
    }

    @Override
    protected void convert(BaseViewHolder holder, final DetailBannerBean data, final int position) {
        final ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        // mVideoView is overwritten on every bind, so it refers to the player of the holder bound
        // most recently.
        mVideoView = (JCVideoPlayerStandard) holder.getView(R.id.video_view);
        final ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play);

        //### 圆角图片
        ImageHelper.loadRoundCornerImage(mContext, data.getUrl(), 7).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivImg);

        // Type 0 is a picture: the play icon and the inline player are hidden. Any other type
        // keeps the picture as a cover with the play icon visible, and leaves the player's
        // visibility untouched.
        if (data.getType() == 0) {
            ivImg.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
        }

        // The one-second throttle drops repeat taps, so the preview or the full-screen player
        // opens once per burst.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (data.getType() == 0) {
                    //### 图片预览
                    if (mImagePreview != null) {
                        mImagePreview.onPreview(position);
                    }
                } else {
                    //### 如果是视频，跳转全屏播放
                    FullscreenPlayerActivity.startActivity(mContext, data.getSubUrl(), data.getUrl());
                }
            }
        });
    }

    /**
     * Swaps the picture and the play icon for the inline player. The player is made visible and
     * given the cover before setUp loads subUrl, and then its seven control visibilities are set
     * in one call.
     */
    private void playVideo(BaseViewHolder holder, DetailBannerBean bean) {
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play);

        ivImg.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);

        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setCoverImageViewData(bean.getUrl());
        mVideoView.setUp(bean.getSubUrl(), 1, "");

        // Only the third and fifth of the seven flags are VISIBLE; the others are INVISIBLE.
        mVideoView.setAllControlsVisible(
                View.INVISIBLE,
                View.INVISIBLE,
                View.VISIBLE,
                View.INVISIBLE,
                View.VISIBLE,
                View.INVISIBLE,
                View.INVISIBLE);
    }

    /**
     * Implementers must supply both methods. Within this adapter, only onPreview is called.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface ImagePreview {
        //### 图片预览
        void onPreview(int position);
        //### 视频播放
        void onVideoPlay();
    }
}
