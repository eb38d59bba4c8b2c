/*
 * Shows a detail page's media banner, where each entry is either a still image or an inline video
 * player, picked by the entry's type. Data is appended through addDatas, and BannerPager then asks
 * for getItemCount, onCreateView and onBindViewHolder. Video entries are set up by playVideo and
 * sized by the value from setVideoWidth. mVideoView links binding to setNeedReStart, which stops
 * playback through the player's static release call. Taps on image entries are passed to the
 * BannerClickImpl listener.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.banner.BannerPager;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.lib.base.widgets.video.JCVideoPlayer;
import cn.sylarel.lib.base.widgets.video.JCVideoPlayerStandard;
import cn.sylarel.merchants.app.yiqipai.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DetailBannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface BannerClickImpl {
        /**
         * Receives the adapter position of the tapped image entry.
         */
        void bannerClick(int position);
    }

    private BannerClickImpl mBannerImpl;
    private Activity mContext;
    /**
     * Raw list of DetailBannerBean objects, cast back on each bind; it starts empty and only grows
     * through addDatas.
     */
    private ArrayList mBannerDatas;
    /**
     * Side length in pixels for the video view; playVideo applies it to both height and width, so
     * the player is square (500 x 500 unless changed).
     */
    private int mWidth = 500;
    /**
     * Overwritten on every bind, so it holds the player from the most recently bound page, not
     * necessarily the visible one.
     */
    private JCVideoPlayerStandard mVideoView;

    public DetailBannerAdapter(Activity context) {
        this.mContext = context;
        this.mBannerDatas = new ArrayList();
    }

    public void setVideoWidth(int videoWidth) {
        mWidth = videoWidth;
    }

    /**
     * Only acts when the pager is on the first page and at least one page has been bound; it then
     * releases every player, not just mVideoView.
     */
    public void setNeedReStart(int curPosition) {
        if (curPosition == 0 && mVideoView != null) {
            JCVideoPlayer.releaseAllVideos();
        }
    }

    public void setBannerClickImpl(BannerClickImpl bannerImpl) {
        this.mBannerImpl = bannerImpl;
    }

    @Override
    public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_detail_banner_item, parent, false);
        return new BannerPager.BannerViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder holder, final int position) {
        // The cast assumes every element added through addDatas is a DetailBannerBean.
        final DetailBannerBean detailBannerBean = (DetailBannerBean) mBannerDatas.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
        mVideoView = (JCVideoPlayerStandard) holder.getView(R.id.video_view);
        final ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play);
        // The cover URL is loaded into the image view for every entry, including videos, where the
        // view is hidden just after.
        ImageHelper.loadImageNoOptions(mContext, detailBannerBean.getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);

        // Type 0 is a plain image; any other value is treated as a video. Both branches set all
        // three views because holders are reused across entry types.
        if (detailBannerBean.getType() == 0) {
            imageView.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);

            playVideo(holder, detailBannerBean);
        }
        // Only the image view gets the listener, so video entries (image hidden) never report a
        // banner click.
        imageView.setOnClickListener(new View.OnClickListener() {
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


    public void addDatas(List bannerDatas) {
        // Appends without a change notification, so the pager sees the new count only when it next
        // reads getItemCount.
        mBannerDatas.addAll(bannerDatas);
    }


    private void playVideo(BannerPager.BannerViewHolder holder, final DetailBannerBean detailBannerBean) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
        ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play);
        // The video source is the entry's sub URL, while its main URL becomes the player's cover
        // image.
        mVideoView.setUp(detailBannerBean.getSubUrl(), 1, "");
        mVideoView.setCoverImageViewData(detailBannerBean.getUrl());
        imageView.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        ivPlay.setImageResource(R.drawable.ic_detail_play_pause);
        mVideoView.setVisibility(View.VISIBLE);
        // Mutates the existing layout params in place; the new size takes effect on the view's
        // next layout pass.
        mVideoView.getLayoutParams().height = mWidth;
        mVideoView.getLayoutParams().width = mWidth;
    }
}
