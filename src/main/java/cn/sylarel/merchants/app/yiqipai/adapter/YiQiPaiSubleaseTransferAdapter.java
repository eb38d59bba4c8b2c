/*
 * Provides one section of a vlayout-based page that shows a notice banner built from the strings
 * passed to setData. When the list is empty the notice area is hidden. With more than one entry
 * the banner auto-plays, and with exactly three entries the "more" view opens the third string
 * through Routers.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.widget.BannerLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSubleaseTransferAdapter extends SubAdapter {
    /**
     * Used for inflating views and as the context for Routers.open.
     */
    Context mContext;

    /**
     * Replaced as a whole by setData; its size decides visibility, auto-play and the "more" click.
     */
    List<String> link = new ArrayList<>();

    public YiQiPaiSubleaseTransferAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, count, layoutParams);
        mContext = context;
    }

    public YiQiPaiSubleaseTransferAdapter(Context context, LayoutHelper layoutHelper, int count) {
        // Passes null layout params to the four-argument constructor.
        this(context, layoutHelper, count, null);

    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RelativeLayout rl_notice = (RelativeLayout) holder.itemView.findViewById(R.id.rl_notice);
        if (link.size() > 0) {
            rl_notice.setVisibility(View.VISIBLE);
            BannerLayout banner = (BannerLayout) holder.itemView.findViewById(R.id.bl_banner);
            int size = link.size();
            TextView tv_more =(TextView) holder.itemView.findViewById(R.id.tv_sublease_transfer_more);
            // The third entry is the route target, and the click is wired only when there are
            // exactly three entries.
            if(link.size() == 3){
                tv_more.setOnClickListener((view)->{
                    Routers.open(link.get(2),mContext);
                });
            }

            List<View> views = new ArrayList<>();
            // With two entries, two sets of views are built, so the banner gets four views while
            // size passed to setViews is still 2.
            if (size == 2) {
                for (int i = 0; i < 2; i++) {
                    views.addAll(createBannerViews(link));
                }
            } else {
                views.addAll(createBannerViews(link));
            }

            banner.setViews(views, size, true);
            // A single entry stops auto-play so one page does not cycle.
            if (link.size() > 1) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        } else {
            rl_notice.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one banner child view per string without a parent; the string values are not read
     * here.
     */
    private List<View> createBannerViews(List<String> link) {
        List<View> views = new ArrayList<>();
        for (String s : link) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_yiqipai_sublease_transfer_banner_childr, null);
            view.setOnClickListener((viewu) -> {

            });
            views.add(view);
        }
        return views;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_yiqipai_sublease_transfer, parent, false));
    }

    /**
     * Clears and copies the given list, so later changes to the caller's list do not reach the
     * adapter, then triggers a rebind.
     */
    public void setData(List<String> listData) {
        link.clear();
        link.addAll(listData);
        notifyDataSetChanged();
    }
}
