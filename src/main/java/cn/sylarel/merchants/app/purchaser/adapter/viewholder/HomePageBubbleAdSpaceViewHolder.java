/*
 * Shows a slim home-page ad strip: a container holding an optional background image and a
 * horizontally auto-rolling row of ads. The constructor finds the views, saves the row's bottom
 * margin and sets up the row. Each call to setHomePageBubbleAdSpace shows or hides the container,
 * the background image and the row, and restores or zeroes that margin. The holder keeps one
 * AutoPollAdapter and the latest context across binds, and handles row taps itself: each tap logs
 * an event with the ad and area ids, then routes to the ad's URL.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.adapter.AutoPollAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.AutoPollRecyclerView;
import cn.sylarel.merchants.app.purchaser.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 细长的广告栏
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageBubbleAdSpaceViewHolder extends RecyclerView.ViewHolder implements AutoPollAdapter.OnItemClickListener {

    private RelativeLayout homePageBubbleAdSpaceAll;
    private AutoPollRecyclerView homePageBubbleAdSpace;
    private ImageView ivHomePageBubbleAdSpaceAll;
    /**
     * Kept for click handling; set only when a bind has data, so it is the latest such context.
     */
    private Context context;
    private AutoPollAdapter homePageBubbleAdSpaceAdapter;
    /**
     * The row's original bottom margin, read before any bind changes it; binds with row ads put it
     * back after a bind without them has set the same params object's margin to 0.
     */
    private int defaultBottomMargin;

    public HomePageBubbleAdSpaceViewHolder(View rootView) {
        super(rootView);
        homePageBubbleAdSpaceAll = rootView.findViewById(R.id.home_page_bubble_ad_space_all);
        ivHomePageBubbleAdSpaceAll = rootView.findViewById(R.id.iv_home_page_bubble_ad_space_all);
        homePageBubbleAdSpace = rootView.findViewById(R.id.home_page_bubble_ad_space);
        // The cast needs the row's parent to give RelativeLayout params, or a ClassCastException
        // is thrown here.
        defaultBottomMargin =
                ((RelativeLayout.LayoutParams) homePageBubbleAdSpace.getLayoutParams()).bottomMargin;
        homePageBubbleAdSpace.setLayoutManager(new LinearLayoutManager(
                BaseApplication.getContext(), LinearLayoutManager.HORIZONTAL, false));
        homePageBubbleAdSpace.setHasFixedSize(true);
        homePageBubbleAdSpace.setNestedScrollingEnabled(false);
        homePageBubbleAdSpace.setFocusableInTouchMode(false);
        homePageBubbleAdSpace.setFocusable(false);
        homePageBubbleAdSpace.requestFocus();
        // Rolling starts in the constructor, before any adapter is attached.
        homePageBubbleAdSpace.startRoll();
    }

    /**
     * Either list may be null. Example: promoteNav empty and bgPromoteNav holding two ads shows
     * the container and the first ad as background, and hides the row with a zero bottom margin.
     */
    public void setHomePageBubbleAdSpace(Context context, List<AdvInfo> promoteNav, List<AdvInfo> bgPromoteNav) {
        // Hidden only when both lists are null or empty; either one alone keeps the container
        // visible.
        if ((promoteNav == null || promoteNav.size() == 0) && (bgPromoteNav == null || bgPromoteNav.size() == 0)) {
            homePageBubbleAdSpaceAll.setVisibility(View.GONE);
        } else {
            homePageBubbleAdSpaceAll.setVisibility(View.VISIBLE);
            // Updated before the adapter is made, so the click callback never sees the field
            // unset.
            this.context = context;
            // One adapter per holder, made on the first bind with data; this holder handles its
            // clicks.
            if (homePageBubbleAdSpaceAdapter == null) {
                homePageBubbleAdSpaceAdapter = new AutoPollAdapter(context);
                homePageBubbleAdSpaceAdapter.setOnItemClickListener(this);
            }
            // 背景广告图
            if (bgPromoteNav != null && bgPromoteNav.size() > 0) {
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.img_banner_defaut)
                        .placeholder(R.drawable.img_banner_defaut);
                options.transform(new RoundedCorners((int) ScreenUtils.dpToPx(4)));
                // Only the first background ad is used, with 4dp rounded corners and the default
                // banner image as placeholder and error.
                ImageHelper.asBitmap(context, bgPromoteNav.get(0).getPic()).apply(options).into(ivHomePageBubbleAdSpaceAll);
                // The lambda captures this call's context and list, and a new listener replaces
                // the previous bind's. A tap reads the list's first element at tap time.
                ivHomePageBubbleAdSpaceAll.setOnClickListener(v -> {
                    AnalyticsManager.onEvent(context, "c_homepage_bubbleBgAd");
                    Routers.open(bgPromoteNav.get(0).getUrl(), context);
                });
                ivHomePageBubbleAdSpaceAll.setVisibility(View.VISIBLE);
            } else {
                // Drops the listener an earlier bind may have set, so a hidden image keeps no
                // route to an old ad.
                ivHomePageBubbleAdSpaceAll.setOnClickListener(null);
                ivHomePageBubbleAdSpaceAll.setVisibility(View.GONE);
            }
            // RecyclerView根据是否有数据判断自身是否显示。
            RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams) homePageBubbleAdSpace.getLayoutParams();
            // No scrolling ads: the row is hidden and its bottom margin zeroed, leaving only the
            // background image.
            if (promoteNav == null || promoteNav.size() <= 0) {
                recyclerViewLayoutParams.bottomMargin = 0;
                homePageBubbleAdSpace.setVisibility(View.GONE);
                if (bgPromoteNav == null || bgPromoteNav.size() <= 0) {
                    ViewGroup.LayoutParams params = homePageBubbleAdSpaceAll.getLayoutParams();
                    params.height = 0;
                    homePageBubbleAdSpaceAll.setLayoutParams(params);
                    homePageBubbleAdSpaceAll.setVisibility(View.GONE);
                }
            } else {
                // Restores the margin saved in the constructor, undoing any earlier zeroing.
                recyclerViewLayoutParams.bottomMargin = defaultBottomMargin;
                homePageBubbleAdSpace.setVisibility(View.VISIBLE);
                // The adapter is attached only when there are ads to show.
                homePageBubbleAdSpace.setAdapter(homePageBubbleAdSpaceAdapter);
                // The adapter gets the caller's list as given; clicks report items from it through
                // onItemClick.
                homePageBubbleAdSpaceAdapter.replaceAll(promoteNav);
            }
            // Applied in both branches, so the margin change takes effect and the row is laid out
            // again.
            homePageBubbleAdSpace.setLayoutParams(recyclerViewLayoutParams);
        }
    }

    @Override
    public void onItemClick(int position, AdvInfo info) {
        Map<String, String> map = new HashMap<>();
        map.put("itemId", String.valueOf(info.getId()));
        map.put("areaId", String.valueOf(info.getAreaId()));
        AnalyticsManager.onEvent(context, "c_homepage_bubbleAd", map);
        Routers.open(info.getUrl(), context);
    }

}
