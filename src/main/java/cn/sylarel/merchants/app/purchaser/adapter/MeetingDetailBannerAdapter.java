/*
 * Feeds a banner pager on a meeting detail screen, showing each entry either as an image or as a
 * video player. Entries are appended through addDatas, and onBindViewHolder reads the bean at its
 * position: type 0 shows the image, and any other type hides it and sets up the player in
 * playVideo. The player from the most recent bind is kept in a field. setNeedReStart checks that
 * field before releasing videos, and the size from setVideoWidth is written to that player's
 * layout params at bind time. Taps on the image are passed, with their position, to an optional
 * click listener.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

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
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MeetingDetailBannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {
    private Activity mContext;
    /**
     * Overwritten on every bind, so it points at the player of the last bound page only; playVideo
     * uses it and relies on onBindViewHolder assigning it first.
     */
    private JCVideoPlayerStandard mVideoView;
    private ArrayList<DetailBannerBean> mBannerDatas;
    private BannerClickImpl mBannerImpl;
    /**
     * Written to both the height and the width of the player's layout params, so the player is
     * square; it stays 500 until setVideoWidth is called.
     */
    private int mWidth = 500;

    public MeetingDetailBannerAdapter(Activity context) {
        mContext = context;
        mBannerDatas = new ArrayList<>();
    }

    public void setVideoWidth(int width) {
        mWidth = width;
    }


    /**
     * Only state 0 releases, and only after at least one page has been bound, because mVideoView
     * is null until then; the release is called on the player class, not on mVideoView.
     */
    public void setNeedReStart(int state) {
        if (state == 0 && mVideoView != null) {
            JCVideoPlayer.releaseAllVideos();
        }
    }

    public void setBannerClickImpl(BannerClickImpl impl) {
        mBannerImpl = impl;
    }

    @Override
    public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
        return new BannerPager.BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_detail_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder holder, final int position) {
        // position indexes mBannerDatas directly, so it must be below getItemCount().
        DetailBannerBean bean = mBannerDatas.get(position);
        ImageView iv_img = holder.getView(R.id.iv_img);
        mVideoView = holder.getView(R.id.video_view);
        ImageView iv_play = holder.getView(R.id.iv_play);

        // Loaded for both types with full disk caching; for video entries the image stays hidden
        // and the same URL becomes the player's cover in playVideo.
        ImageHelper.loadImageNoOptions(mContext, bean.getUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv_img);
        if (bean.getType() == 0) {
            iv_img.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
        } else {
            iv_img.setVisibility(View.GONE);
            iv_play.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            playVideo(holder, bean);
        }
        // The listener sits on the image only, and a GONE view takes no taps, so only type 0 pages
        // report clicks.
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

    /**
     * Appends to the entries already held rather than replacing them.
     */
    public void addDatas(List<DetailBannerBean> list){
        mBannerDatas.addAll(list);
    }

    private void playVideo(BannerPager.BannerViewHolder holder, DetailBannerBean bean) {
        ImageView iv_img = holder.getView(R.id.iv_img);
        ImageView iv_play = holder.getView(R.id.iv_play);
        // getSubUrl is the video source and getUrl is reused as the cover image.
        mVideoView.setUp(bean.getSubUrl(), 1, "");
        mVideoView.setCoverImageViewData(bean.getUrl());
        iv_img.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        iv_play.setImageResource(R.drawable.ic_detail_play_pause);
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.getLayoutParams().height = mWidth;
        mVideoView.getLayoutParams().width = mWidth;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface BannerClickImpl{
        void bannerClick(int position);
    }

}
