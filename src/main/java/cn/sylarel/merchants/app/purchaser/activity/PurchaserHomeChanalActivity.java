/*
 * Shows all channels in a two-column grid under an ad banner. doAction fetches both ads and
 * channels on first load, while requestData, the list reload hook, fetches only channels and
 * ignores its flag. showAds fills the banner from the ad list, wires taps to tracking and routing,
 * and starts auto-play only when there is more than one picture. onPause and onResume stop and
 * restart that play under the same more-than-one rule.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.lib.base.widgets.DividerGridItemDecoration;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.PurchaserHomeChanalAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.PurchaserChanalResponse;
import cn.sylarel.merchants.app.purchaser.presenter.PurchaserHomeChanalContract;
import cn.sylarel.merchants.app.purchaser.presenter.PurchaserHomeChanalPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 频道页面
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserHomeChanalActivity
        extends BaseListActivity<PurchaserChanalResponse.ChanalInfo, PurchaserHomeChanalPresenter> implements PurchaserHomeChanalContract.View {

    private BannerLayout mBannerLayout;

    public static void start(Context context) {
        Intent starter = new Intent(context, PurchaserHomeChanalActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected PurchaserHomeChanalPresenter initPresenter() {
        return new PurchaserHomeChanalPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_purchaser_home_chanal;
    }

    @Override
    protected void assignViews() {
        // The base setup runs before mRecyclerView is configured below.
        super.assignViews();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        // Fixed size lets RecyclerView skip re-measuring itself when adapter content changes;
        // nested scrolling is turned off so the grid takes no part in nested scrolling with a
        // parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.requestFocus();
        // recyclerview item分割线
        DividerGridItemDecoration.Builder builder = new DividerGridItemDecoration.Builder(mActivity);
        // A transparent 10dp divider leaves empty gaps between cells with no visible line.
        builder.color(R.color.transparent).size((int) ScreenUtils.dpToPx(10));
        mRecyclerView.addItemDecoration(builder.build());

        mBannerLayout = (BannerLayout) findViewById(R.id.ads_banner);
        mBannerLayout.setAspectRatio(4.69F);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
    }

    @Override
    protected QuickRecyclerAdapter<PurchaserChanalResponse.ChanalInfo> createAdapter() {
        return new PurchaserHomeChanalAdapter(mContext);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void requestData(boolean isSc) {
        mPresenter.getAllChanal();
    }

    @Override
    protected void doAction() {
        mPresenter.getAds();
        mPresenter.getAllChanal();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner auto-play while the screen is not in the foreground.
        mBannerLayout.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A single picture has nothing to cycle through, so play restarts only with two or more
        // items; showAds applies the same rule when the ads arrive.
        if (mBannerLayout.getItemCount() > 1) {
            mBannerLayout.startAutoPlay();
        }
    }

    @Override
    public void showAds(final List<AdvResponse.AdvItemEntity> list) {
        // Null and empty lists both hide the banner instead of showing it empty.
        if (list == null || list.isEmpty()) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            mBannerLayout.setVisibility(View.VISIBLE);
            // URLs are added in list order, so a banner position indexes the same entry in list;
            // that is why list is final and read by position in the click listener.
            List<String> urls = new ArrayList<>(list.size());
            for (AdvResponse.AdvItemEntity entity : list) {
                urls.add(entity.getPic());
            }
            mBannerLayout.setViewUrls(urls);
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    AnalyticsManager.onEvent(mContext, "b_home_banner");
                    // Each tap records an analytics event and uploads tracking for the tapped ad's
                    // id, then opens that ad's URL through Routers.
                    AdvManager.getInstance().uploadTrackInfo("2028", list.get(position).getId());
                    Routers.open(list.get(position).getUrl(), mContext);
                }
            });
            if (urls.size() > 1) {
                mBannerLayout.startAutoPlay();
            } else {
                mBannerLayout.stopAutoPlay();
            }
        }

    }
}
