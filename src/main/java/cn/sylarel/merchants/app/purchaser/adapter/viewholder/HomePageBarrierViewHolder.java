/*
 * Shows the scrolling feed of buyer activity in a BarrageView inside a container layout.
 * setBarrageData shows both views and starts the barrage, or hides both when there is no data. The
 * lifecycle methods pass the host's resume, pause and destroy on to the barrage, so the owner must
 * call them.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.views.BarrageView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 采购动态滚动条.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageBarrierViewHolder extends RecyclerView.ViewHolder {

    private BarrageView barrageView;
    private LinearLayout homePageBarrierAll;

    public HomePageBarrierViewHolder(View rootView) {
        super(rootView);
        homePageBarrierAll = rootView.findViewById(R.id.home_page_barrier_all);
        barrageView = rootView.findViewById(R.id.barrier_layout);
    }

    public void setBarrageData(Context context, List<BuyerBehavior> dataList) {
        // Both the barrage and its container are hidden, so an empty list leaves no empty strip on
        // screen.
        if (dataList == null || dataList.size() == 0) {
            barrageView.setVisibility(View.GONE);
            homePageBarrierAll.setVisibility(View.GONE);
        } else {
            homePageBarrierAll.setVisibility(View.VISIBLE);
            barrageView.setVisibility(View.VISIBLE);
            // Data is handed over before start is called, and the barrage is restarted on every
            // non-empty bind.
            barrageView.setData(context, dataList);
            barrageView.start();
        }
    }

    /**
     * Gives callers direct access to the barrage view, beyond the lifecycle methods below.
     */
    public BarrageView getBarrageView() {
        return barrageView;
    }

    /**
     * Calls onResume on the barrage.
     */
    protected void onResume() {
        barrageView.onResume();
    }

    /**
     * Calls onPause on the barrage.
     */
    protected void onPause() {
        barrageView.onPause();
    }

    /**
     * Calls onDestroy on the barrage.
     */
    protected void onDestroy() {
        barrageView.onDestroy();
    }

}
