/*
 * Shows a four-column grid of AdvInfo entries and routes taps on them. A null or empty list hides
 * both the grid and its container and sets the grid's bottom margin to 0. A non-empty list
 * restores the margin read from the layout and replaces the adapter's data. The holder itself is
 * the adapter's click listener; it logs an analytics event and opens the entry's URL using the
 * context saved by the latest bind.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.HomePageUnderStandAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageUnderStandSpaceViewHolder extends RecyclerView.ViewHolder
        implements HomePageUnderStandAdapter.OnItemClickListener {

    private RelativeLayout homePageBubbleAdSpaceAll;
    private RecyclerView homePageBubbleAdSpace;
    private HomePageUnderStandAdapter homePageUnderStandAdapter;
    /**
     * Context saved by the latest bind; onItemClick uses it for analytics and routing.
     */
    private Context context;
    /**
     * Bottom margin captured once from the inflated layout, so it can be restored after an empty
     * list set it to 0.
     */
    private int defaultBottomMargin;

    public HomePageUnderStandSpaceViewHolder(View itemView) {
        super(itemView);
        homePageBubbleAdSpaceAll = itemView.findViewById(R.id.home_page_under_stand_space_all);
        homePageBubbleAdSpace = itemView.findViewById(R.id.home_page_under_stand_space);
        defaultBottomMargin =
                ((RelativeLayout.LayoutParams) homePageBubbleAdSpace.getLayoutParams()).bottomMargin;
        // Four columns. Nested scrolling is disabled so the grid does not scroll on its own inside
        // the enclosing list, and focus is turned off so the grid does not take focus.
        homePageBubbleAdSpace.setLayoutManager(new GridLayoutManager(BaseApplication.getContext(), 4));
        homePageBubbleAdSpace.setHasFixedSize(true);
        homePageBubbleAdSpace.setNestedScrollingEnabled(false);
        homePageBubbleAdSpace.setFocusableInTouchMode(false);
        homePageBubbleAdSpace.setFocusable(false);
        homePageBubbleAdSpace.requestFocus();
    }

    public void setHomePageUnderStandSpace(Context context, List<AdvInfo> spaceList) {
        this.context = context;
        // The adapter is created on the first bind only; later binds reuse it and only replace its
        // data.
        if (homePageUnderStandAdapter == null) {
            homePageUnderStandAdapter = new HomePageUnderStandAdapter(context);
            homePageUnderStandAdapter.setOnItemClickListener(this);
        }
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) homePageBubbleAdSpace.getLayoutParams();
        if (spaceList != null && spaceList.size() > 0) {
            params.bottomMargin = defaultBottomMargin;
            homePageBubbleAdSpace.setVisibility(View.VISIBLE);
            homePageBubbleAdSpaceAll.setVisibility(View.VISIBLE);
            homePageBubbleAdSpace.setAdapter(homePageUnderStandAdapter);
            homePageUnderStandAdapter.replaceAll(spaceList);
        } else {
            // A zero margin keeps the hidden grid from leaving a gap.
            params.bottomMargin = 0;
            homePageBubbleAdSpace.setVisibility(View.GONE);
            homePageBubbleAdSpaceAll.setVisibility(View.GONE);
        }

        // The params object was changed in place; setting it again applies the new margin.
        homePageBubbleAdSpace.setLayoutParams(params);
    }

    @Override
    public void onItemClick(int position, AdvInfo data) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("itemId", String.valueOf(data.getId()));
        map.put("areaId", String.valueOf(data.getAreaId()));
        AnalyticsManager.onEvent(context, "c_homepage_underStand", map);
        Routers.open(data.getUrl(), context);
    }
}
