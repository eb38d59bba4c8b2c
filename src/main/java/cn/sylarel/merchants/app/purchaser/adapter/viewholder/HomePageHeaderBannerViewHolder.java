/*
 * Drives the large carousel at the top of the page. setHeaderBanner either hides the banner or
 * refills a reused list of picture URLs from the ads. It installs a click listener that logs the
 * tap, reports it for tracking and opens the ad's URL, and then passes a 3:1 aspect ratio and the
 * URLs to the banner.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顶部大轮播.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageHeaderBannerViewHolder extends RecyclerView.ViewHolder {

    private BannerLayout homePageHeaderBanner;
    /**
     * Cleared and refilled on every non-empty call, in the same order as advInfo, so a click
     * position maps to the right ad.
     */
    List<String> images = new ArrayList<>();

    public HomePageHeaderBannerViewHolder(View rootView) {
        super(rootView);
        homePageHeaderBanner = rootView.findViewById(R.id.home_page_header_banner);
    }

    public void setHeaderBanner(Context context, List<AdvInfo> advInfo) {
        // Only the visibility changes here. The layout params are left alone, unlike the middle
        // carousel, which also zeroes its height and margin.
        if (advInfo == null || advInfo.size() <= 0) {
            homePageHeaderBanner.setVisibility(View.GONE);
        } else {
            homePageHeaderBanner.setVisibility(View.VISIBLE);
            if (images.size() != 0)
                images.clear();
            if (advInfo.size() > 0) {
                for (int i = 0; i < advInfo.size(); i++)
                    images.add(advInfo.get(i).getPic());
                homePageHeaderBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Map<String, String> map = new HashMap<>();
                        map.put("itemId", String.valueOf(advInfo.get(position).getId()));
                        map.put("areaId", String.valueOf(advInfo.get(position).getAreaId()));
                        // The analytics event takes the ad's own area id.
                        AnalyticsManager.onEvent(context, "c_indexbanner", map);
                        // The tracking upload always sends the fixed area id 2001, not the ad's
                        // getAreaId value.
                        AdvManager.getInstance().uploadTrackInfo(String.valueOf(2001),
                                String.valueOf(advInfo.get(position).getId()));
                        Routers.open(advInfo.get(position).getUrl(), context);
                    }
                });
            } else {
                images.add("");
            }
            // The aspect ratio is set before the URLs are handed to the banner.
            homePageHeaderBanner.setAspectRatio(3.0f);
            homePageHeaderBanner.setViewUrls(images);
        }
    }

}
