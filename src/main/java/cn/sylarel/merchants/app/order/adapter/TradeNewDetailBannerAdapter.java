/*
 * Feeds a banner pager with detail entries that are either pictures or videos, and shows a preview
 * dialog while each page's picture loads. On every bind the dialog is shown and a 20-second
 * timeout is posted to close it. The picture is loaded centre-cropped without animation into a
 * target that closes the dialog as soon as the image is ready. Type 0 entries show the picture,
 * other types set up the video player through playVideo, and picture taps go to the registered
 * BannerClickImpl. The last bound player is kept so setNeedReStart can release playback.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.banner.BannerPager;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.lib.base.widgets.video.JCVideoPlayer;
import cn.sylarel.lib.base.widgets.video.JCVideoPlayerStandard;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.views.PreviewDialog;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")

public class TradeNewDetailBannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {

    /**
     * 观察者接口，让外部实现
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface  BannerClickImpl {
        void bannerClick(int position);
    }

    /**
     * Raw list that must hold only DetailBannerBean entries; addDatas accepts any List, and the
     * bind casts each element.
     */
    private ArrayList mBannerDatas;
    private Activity mContext;
    private int mWidth = 500;
    /**
     * Replaced on each bind with the player of the page just bound.
     */
    private JCVideoPlayerStandard mVideoView;

    private BannerClickImpl mBannerImpl;

    /**
     * One dialog serves every page. Both the timeout and the load target check isShow first, so
     * whichever of them fires second does nothing.
     */
    private PreviewDialog mPreviewDialog;

    public  TradeNewDetailBannerAdapter(Activity mContext) {
        this.mContext = mContext;
        mBannerDatas = new ArrayList();
        mPreviewDialog = new PreviewDialog(mContext);
    }

    public void setVideoWidth(int width) {
        this.mWidth = width;
    }

    /**
     * All video players are released only when the state is 0 and a page has already been bound.
     */
    public void setNeedReStart(int currentState) {
        if (currentState == 0 && mVideoView != null) {
            JCVideoPlayer.releaseAllVideos();
        }
    }

    public void setBannerClickImpl(BannerClickImpl bannerImpl) {
        this.mBannerImpl = bannerImpl;
    }

    @Override
    public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
        BannerPager.BannerViewHolder viewHolder = new BannerPager.BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_trade_detail_banner_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder holder, final int position) {

        final DetailBannerBean currDetailBanner = (DetailBannerBean) mBannerDatas.get(position);
        final ImageView iv_img = holder.getView(R.id.iv_img);
        mVideoView = holder.getView(R.id.video_view);
        final ImageView iv_play = holder.getView(R.id.iv_play);
        // A Handler built without a looper uses the current thread's looper, which is the main
        // thread during binding, so the dismissal runs there.
        Handler handler = new Handler();
        mPreviewDialog.autoShow();
        // Each bind posts its own timeout, so binding three pages queues three dismiss checks,
        // each 20 000 ms after its own bind.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPreviewDialog.isShow()) {
                    mPreviewDialog.dismiss();
                }
            }
        }, 20 * 1000);
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .centerCrop();
        // The view target sets the drawable and lets the dialog close once the image is
        // ready. If the load fails, only the 20-second timeout closes the dialog.
        ImageHelper.loadImageNoOptions(mContext,currDetailBanner.getUrl())
                .apply(requestOptions).into(new DrawableImageViewTarget(iv_img) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                if (mPreviewDialog.isShow()) {
                    mPreviewDialog.dismiss();
                }
            }
        });
        // The picture is loaded for video entries too, so the dialog can still close through the
        // load target even though the picture stays hidden.
        if (currDetailBanner.getType() == 0) {
            iv_img.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
        } else {
            iv_img.setVisibility(View.GONE);
            iv_play.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            playVideo(holder, currDetailBanner);
        }
        // Pictures hidden on video pages get no taps, so only picture pages reach the callback.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerImpl != null) {
                    mBannerImpl.bannerClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBannerDatas.size();
    }

    public void addDatas(List data) {
        mBannerDatas.addAll(data);
    }

    private void playVideo(final BannerPager.BannerViewHolder holder, DetailBannerBean currDetailBanner) {
        ImageView iv_img = holder.getView(R.id.iv_img);
        ImageView iv_play = holder.getView(R.id.iv_play);
        mVideoView.setUp(currDetailBanner.getSubUrl(),
                1,
                "");
        mVideoView.setCoverImageViewData(currDetailBanner.getUrl());
        iv_img.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        iv_play.setImageResource(R.drawable.ic_detail_play_pause);
        mVideoView.setVisibility(View.VISIBLE);
        // Width and height both take mWidth, so the player is square, 500 by 500 unless
        // setVideoWidth changed it.
        mVideoView.getLayoutParams().height = mWidth;
        mVideoView.getLayoutParams().width = mWidth;

    }
}
