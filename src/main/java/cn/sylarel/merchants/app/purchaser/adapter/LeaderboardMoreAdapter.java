/*
 * Shows the category tiles of the ranking page as a virtual-layout section. Each tile has an icon
 * and a name and opens that category's leaderboard details screen when tapped. setData appends
 * categories and clearData removes them, each followed by a full refresh, and getItemCount follows
 * the list size.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.LeaderboardDetailsActivity;
import cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class LeaderboardMoreAdapter extends SubAdapter {
    Context mContext;
    List<CateRankTopResponse.prodCateDTO> list = new ArrayList<>();


    public LeaderboardMoreAdapter(Context context, LayoutHelper layoutHelper, int itemCount, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, itemCount, layoutParams);
        mContext = context;


    }

    public LeaderboardMoreAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);

    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        if (list.size() > 0) {
            try {
                RoundCornerImageView ri_pic = holder.itemView.findViewById(R.id.ri_pic);
                TextView name = holder.itemView.findViewById(R.id.tv_name);
                name.setText(list.get(position).getName());
                // A failure while filling the name or icon is logged, and the click listener below
                // is still attached.
                ImageHelper.loadImageNoOptions(mContext, list.get(position).getIcon()).into(ri_pic);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The lambda calls list.get(position) when the tile is tapped, not when it is bound,
            // so it uses whatever entry sits at that index at that moment; the id is turned into a
            // string, e.g. 7 becomes "7".
            holder.itemView.setOnClickListener(v -> LeaderboardDetailsActivity.start(mContext, list.get(position).getId() + ""));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_leaderboard_more, parent, false);
        return new MainViewHolder(view);

    }

    /**
     * Appends without clearing, so replacing the tiles needs clearData before this call; null
     * input is not checked.
     */
    public void setData(List<CateRankTopResponse.prodCateDTO> result) {

        list.addAll(result);
        notifyDataSetChanged();
    }




    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }
}
