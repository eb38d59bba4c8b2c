/*
 * Inflates item_leaderboard_more_lable for header rows in a virtual-layout page. Binding is empty
 * and getItemCount is not overridden, so the count is inherited from SubAdapter. The stored
 * context is used only for inflation.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class LeaderboardMoreLableAdapter extends SubAdapter {
    Context mContext;
    List<CateRankTopResponse.RankTopDTO> list = new ArrayList<>();


    public LeaderboardMoreLableAdapter(Context context, LayoutHelper layoutHelper, int itemCount, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, itemCount, layoutParams);
        mContext = context;
    }

    public LeaderboardMoreLableAdapter(Context context, LayoutHelper layoutHelper, int count) {
        // Passes null layout params to the full constructor.
        this(context, layoutHelper, count, null);
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_leaderboard_more_lable, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {

    }

}
