/*
 * Home screen for store services: an ad banner above three grids of service entries (base, advance
 * and perfect). Ads are fetched once in doAction. Channels are fetched on every onResume and again
 * from the loading layout's retry button. The presenter answers through the show callbacks, which
 * fill or hide each section. Every grid tap goes through checkAuthority, which may send the user
 * to login or offer shop creation before routing to the entry's URL.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.ServiceItemAdapter;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;
import cn.sylarel.merchants.app.store.presenter.StoreHomeChanalContract;
import cn.sylarel.merchants.app.store.presenter.StoreHomeChanalPresenter;
import cn.sylarel.lib.base.widgets.BannerLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreHomeChanalActivity extends BaseActivity<StoreHomeChanalPresenter> implements StoreHomeChanalContract.View {
    private LoadingLayout mLoadingLayout;
    private TextView mBaseTitle;
    private TextView mAdvanceTitle;
    private TextView mPerfectTitle;
    /**
     * Each grid is paired with a title view above it; both are hidden together when that section's
     * list is empty.
     */
    private RecyclerView mRVBaseService;
    private RecyclerView mRVAdvanceService;
    private RecyclerView mRVPerfectService;
    private BannerLayout mBannerLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, StoreHomeChanalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected StoreHomeChanalPresenter initPresenter() {
        return new StoreHomeChanalPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_home_chanal;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        mBaseTitle = (TextView) findViewById(R.id.tv_title_base_service);
        mAdvanceTitle = (TextView) findViewById(R.id.tv_title_advance_service);
        mPerfectTitle = (TextView) findViewById(R.id.tv_title_perfect_service);
        mRVBaseService = (RecyclerView) findViewById(R.id.rv_base_service);
        // Each grid is made unfocusable and has nested scrolling turned off, so it hands scroll
        // gestures to its parent instead of scrolling on its own.
        mRVBaseService.setFocusable(false);
        mRVBaseService.setNestedScrollingEnabled(false);
        mRVAdvanceService = (RecyclerView) findViewById(R.id.rv_advance_service);
        mRVAdvanceService.setFocusable(false);
        mRVAdvanceService.setNestedScrollingEnabled(false);
        mRVPerfectService = (RecyclerView) findViewById(R.id.rv_perfect_service);
        mRVPerfectService.setFocusable(false);
        mRVPerfectService.setNestedScrollingEnabled(false);
        mBannerLayout = (BannerLayout) findViewById(R.id.ads_banner);
        mBannerLayout.setAspectRatio(4.69f);

        // Retry reloads only the channels; the banner ads are not requested again.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getChanals();
            }
        });
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void doAction() {
        // Channels are not requested here because onResume requests them, so they refresh each
        // time the screen comes back to the front.
        mPresenter.getAds();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay is stopped while the screen is paused and started again in onResume.
        mBannerLayout.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay only resumes when the banner has more than one item. Every resume shows the
        // loading state and then asks for the channels again.
        if (mBannerLayout.getItemCount() > 1) {
            mBannerLayout.startAutoPlay();
        }
        mLoadingLayout.showLoading();
        mPresenter.getChanals();
    }

    @Override
    public void showAds(final List<AdvResponse.AdvItemEntity> list) {
        // A null or empty list hides the whole banner.
        if (list == null || list.isEmpty()) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            mBannerLayout.setVisibility(View.VISIBLE);
            // URLs are collected in list order, so a banner position is also the index into list
            // inside the click handler.
            final List<String> urls = new ArrayList<>(list.size());
            for (AdvResponse.AdvItemEntity item : list) {
                urls.add(item.getPic());
            }
            mBannerLayout.setViewUrls(urls);
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // Logs the click event, then reports the clicked ad's id for tracking before
                    // opening its URL through Routers.
                    AnalyticsManager.onEvent(mContext, "b_home_banner");
                    //更新广告点击信息
                    AdvManager.getInstance().uploadTrackInfo("1023", list.get(position).getId());
                    Routers.open(list.get(position).getUrl(), mContext);
                }
            });
            // A single image is kept still; autoplay only runs for two or more.
            if (urls.size() > 1) {
                mBannerLayout.startAutoPlay();
            } else {
                mBannerLayout.stopAutoPlay();
            }
        }
    }

    @Override
    public void showContent() {
        mLoadingLayout.showContent();
    }

    @Override
    public void showEmpty() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void showError() {
        mLoadingLayout.showError();
    }

    @Override
    public void showBaseChanal(List<ShopBasicInfo.ServiceItemBean> list) {
        // Null and empty lists are treated alike, and both the title and the grid are hidden.
        if (list == null || list.size() == 0) {
            mBaseTitle.setVisibility(View.GONE);
            mRVBaseService.setVisibility(View.GONE);
        } else {
            mBaseTitle.setVisibility(View.VISIBLE);
            mRVBaseService.setVisibility(View.VISIBLE);
            // A new adapter and a 4-column vertical grid replace whatever the previous call set,
            // so repeated loads do not stack items.
            ServiceItemAdapter adapter = new ServiceItemAdapter(mContext, list);
            GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
            mRVBaseService.setLayoutManager(linearLayoutManager);
            mRVBaseService.setAdapter(adapter);
            adapter.setOnItemClickListener(new ServiceItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, ShopBasicInfo.ServiceItemBean item) {
                    checkAuthority(item);
                }
            });
        }
    }

    @Override
    public void showAdvanceChanal(List<ShopBasicInfo.ServiceItemBean> list) {
        if (list == null || list.size() == 0) {
            mAdvanceTitle.setVisibility(View.GONE);
            mRVAdvanceService.setVisibility(View.GONE);
        } else {
            mAdvanceTitle.setVisibility(View.VISIBLE);
            mRVAdvanceService.setVisibility(View.VISIBLE);
            ServiceItemAdapter adapter = new ServiceItemAdapter(mContext, list);
            GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
            mRVAdvanceService.setLayoutManager(linearLayoutManager);
            mRVAdvanceService.setAdapter(adapter);
            adapter.setOnItemClickListener(new ServiceItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, ShopBasicInfo.ServiceItemBean item) {
                    checkAuthority(item);
                }
            });
        }
    }

    @Override
    public void showPerfectService(List<ShopBasicInfo.ServiceItemBean> list) {
        if (list == null || list.size() == 0) {
            mPerfectTitle.setVisibility(View.GONE);
            mRVPerfectService.setVisibility(View.GONE);
        } else {
            mPerfectTitle.setVisibility(View.VISIBLE);
            mRVPerfectService.setVisibility(View.VISIBLE);
            ServiceItemAdapter adapter = new ServiceItemAdapter(mContext, list);
            GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
            mRVPerfectService.setLayoutManager(linearLayoutManager);
            mRVPerfectService.setAdapter(adapter);
            adapter.setOnItemClickListener(new ServiceItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, ShopBasicInfo.ServiceItemBean item) {
                    checkAuthority(item);
                }
            });
        }
    }

    /**
     * Checks run in a fixed order, and each failure returns early with no analytics and no
     * routing. For example, an item needing both login and a shop, tapped while logged out, goes
     * to the login page and never shows the shop dialog.
     */
    private void checkAuthority(final ShopBasicInfo.ServiceItemBean item) {
        if (item.getNeedLogin() && !AccountManager.getInstance().isLogin()) {
            Routers.open("sylarel://userLogin", mContext);
            return;
        }
        // Closing the dialog does nothing; the positive button opens quick shop creation instead
        // of the item's own URL.
        if (item.getNeedOpenShop() && !ShopManager.getInstance().checkShopExists()) {
            new AlertDialog.Builder(mContext)
                    .setMessage("快去开通您的商铺来使用该功能～")
                    .setNegativeButton("关闭", null)
                    .setPositiveButton("立即开店", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Routers.open("sylarel://makeShopQuick", mContext);
                        }
                    })
                    .create().show();
            return;
        }
        // Side mark type 3 makes the presenter flush the subscription named by the item, whatever
        // the item's name is.
        if (item.getSideMarkType() == 3) {
            mPresenter.flushSubscribe(item.getName());
        }
        AnalyticsManager.onEvent(mContext, item.getName());
        // Tapping the entry named "orderbar" also clears the new-order mark. "bidbar" flushes its
        // subscription only when the user is logged in.
        if (TextUtils.equals(item.getName(), "orderbar")) {
            mPresenter.clearNewOrderMark();
        } else if (TextUtils.equals(item.getName(), "bidbar")) {
            if (AccountManager.getInstance().isLogin()) {
                mPresenter.flushSubscribe(item.getName());
            }
        }
        // Reached by every item that passes the login and shop checks, including the two named
        // entries above.
        Routers.open(item.getUrl(), mContext);
    }
}
