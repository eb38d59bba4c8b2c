/*
 * Adapts a list of DetailBannerBean entries to a BannerPager. Each page loads the entry's url into
 * a rounded image, shows that image for type 0, and for other types hides it and sets up the play
 * icon in playVideo. Taps on the image are forwarded with the page position to an optional
 * BannerClickImpl.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundImageView;
import cn.sylarel.lib.base.widgets.banner.BannerPager;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.merchants.app.yiqipai.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SubjectMatterBannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {

    private Context mContext;
    private int mPosition;

    private BannerClickImpl mBannerImpl;

    private Map<Integer, Integer> mMap;

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface BannerClickImpl {

        void bannerClick(int position);
    }


    public void setBannerClickImpl(BannerClickImpl bannerImpl) {
        mBannerImpl = bannerImpl;
    }


    /**
     * Raw list filled only by addDatas. onBindViewHolder casts each element to DetailBannerBean,
     * so any other element type throws ClassCastException on bind.
     */
    private ArrayList mBannerDatas;

    public SubjectMatterBannerAdapter(Context context, int position, Map<Integer, Integer> map) {
        mContext = context;
        mPosition = position;
        mMap = map;
        mBannerDatas = new ArrayList<>();
    }

    @Override
    public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewTyp) {
        return new BannerPager.BannerViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.layout_subject_matter_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder viewHolder, final int position) {

        DetailBannerBean data = (DetailBannerBean) mBannerDatas.get(position);

        RoundImageView imageView = (RoundImageView) viewHolder.getView(R.id.iv_img);
        // The image is loaded for every type, including pages where it is then hidden.
        ImageHelper.loadImageNoOptions(mContext, data.getUrl()).into(imageView);


        if (data.getType() == 0) {
            imageView.setVisibility(View.VISIBLE);

        } else {
            imageView.setVisibility(View.GONE);
            playVideo(viewHolder, data);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerImpl != null) {
                    // The listener is created per bind and reads mBannerImpl at click time, so a
                    // callback set after binding still receives the click.
                    mBannerImpl.bannerClick(position);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return mBannerDatas.size();
    }

    public void setNeedReStart(int isNeed) {

    }


    public void addDatas(List banners) {

        // Appends without calling any notify method, and a null list makes addAll throw.
        mBannerDatas.addAll(banners);
    }


    private void playVideo(BannerPager.BannerViewHolder bannerViewHolder, DetailBannerBean data) {

        ImageView imageView = (ImageView) bannerViewHolder.getView(R.id.iv_img);
        ImageView img_play = (ImageView) bannerViewHolder.getView(R.id.iv_play);
        // Hides both the image and the play icon, so neither of these two views is visible
        // afterwards. The pause drawable is set on the icon while it is hidden.
        imageView.setVisibility(View.GONE);
        img_play.setVisibility(View.GONE);
        img_play.setImageResource(R.drawable.ic_detail_play_pause);
    }
}
