/*
 * Supplies banner pages for a detail screen, where each entry is either a picture or a video.
 * addDatas appends entries, and onBindViewHolder reads them by position. It shows the image for
 * type 0 and otherwise passes the entry to playVideo, which sets up the player. The player view of
 * the most recently bound page is kept in a field, and setNeedReStart uses that field only as a
 * guard before releasing players. Taps on a picture go to the registered click callback with the
 * page position.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.widgets.banner.BannerPager;
import cn.sylarel.merchants.app.main.widgets.banner.DetailBannerBean;
import cn.sylarel.merchants.app.main.widgets.video.JCVideoPlayer;
import cn.sylarel.merchants.app.main.widgets.video.JCVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("app.main")
public class DetailBannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {
    /**
     * Raw list. onBindViewHolder casts each element to DetailBannerBean, so only that type may be
     * stored here.
     */
    private ArrayList mBannerDatas;
    private Activity mContext;
    private BannerClickImpl mBannerImpl;
    /**
     * Length in pixels that playVideo applies to both the width and the height of the video view.
     * It is 500 until setVideoWidth changes it.
     */
    private int mWidth = 500;
    /**
     * Reassigned on every bind, so it holds the player of the last bound page.
     */
    private JCVideoPlayerStandard mVideoView;

    public DetailBannerAdapter(Activity context) {
        mContext = context;
        mBannerDatas = new ArrayList<DetailBannerBean>();
    }

    public void setVideoWidth(int width) {
        this.mWidth = width;
    }

    /**
     * Only status 0 has an effect, and only after at least one page has been bound.
     * releaseAllVideos is a static call, so it is not limited to mVideoView.
     */
    public void setNeedReStart(int status){
        if(status == 0 && mVideoView != null){
            JCVideoPlayer.releaseAllVideos();
        }
    }

    public void setBannerClickImpl(BannerClickImpl bannerClickImpl) {
        mBannerImpl = bannerClickImpl;
    }

    @Override
    public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
        return new BannerPager.BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_detail_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder holder, final int position) {
        // The position indexes mBannerDatas directly, matching the count from getItemCount.
        final DetailBannerBean bean = (DetailBannerBean) mBannerDatas.get(position);
        ImageView imageView = holder.getView(R.id.iv_img);
        mVideoView = holder.getView(R.id.video_view);
        ImageView playView = holder.getView(R.id.iv_play);
        // The URL is loaded for video entries too, where it also serves as the player cover.
        // DiskCacheStrategy.ALL lets later binds reuse the cached result.
        Glide.with(mContext).load(bean.getUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        // Type 0 is a picture. Any other value, for example 1, takes the video path.
        if (bean.getType() == 0) {
            imageView.setVisibility(View.VISIBLE);
            playView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            playVideo(holder, bean);
        }
        // Set on the image view, which is hidden for video entries, so only picture pages report
        // taps.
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

    /**
     * Appends to the existing entries without clearing them, so passing the same list twice
     * doubles the pages.
     */
    public void addDatas(ArrayList<DetailBannerBean> datas) {
        mBannerDatas.addAll(datas);
    }

    /**
     * Reads mVideoView, so it must run after onBindViewHolder has assigned the player for this
     * holder. It looks up the image and play views again and sets both to GONE.
     */
    private void playVideo(BannerPager.BannerViewHolder holder, DetailBannerBean bean) {
        ImageView imageView = holder.getView(R.id.iv_img);
        ImageView playView = holder.getView(R.id.iv_play);
        // The same entry supplies the video source through getSubUrl and the cover through getUrl.
        mVideoView.setUp(bean.getSubUrl(), 1, "");
        mVideoView.setCoverImageViewData(bean.getUrl());
        imageView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        playView.setImageResource(R.drawable.ic_detail_play_pause);
        mVideoView.setVisibility(View.VISIBLE);
        // Makes the player square. With mWidth 720, it becomes 720 by 720 px.
        mVideoView.getLayoutParams().height = mWidth;
        mVideoView.getLayoutParams().width = mWidth;
    }

    /**
     * Callback for taps on a picture page, given its adapter position.
     */
    @ModuleAnnotation("app.main")
    public interface BannerClickImpl {
        void bannerClick(int position);
    }
}
