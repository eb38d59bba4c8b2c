/*
 * Shows product detail slides in a BannerPager, where each slide is either a Glide-loaded image or
 * an inline video player, taken from an untyped list that addDatas appends to. onCreateView
 * inflates one item layout per page. onBindViewHolder casts the entry at that position to
 * DetailBannerBean, loads its url into the image view, and then shows either the image or the
 * video player depending on its type. The video player field is overwritten on every bind, so it
 * always points at the player of the page bound last. setNeedReStart relies on that shared field,
 * and image clicks are passed to the registered BannerClickImpl.
 */
package cn.sylarel.lib.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.banner.BannerPager;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.lib.base.widgets.video.JCVideoPlayer;
import cn.sylarel.lib.base.widgets.video.JCVideoPlayerStandard;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ProductDetailBannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {

    private Activity mContext;
    private ArrayList mBannerDatas;
    /**
     * Side length in pixels applied to both the width and the height of the video view. It is read
     * only inside playVideo, so a value set after a page is bound affects only pages bound later.
     */
    private int mWidth = 500;
    private JCVideoPlayerStandard mVideoView;
    private BannerClickImpl mBannerImpl;

    public ProductDetailBannerAdapter(Activity context) {
        this.mContext = context;
        mBannerDatas = new ArrayList<>();
    }

    public void setVideoWidth(int width) {
        this.mWidth = width;
    }

    /**
     * Releases every player through JCVideoPlayer's static call, but only for position 0 and only
     * after at least one page has been bound, because mVideoView stays null until the first bind.
     */
    public void setNeedReStart(int position) {
        if (position == 0 && mVideoView != null) {
            JCVideoPlayer.releaseAllVideos();
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface BannerClickImpl {
        void bannerClick(int position);
    }

    public void setBannerClickImpl(BannerClickImpl impl) {
        this.mBannerImpl = impl;
    }

    @Override
    public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {

        return new BannerPager.BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_detail_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder holder, final int position) {

        // The list is raw, so every entry must be a DetailBannerBean or this cast throws
        // ClassCastException.
        DetailBannerBean item = (DetailBannerBean) mBannerDatas.get(position);
        ImageView bannerImg = (ImageView) holder.getView(R.id.iv_img);
        mVideoView = (JCVideoPlayerStandard) holder.getView(R.id.video_view);
        ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play);
        // The url is loaded even for video pages, where this image view is hidden again.
        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk.
        ImageHelper.loadImageNoOptions(mContext, item.getUrl()).apply(
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(bannerImg);
        // Type 0 shows the still image; any other value shows the video player, and the play icon
        // stays hidden in both cases.
        if (item.getType() == 0){
            bannerImg.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
        }else{
            bannerImg.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            playVideo(holder, item);
        }
        // The listener keeps the position that was bound, and with no BannerClickImpl set a click
        // does nothing.
        bannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerImpl != null){
                    mBannerImpl.bannerClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mBannerDatas.size();
    }

    public void addDatas(java.util.List data) {
        mBannerDatas.addAll(data);
    }

    private void playVideo(BannerPager.BannerViewHolder holder, DetailBannerBean item) {
        ImageView bannerImg = (ImageView) holder.getView(R.id.iv_img);
        ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play);
        mVideoView.setUp(item.getSubUrl(), 1, "");
        mVideoView.setCoverImageViewData(item.getUrl());
        bannerImg.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        ivPlay.setImageResource(R.drawable.ic_detail_play_pause);
        mVideoView.setVisibility(View.VISIBLE);
        // Edits the player's existing layout params in place to make it a square, for example 500
        // by 500 when setVideoWidth was never called.
        mVideoView.getLayoutParams().height = mWidth;
        mVideoView.getLayoutParams().width = mWidth;
    }
}
