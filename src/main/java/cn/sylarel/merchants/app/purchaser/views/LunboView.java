/*
 * Shows the home-page carousel banner from the lunbo ad list of a HomePageConfigV4.
 * setHomePageConfig rebuilds a shared list of image URLs from the ads' pictures and passes it to
 * BannerLayout. It also installs a click handler that maps the banner position back to the same ad
 * list to log an analytics event, upload ad tracking and open the ad's URL.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class LunboView extends FrameLayout {

    private BannerLayout mBannerLayout;
    /**
     * Reused across calls, and emptied at the start of each setHomePageConfig before new URLs are
     * added.
     */
    private List<String> images = new ArrayList<>();

    public LunboView(Context context) {
        this(context, null);
    }

    public LunboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LunboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_lunbo, this);
        mBannerLayout = findViewById(R.id.bl_lunbo);
        mBannerLayout.setAspectRatio(4.69f);
    }

    public void setHomePageConfig(final HomePageConfigV4 mHomePageConfig) {
        if (images.size() != 0) {
            images.clear();
        }
        // With no config or no ads, a single empty URL keeps one banner slot, and any earlier
        // click listener is cleared here.
        if (mHomePageConfig == null || mHomePageConfig.getLunboAdv() == null || mHomePageConfig.getLunboAdv().size() <= 0) {
            images.add("");
            mBannerLayout.setOnBannerItemClickListener(null);
        } else {
            // URLs are added in ad order, so banner position i matches ad i in the click handler;
            // for example, three ads give URLs at positions 0, 1 and 2.
            for (int i = 0; i < mHomePageConfig.getLunboAdv().size(); i++) {
                images.add(mHomePageConfig.getLunboAdv().get(i).getPic());
            }
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    AnalyticsManager.onEvent(getContext(), "c_middlebanner");
                    // The ad list is read from the captured config at click time, so it must still
                    // hold an entry at the clicked position.
                    AdvManager.getInstance().uploadTrackInfo(mHomePageConfig.getLunboAdv().get(position).getAreaId(), mHomePageConfig.getLunboAdv().get(position).getId());
                    Routers.open(mHomePageConfig.getLunboAdv().get(position).getUrl(), getContext());
                }
            });
        }
        mBannerLayout.setViewUrls(images);
    }
}
