/*
 * Shows DetailBannerBean media items as rounded pictures, with a play icon overlaid when the
 * item's type is not 0. On each bind, mVideoView is pointed at the current holder's player view. A
 * tap on a picture asks the ImagePreview callback to preview that position. A tap on a video opens
 * FullscreenPlayerActivity with the bean's subUrl and url.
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

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltFactoryPicAdapter extends QuickRecyclerAdapter<DetailBannerBean> {

    private JCVideoPlayerStandard mVideoView;
    private int mWidth = 500;
    //### 图片预览
    private ImagePreview mImagePreview;

    public BeltFactoryPicAdapter(Context mContext) {
        super(mContext, R.layout.item_belt_factory_pics);
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * Set by the host. While it is null, taps on pictures do nothing.
     */
    public void setImagePreview(ImagePreview mImagePreview) {
        this.mImagePreview = mImagePreview;
    }

    @Override
    protected void convert(BaseViewHolder holder, final DetailBannerBean data, final int position) {
        final ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        mVideoView = (JCVideoPlayerStandard) holder.getView(R.id.video_view);
        final ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play);

        // The url is loaded with corner radius 7 for both types, with every disk cache variant
        // kept. For videos the same url is what is handed on as the cover.
        ImageHelper.loadRoundCornerImage(mContext, data.getUrl(), 7).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivImg);

        // Pictures hide the play icon and the inline player. Videos keep the picture visible as a
        // cover under the play icon, and this branch leaves the player's visibility as it is.
        if (data.getType() == 0) { //### 图片
            ivImg.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
        }

        // A one-second throttle keeps repeated taps from opening the preview or the player more
        // than once.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (data.getType() == 0) {
                    //### 图片预览
                    if (mImagePreview != null) {
                        mImagePreview.onPreview(position);
                    }
                } else {
                    // The bean's subUrl and url are passed in that order.
                    FullscreenPlayerActivity.startActivity(mContext, data.getSubUrl(), data.getUrl());
                }
            }
        });
    }

    /**
     * Hides the picture and the play icon and shows mVideoView set up with subUrl, with url as the
     * cover image. The play icon's resource is switched to ic_detail_play_pause while the icon is
     * hidden.
     */
    private void playVideo(BaseViewHolder holder, DetailBannerBean bean) {
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play);

        mVideoView.setUp(bean.getSubUrl(), 1, "");
        mVideoView.setCoverImageViewData(bean.getUrl());
        ivImg.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        ivPlay.setImageResource(R.drawable.ic_detail_play_pause);
        mVideoView.setVisibility(View.VISIBLE);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface ImagePreview {
        /**
         * Receives the adapter position of the tapped picture item.
         */
        void onPreview(int position);
    }
}
