/*
 * Hosts a two-tab post feed with a scrolling notice ticker, a row of service shortcuts, publish,
 * search and user-menu entrances, and an interstitial ad loaded once the pages are built.
 * getExtras can pick the starting tab index, and doAction uses it to build the two
 * PostListFragment pages, the tabs and their custom views. The presenter is asked for notices and
 * services and answers through showOfficalNews and showHomeService. Between doAction and
 * onDestroyView the fragment observes YiqichaMessageManager, so red-point changes reach update and
 * toggle the user entrance dot and the popup's message item.
 */
package cn.sylarel.merchants.app.yiqicha.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.activity.WritePostActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaMyLikedActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaMyMsgActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaMyPostActivity;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshEmptyPostListEvent;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshPostListEvent;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaHomeServiceResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaOfficalNewsResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaMainContact;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaMainPresenter;
import cn.sylarel.merchants.app.yiqicha.widgets.YiqichaServiceView;
import cn.sylarel.merchants.app.yiqicha.widgets.YiqichaTextSwitcher;
import cn.sylarel.merchants.app.yiqicha.widgets.YiqichaUserPopWindow;
import cn.sylarel.merchants.lib.base.BaseFragment;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.YiqichaCertiQueryHelper;
import cn.sylarel.merchants.lib.base.manager.YiqichaCertificationManager;
import cn.sylarel.merchants.lib.base.manager.YiqichaMessageManager;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.utils.ViewUtils;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("yiqicha")
public class MainFragment extends BaseFragment<YiqichaMainPresenter> implements YiqichaMainContact.View, Observer {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private YiqichaTextSwitcher mYiqichaTextSwitcher;
    /**
     * Page fragments in tab order; the pager adapter holds this same list, so index i here is page
     * i and tab i.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);
    /**
     * Scratch holder, overwritten each time a tab view is styled; it keeps no state between calls.
     */
    private MyViewHolder mViewHolder;
    /**
     * Tab labels, one per page; its length also bounds the valid values of mDefaultTab in
     * getExtras.
     */
    private String[] mTabHints = new String[]{"问商友", "曝光台"};
    private ImageView mPublishEntrance;
    private TextView mSearchEntrance;
    private View mUserEntrance;
    private YiqichaUserPopWindow mYiqichaUserPopWindow;
    private ImageView mUserEntranceRedPoint;
    private static final int DEFAULT_SELECTED = 0;
    /**
     * Index of the tab selected when the pages are built; it stays 0 unless a valid "tab" argument
     * overrides it.
     */
    private int mDefaultTab = DEFAULT_SELECTED;
    private YiqichaServiceView mYiqichaServiceView; // 首页服务

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * The key is stored as a string and parsed later in getExtras, so any value that is not a
     * whole number falls back to the first tab.
     */
    public static MainFragment newInstance(String key) {
        MainFragment mainFragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", key);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This fragment only posts EventBus events (refresh requests) and declares no subscriber
        // methods of its own.
        return false;
    }

    @Override
    protected YiqichaMainPresenter initPresenter() {
        return new YiqichaMainPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_yiqicha_main;
    }

    @Override
    protected void assignViews(View view) {
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.store_focus_vp);
        mYiqichaTextSwitcher = view.findViewById(R.id.yiqicha_official_notice);
        mPublishEntrance = view.findViewById(R.id.iv_publish_entrance);
        mSearchEntrance = view.findViewById(R.id.tv_yiqicha_search);
        mUserEntrance = view.findViewById(R.id.iv_yiqicha_user_entrance);
        mUserEntranceRedPoint = view.findViewById(R.id.iv_yiqicha_user_point);
        mYiqichaUserPopWindow = new YiqichaUserPopWindow(mContext);
        mYiqichaServiceView = view.findViewById(R.id.yiqicha_home_service);
        // A service tapped in the shortcut row always opens its URL through Routers; those with
        // side mark type 3 first make the presenter flush a subscription by the service name.
        mYiqichaServiceView.setItemListener(new YiqichaServiceView.OnItemClickListener() {
            @Override
            public void onItemClick(YiqichaHomeServiceResponse.YqcService service) {
                if (service.getSideMarkType() == 3) {
                    mPresenter.flushSubscribe(service.getName());
                }
                Routers.open(service.getUrl(), mContext);
            }
        });
    }

    @Override
    protected void registerListeners() {
        // The notice ticker as a whole opens the official news page, whichever item is showing.
        mYiqichaTextSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_yqcevents");
                Routers.open("sylarel://yiqichaOfficalNews", mContext);
            }
        });
        mYiqichaTextSwitcher.setEmptyCallback(new YiqichaTextSwitcher.EmptyCallBack() {
            @Override
            public void showTextSwitcher(boolean isEmpty) {
            }
        });
        // Publishing and searching are both gated on the certification helper: when certificated
        // returns false, the tap is logged to analytics and nothing else happens here.
        mPublishEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_yqcrelease");
                boolean isCerti = YiqichaCertiQueryHelper.getInstance().certificated(mContext);
                if (isCerti) {
                    WritePostActivity.start(mContext);
                }
            }
        });
        mSearchEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_yqcsearch");
                boolean isCerti = YiqichaCertiQueryHelper.getInstance().certificated(mContext);
                if (isCerti) {
                    Routers.open("sylarel://safeSearch", mContext);
                }
            }
        });
        mYiqichaUserPopWindow.setUserPopClickListener(new YiqichaUserPopWindow.UserPopClickListener() {
            @Override
            public void onMyPublish() {
                AnalyticsManager.onEvent(mContext, "yqc_myrelease");
                YiqichaMyPostActivity.start(mContext);
            }

            @Override
            public void onMyMsg() {
                AnalyticsManager.onEvent(mContext, "yqc_myinteract");
                YiqichaMyMsgActivity.start(mContext);
            }

            @Override
            public void onMyLike() {
                AnalyticsManager.onEvent(mContext, "yqc_mycollectiont");
                YiqichaMyLikedActivity.start(mContext);
            }
        });
        // Toggles the user popup. When it opens, ViewUtils computes screen coordinates relative to
        // the tapped view, and NO_GRAVITY makes showAtLocation treat them as plain x/y offsets.
        mUserEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_yqcmy");
                if (!mYiqichaUserPopWindow.isShowing()) {
                    int[] loc = ViewUtils.getYiqichaPopWindowLocationOnScreen(mContext, v, mYiqichaUserPopWindow.getContentView());
                    mYiqichaUserPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, loc[0], loc[1]);
                } else {
                    mYiqichaUserPopWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        if (bundle.containsKey("tab")) {
            String tabKey = bundle.getString("tab");
            try {
                mDefaultTab = Integer.valueOf(tabKey);
                if (mDefaultTab > mTabHints.length - 1 || mDefaultTab < 0) {
                    mDefaultTab = DEFAULT_SELECTED;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with startScroll in onResume, so the ticker only animates while the fragment is
        // resumed.
        mYiqichaTextSwitcher.stopScroll();
    }

    @Override
    public void onDestroyView() {
        // Undoes the addInnerObserver in doAction so the manager singleton no longer calls update
        // on a fragment whose views are gone.
        YiqichaMessageManager.getInstance().removeInnerObserver(this);
        super.onDestroyView();
    }

    @Override
    protected void doAction() {
        // Registered before any views change so red-point refreshes triggered from onResume reach
        // update.
        YiqichaMessageManager.getInstance().addInnerObserver(this);
        // Clearing first keeps the list at exactly two pages if doAction runs again on the same
        // instance; appending would misalign pages with mTabHints.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        mFragments.add(PostListFragment.newInstance(1, getPageType(mDefaultTab)));
        mFragments.add(PostListFragment.newInstance(2, getPageType(mDefaultTab)));
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        // With two pages the limit is 1, so the off-screen page stays alive and both post lists
        // keep their state when switching tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        mViewPager.setCurrentItem(mDefaultTab);
        // setupWithViewPager creates one tab per adapter page, so it must run before
        // setCustomTabView, which fetches those tabs by index.
        mTabLayout.setupWithViewPager(mViewPager);
        setCustomTabView();
        mPresenter.getOfficalNews();
        loadInsertAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both red-point sources are refreshed on every resume; the inner one feeds back into
        // update through the observer registered in doAction.
        YiqichaMessageManager.getInstance().refreshInnerRedPointInfo();
        YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
        mYiqichaTextSwitcher.startScroll();
        // Home services are requested only for a logged-in account. Otherwise the service view
        // keeps whatever visibility it last had.
        if (AccountManager.getInstance().isLogin()) {
            mPresenter.getHomeService();
        }
        YiqichaCertificationManager.getInstance().refreshYiqichaCertiStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //当前fragment发生显隐变化
        if (!hidden) {
            //刷新小红点
            YiqichaMessageManager.getInstance().refreshInnerRedPointInfo();
            //刷新帖子列表
            EventBus.getDefault().post(new RefreshPostListEvent());
            //清除帖子列表的小红点
            YiqichaMessageManager.getInstance().setPostRead(getPageType(mViewPager.getCurrentItem()));
            // Certification status is re-queried on each reveal because the publish and search
            // entrances depend on it.
            YiqichaCertificationManager.getInstance().refreshYiqichaCertiStatus();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof YiqichaMessageManager.InnerRedPointObservable) {
            if (((YiqichaMessageManager.InnerRedPointObservable) o).isShow()) {
                mUserEntranceRedPoint.setVisibility(View.VISIBLE);
                mYiqichaUserPopWindow.handleMyMsgShow(true);
            } else {
                mUserEntranceRedPoint.setVisibility(View.INVISIBLE);
                mYiqichaUserPopWindow.handleMyMsgShow(false);
            }
        }
    }

    @Override
    public void showOfficalNews(List<YiqichaOfficalNewsResponse.News> officalNews) {
        mYiqichaTextSwitcher.setData(officalNews);
    }

    @Override
    public void showHomeService(YiqichaHomeServiceResponse response) {
        // A null response, a null list or an empty list all hide the service row completely.
        if (response != null && response.getYqcService() != null && response.getYqcService().size() > 0) {
            mYiqichaServiceView.setVisibility(View.VISIBLE);
            mYiqichaServiceView.showContent(response.getYqcService());
        } else {
            mYiqichaServiceView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests an interstitial ad for a fixed slot with a 350x350 dp express view. The ad is shown
     * on mActivity as soon as it loads, and the interaction listener is attached right after
     * showing.
     */
    private void loadInsertAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setPtgSlotId("900000094")
                .setExpressViewAcceptedDpSize(350, 350)
                .build();
        PtgAdSdk.get().loadInteractionExpressAd(mActivity, adSlot, new PtgAdNative.InteractionExpressAdListener() {
            @Override
            public void onError(int code, String errorMsg) {

            }

            @Override
            public void onInteractionAdLoad(PtgInteractionAd interactionAd) {
                interactionAd.showInteractionAd(mActivity);
                interactionAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdDismiss() {

                    }
                });
            }
        });
    }

    /**
     * Replaces each tab's default view with the custom item layout and styles it. The tab at
     * mDefaultTab gets 15sp blue text with a visible indicator; the others get 14sp grey text with
     * a hidden one. It then keeps that styling in sync with later selections and marks posts read
     * when the page changes.
     */
    private void setCustomTabView() {
        //设置默认选择项
        for (int i = 0; i < mFragments.size(); i++) {
            // getTabAt is non-null here only because setupWithViewPager has already made one tab
            // per page in mFragments.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.yiqicha_tab_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(mTabHints[i]);
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_40a2ff));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 and 1 each log their own analytics event; no other position
                // exists with two pages.
                int position = tab.getPosition();
                if (position == 0) {
                    AnalyticsManager.onEvent(mContext, "b_yqcbusiness");
                } else if (position == 1) {
                    AnalyticsManager.onEvent(mContext, "b_yqcexpose");
                }

                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_40a2ff));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
                // Every tab selection posts a RefreshEmptyPostListEvent to whatever listens for
                // it, in addition to restyling the tab.
                EventBus.getDefault().post(new RefreshEmptyPostListEvent());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Exactly mirrors the unselected styling from the initial loop so a tab looks the
                // same whether it started or became unselected.
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping or tapping to a page clears its post red point, using the same
                // position-to-type mapping as getPageType.
                YiqichaMessageManager.getInstance().setPostRead(getPageType(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private int getPageType(int position) {
        // Maps a pager position to a post page type: position 0 gives 1, and any other position,
        // including out-of-range ones, gives 2.
        return position == 0 ? 1 : 2;
    }

    @ModuleAnnotation("yiqicha")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @ModuleAnnotation("yiqicha")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View view) {
            tvTabName = view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = view.findViewById(R.id.iv_tab_indicator);
        }
    }
}
