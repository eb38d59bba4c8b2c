/*
 * Supplies a one-cell banner carousel for a virtual layout. setData appends ad entries, each bind
 * turns them into image pages for a BannerLayout, and a tapped page logs an analytics event and
 * then opens the entry's url. Entries are kept between binds, so a caller must call clearData
 * before setData to replace content rather than add to it. Both calls trigger
 * notifyDataSetChanged. With no entries the banner view is hidden instead of filled.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundImageView;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionIndexConfigResponse;
import cn.sylarel.merchants.app.yiqipai.widget.BannerLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiBannerAdapter extends SubAdapter {
    private LayoutHelper mLayoutHelper;
    Context mContext;
    /**
     * Backing entries in display order; the carousel's click index is used directly as a position
     * in this list.
     */
    List<AuctionIndexConfigResponse.BannerAdvsDTO> list = new ArrayList<>();
    public YiQiPaiBannerAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }

    public YiQiPaiBannerAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, count, layoutParams);
        mContext = context;
        mLayoutHelper = layoutHelper;
    }
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubAdapter.MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_yiqipai_banner, parent, false));
    }
    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BannerLayout bannerLayout = holder.itemView.findViewById(R.id.bl_banner);
        if (list.size() > 0) {
            List<View> views = new ArrayList<>();
            int realSize = list.size();
            // Exactly two entries produce four pages in the order A B A B, while realSize stays 2
            // and is what the layout receives as the real count; any other size gets one page per
            // entry, e.g. three entries give three pages.
            if (realSize == 2) {
                for (int i = 0; i < 2; i++) {
                    views.addAll(createBannerViews(list));
                }
            } else {
                views.addAll(createBannerViews(list));
            }
            bannerLayout.setViews(views, realSize, true);
            // Auto-play runs only with two or more entries; with a single entry it is stopped
            // explicitly rather than left in whatever state the holder had.
            if (list.size() > 1) {
                bannerLayout.startAutoPlay();
            } else {
                bannerLayout.stopAutoPlay();
            }
            // On tap the event is recorded first, with the entry's id and areaId as strings, and
            // only then is the entry's url opened.
            bannerLayout.setOnBannerItemClickListener(index -> {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("itemId", String.valueOf(list.get(index).id));
                hashMap.put("areaId", String.valueOf(list.get(index).areaId));

                AnalyticsManager.onEvent(mContext, "YQP_home_banner", hashMap);
                Routers.open(list.get(index).url, mContext);
            });
            // Visibility is set on every bind, because the same holder may earlier have been bound
            // while the list was empty and hidden.
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Builds one freshly inflated page per entry, in list order, and starts loading the entry's
     * pic into its round image view; calling it twice for two entries gives distinct view
     * instances for the repeated pages.
     */
    private List<View> createBannerViews(List<AuctionIndexConfigResponse.BannerAdvsDTO> lists) {
        List<View> views = new ArrayList<>();
        View view;
        for (AuctionIndexConfigResponse.BannerAdvsDTO detailBean: lists) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_yiqipai_banner_image, null);
            RoundImageView ivImage = (RoundImageView) view.findViewById(R.id.iv_image);
            ImageHelper.loadImageNoOptions(mContext, detailBean.pic).into(ivImage);
            views.add(view);
        }
        return views;
    }
    /**
     * Appends rather than replaces; a null or empty list adds nothing but still refreshes the
     * adapter.
     */
    public void setData(List<AuctionIndexConfigResponse.BannerAdvsDTO> list){
        if(list!=null&&list.size()>0){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }
    /**
     * Empties the entries so that the next bind hides the banner.
     */
    public void clearData(){
        this.list.clear();
        notifyDataSetChanged();
    }
}
