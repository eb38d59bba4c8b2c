/*
 * Shows a block of auction notices as an auto-playing banner, with a "more" entry that opens a
 * link. Notices come in through setData and links through addLink; both append to their lists, so
 * callers clear with clearData before loading new data. Each banner page and the "more" button
 * open a route through Routers and send an analytics event.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundImageView;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiUrgentAuctionItemsResponse;
import cn.sylarel.merchants.app.yiqipai.widget.BannerLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiAuctionAnnouncementAdapter extends SubAdapter {

    Context mContext;
    List<YiQiPaiUrgentAuctionItemsResponse.NoticesDTO> list = new ArrayList<>();
    /**
     * Only the third entry, index 2, is used, as the target of the "more" button.
     */
    List<String> links = new ArrayList<>();
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public YiQiPaiAuctionAnnouncementAdapter(Context context, LayoutHelper layoutHelper, int size) {
        this(context, layoutHelper, size, null);
    }

    public YiQiPaiAuctionAnnouncementAdapter(Context context, LayoutHelper layoutHelper, int size, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, size, layoutParams);
        mContext = context;
        mLayoutParams = layoutParams;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            RelativeLayout rl_bayout = (RelativeLayout) holder.itemView.findViewById(R.id.rl_ayout);
            BannerLayout bl_banner = (BannerLayout) holder.itemView.findViewById(R.id.bl_banner);
            // The button does nothing until at least three links have been added.
            holder.itemView.findViewById(R.id.tv_auction_announcement_more).setOnClickListener(v -> {
                if (links.size() > 2) {
                    AnalyticsManager.onEvent(mContext, "YQP_home_noticeMore");
                    Routers.open(links.get(2), mContext);
                }
            });
            bl_banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position given by the banner indexes the notice list directly.
                    Routers.open(list.get(position).link, mContext);
                }
            });
            final List<View> views = new ArrayList<>();
            if (list.size() > 0) {
                rl_bayout.setVisibility(View.VISIBLE);
                //界面轮播控件
                int size = list.size();
                // With exactly two notices the pages are built twice, giving four views, while the
                // count passed to setViews stays 2.
                if (size == 2) {
                    for (int i = 0; i < 2; i++) {
                        views.addAll(createBannerViews(list));
                    }
                } else {
                    views.addAll(createBannerViews(list));
                }
                bl_banner.setViews(views, size, true);
                // A single notice is shown still; autoplay runs only with two or more.
                if (list.size() > 1) {
                    bl_banner.startAutoPlay();
                } else {
                    bl_banner.stopAutoPlay();
                }
                bl_banner.setVisibility(View.VISIBLE);
            } else {
                // With no notices, both the banner and its container are hidden.
                bl_banner.setVisibility(View.GONE);
                rl_bayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure while binding is printed and the block is left as it was.
            e.printStackTrace();
        }
    }

    //返回View列表
    private List<View> createBannerViews(final List<YiQiPaiUrgentAuctionItemsResponse.NoticesDTO> ads) {
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            final YiQiPaiUrgentAuctionItemsResponse.NoticesDTO ad = ads.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_yiqipai_auction_announcement_banner_childr, null);
            RoundImageView iv_image = view.findViewById(R.id.iv_image);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TextView tv_org_name = view.findViewById(R.id.tv_org_name);
            final int position = i;
            view.setOnClickListener(v -> {
                Routers.open(ad.link, mContext);
                Map<String, String> analysisMap = new HashMap<>();
                // The index is taken from the shared list, which matches ads because list is the
                // only argument passed in.
                analysisMap.put("itemId", String.valueOf(list.get(position).noticeId));
                AnalyticsManager.onEvent(mContext, "YQP_home_noticeRecommend", analysisMap);
            });
            tv_name.setText(ad.title);
            tv_time.setText(ad.issueTime);
            tv_org_name.setText(ad.orgName);
            ImageHelper.loadImageNoOptions(mContext, ad.itemPic).into(iv_image);
            views.add(view);
        }
        return views;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_yiqipai_auction_announcement_banner, parent, false);
        return new MainViewHolder(v);
    }

    /**
     * Appends rather than replaces, so a second call without clearData shows every notice twice.
     */
    public void setData(List<YiQiPaiUrgentAuctionItemsResponse.NoticesDTO> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends too, so a repeated call without clearData shifts which link sits at index 2.
     */
    public void addLink(List<String> linkList) {
        if (linkList != null && linkList.size() > 0) {
            this.links.addAll(linkList);
        }
        this.notifyDataSetChanged();
    }

    public void clearData() {
        this.list.clear();
        this.links.clear();
        this.notifyDataSetChanged();
    }
}
