/*
 * Drives the middle carousel of ads. setHomePageLunbo either collapses the banner or fills the
 * reused images list with one picture URL per ad. It then installs a click listener that indexes
 * back into the same ad list, and it applies the banner's layout params at the end in every case.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播组件
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageAdLunboViewHolder extends RecyclerView.ViewHolder {

    private BannerLayout homePageLunboViewBanner;

    /**
     * Reused across binds: it is cleared and refilled on each non-empty call, so its order always
     * matches the ad list that the current click listener holds.
     */
    private List<String> images = new ArrayList<>();

    public HomePageAdLunboViewHolder(View rootView) {
        super(rootView);
        homePageLunboViewBanner = rootView.findViewById(R.id.home_page_lunbo_view_banner);
    }

    public void setHomePageLunbo(Context context, List<AdvInfo> info) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) homePageLunboViewBanner.getLayoutParams();
        // For an empty or null list the height and bottom margin are set to zero as well as hiding
        // the view, so the banner takes up no space in the outer RecyclerView.
        if (info == null || info.size() <= 0) {
            params.bottomMargin = 0;
            params.height = 0;
            homePageLunboViewBanner.setVisibility(View.GONE);
        } else {
            // Only the bottom margin is set here. The height keeps whatever value it had from
            // before.
            params.bottomMargin = (int) ScreenUtils.dpToPx(10);
            homePageLunboViewBanner.setVisibility(View.VISIBLE);
            if (images.size() != 0)
                images.clear();
            if (info.size() > 0) {
                for (int i = 0; i < info.size(); i++)
                    images.add(info.get(i).getPic());
                homePageLunboViewBanner.setOnBannerItemClickListener(new cn.sylarel.lib.base.widgets.BannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Map<String, String> map = new HashMap<>();
                        map.put("itemId", String.valueOf(info.get(position).getId()));
                        map.put("areaId", String.valueOf(info.get(position).getAreaId()));
                        AnalyticsManager.onEvent(context, "c_middlebanner", map);
                        AdvManager.getInstance().uploadTrackInfo(String.valueOf(info.get(position).getAreaId()),
                                String.valueOf(info.get(position).getId()));
                        Routers.open(info.get(position).getUrl(), context);
                    }
                });
            } else {
                images.add("");
            }
            // The aspect ratio is passed before the URLs are set.
            homePageLunboViewBanner.setAspectRatio(4.69f);
            homePageLunboViewBanner.setViewUrls(images);
        }
        // This is reached from both branches, so the zeroed or 10dp margin takes effect either
        // way.
        homePageLunboViewBanner.setLayoutParams(params);
    }
}
