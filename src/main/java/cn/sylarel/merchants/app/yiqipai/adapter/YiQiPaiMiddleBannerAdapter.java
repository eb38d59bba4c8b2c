/*
 * Supplies a middle banner carousel as a one-cell sub adapter of a virtual layout. Entries
 * appended by setData become image pages in a BannerLayout, and a tapped page opens the entry's
 * url and then logs an analytics event under its own event name. Entries persist between binds, so
 * new content needs clearData first. Both calls refresh the adapter, and an empty list hides the
 * banner.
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
public class YiQiPaiMiddleBannerAdapter extends SubAdapter {
    Context mContext;
    public YiQiPaiMiddleBannerAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }

    public YiQiPaiMiddleBannerAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, count, layoutParams);
        mContext = context;
    }

    /**
     * Entries in display order; the carousel's click index is used directly as a position in this
     * list.
     */
    List<AuctionIndexConfigResponse.MiddleAdvsDTO> list=new ArrayList<>();

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubAdapter.MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_yiqipai_middle_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BannerLayout bannerLayout = (BannerLayout) holder.itemView.findViewById(R.id.bl_banner);
        if (list.size() > 0) {
            List<View> views = new ArrayList<>();
            int realSize = list.size();
            // Two entries are built twice to give four pages, A B A B, while realSize 2 is passed
            // as the real count; any other size gives one page per entry.
            if (realSize == 2) {
                for (int i = 0; i < 2; i++) {
                    views.addAll(createBannerViews(list));
                }
            } else {
                views.addAll(createBannerViews(list));
            }
            bannerLayout.setViews(views, realSize, true);
            // Auto-play runs only with more than one entry, and is stopped explicitly for a single
            // entry.
            if (list.size() > 1) {
                bannerLayout.startAutoPlay();
            } else {
                bannerLayout.stopAutoPlay();
            }
            bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    Routers.open(list.get(index).url, mContext);

                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("itemId", String.valueOf(list.get(index).id));
                    hashMap.put("areaId", String.valueOf(list.get(index).areaId));
                    AnalyticsManager.onEvent(mContext, "YQP_home_midbanner", hashMap);
                }
            });
            // Visibility is set on every bind, since the holder may last have been bound while the
            // list was empty.
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one page per entry, in order, and starts loading its pic; each call creates new
     * view instances, so the two-entry case gets distinct views for its repeated pages.
     */
    private List<View> createBannerViews(List<AuctionIndexConfigResponse.MiddleAdvsDTO> lists) {
        List<View> views = new ArrayList<>();
        View view;
        AuctionIndexConfigResponse.MiddleAdvsDTO bannerAdv;
        for (int i = 0; i < lists.size(); i++) {
            bannerAdv = lists.get(i);
            view = LayoutInflater.from(mContext).inflate(R.layout.item_yiqipai_banner_image, null);
            RoundImageView ivImage = (RoundImageView) view.findViewById(R.id.iv_image);
            ImageHelper.loadImageNoOptions(mContext, bannerAdv.pic).into(ivImage);
            views.add(view);
        }
        return views;
    }

    /**
     * Appends to the existing entries; null or empty input adds nothing and only triggers a
     * refresh.
     */
    public void setData(List<AuctionIndexConfigResponse.MiddleAdvsDTO> list){
        if(list!=null&&list.size()>0){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }
    /**
     * Clears all entries so that the next bind hides the banner.
     */
    public void clearData(){
        this.list.clear();
        notifyDataSetChanged();
    }
}
