/*
 * Hosts a three-page pager of post lists under a header that has a scrolling notice, a service
 * grid, publish, search and user entrances, a VIP badge and a daily ad dialog. The presenter
 * answers through the View callbacks: saveVipInfo stores VIP state in preferences and, while
 * isLogin is true, rebuilds the pages through initFragment, which then asks for official news.
 * isLogin is set by doAction and by a login event, so the next VIP response after either one
 * rebuilds the tabs. Red point changes arrive through update, and showAdvList and showDailyDialog
 * share per-ad counters in preferences that limit how often the dialog shows.
 */
package cn.sylarel.merchants.app.yiqicha.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.YiqichaCertiQueryHelper;
import cn.sylarel.lib.base.manager.YiqichaCertificationManager;
import cn.sylarel.lib.base.manager.YiqichaMessageManager;
import cn.sylarel.lib.base.model.event.IntegralBrowsePageTaskEvent;
import cn.sylarel.lib.base.model.event.LoginSuccessEvent;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ViewUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.views.BrowseTaskPopupWindow;
import cn.sylarel.merchants.app.purchaser.dialog.DailyDialog;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.activity.WritePostActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiQiChaCollectionActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaMyMsgActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaMyPostActivity;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshEmptyPostListEvent;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshPostListEvent;
import cn.sylarel.merchants.app.yiqicha.model.response.YiQiChaVipInfoResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaHomeServiceResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaOfficalNewsResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaMainContact;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaMainPresenter;
import cn.sylarel.merchants.app.yiqicha.widgets.YiqichaServiceView;
import cn.sylarel.merchants.app.yiqicha.widgets.YiqichaTextSwitcher;
import cn.sylarel.merchants.app.yiqicha.widgets.YiqichaUserPopWindow;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaFragment extends BaseFragment<YiqichaMainPresenter> implements YiqichaMainContact.View, Observer {

    /**
     * Index of the tab used when no valid "tab" argument is given; getExtras falls back to it for
     * out-of-range numbers.
     */
    private static final int DEFAULT_SELECTED = 0;
    private static final String KEY_SHOW_BACK = "show_back";
    private ImageView ivYiqichaBack;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Holds exactly the three pages built by initFragment, in the same order as the titles in
     * mTabHints.
     */
    private List<Fragment> mFragments = new ArrayList<>(3);
    /**
     * Tab titles by index; the array length also bounds the accepted range of mDefaultTab in
     * getExtras.
     */
    private String[] mTabHints = {"推荐", "问商友", "曝光台"};

    private int mDefaultTab = DEFAULT_SELECTED;
    private boolean mShowBack = false;
    private MyViewHolder mViewHolder;
    private ImageView mPublishEntrance;
    private TextView mSearchEntrance;
    private View mUserEntrance;
    private YiqichaUserPopWindow mYiqichaUserPopWindow;
    private YiqichaTextSwitcher mYiqichaTextSwitcher;
    private YiqichaServiceView mYiqichaServiceView;
    private ImageView ivVipStatus;
    /**
     * VIP flag from the last saveVipInfo; when true, setStatus always hides the badge and
     * showAdvList skips the daily dialog.
     */
    private boolean isVipStatus;
    /**
     * Target opened by both the badge and the pop window's VIP item; both callers skip it when
     * empty.
     */
    private String linkUrl;
    private String picUrl;
    /**
     * Serves as a pending-rebuild flag: while true, the next saveVipInfo runs initFragment and
     * then clears it, and onHiddenChanged skips its own refresh.
     */
    private boolean isLogin = false;
    private BrowseTaskPopupWindow popupWindow = null;
    private ImageView mUserEntranceRedPoint;
    private DailyDialog mDailyDialog;
    /**
     * Cached copy of the shown-count from preferences, refreshed each time showDailyDialog runs.
     */
    private int todayNumber;
    private int maxNumber;

    public static YiqichaFragment newInstance() {
        return new YiqichaFragment();
    }

    /**
     * The tab index is passed as a string and only parsed in getExtras, so a non-numeric value is
     * tolerated there.
     */
    public static YiqichaFragment newInstance(String tab) {
        YiqichaFragment fragment = new YiqichaFragment();
        Bundle args = new Bundle();
        args.putString("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    public static YiqichaFragment newInstance(boolean showBack, String tab) {
        YiqichaFragment fragment = new YiqichaFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_BACK, showBack);
        args.putString("tab", tab);
        fragment.setArguments(args);
        return fragment;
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
    protected void assignViews(View parent) {
        ivVipStatus = parent.findViewById(R.id.iv_bottom_vip_status);
        ivYiqichaBack = parent.findViewById(R.id.iv_yiqicha_back);
        mTabLayout = parent.findViewById(R.id.tab_layout);
        mViewPager = parent.findViewById(R.id.store_focus_vp);
        mYiqichaTextSwitcher = parent.findViewById(R.id.yiqicha_official_notice);
        mPublishEntrance = parent.findViewById(R.id.iv_publish_entrance);
        mSearchEntrance = parent.findViewById(R.id.tv_yiqicha_search);
        mUserEntrance = parent.findViewById(R.id.iv_yiqicha_user_entrance);
        mUserEntranceRedPoint = parent.findViewById(R.id.iv_yiqicha_user_point);

        mYiqichaUserPopWindow = new YiqichaUserPopWindow(mContext);
        mYiqichaServiceView = parent.findViewById(R.id.yiqicha_home_service);
        // A service with side mark type 3 is reported through flushSubscribe before its URL is
        // opened; every other type only opens the URL.
        mYiqichaServiceView.setItemListener(new YiqichaServiceView.OnItemClickListener() {
            @Override
            public void onItemClick(YiqichaHomeServiceResponse.YqcService service) {
                if (3 == service.getSideMarkType()) {
                    mPresenter.flushSubscribe(service.getName());
                }
                Routers.open(service.getUrl(), mContext);
            }
        });
    }

    @Override
    protected void registerListeners() {
        ivYiqichaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mYiqichaTextSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_yqcevents");
                Routers.open("sylarel://yiqichaOfficalNews", mContext);
            }
        });
        mPublishEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_yqcrelease");
                // When the certification check fails, the click ends here and the post editor is
                // not opened.
                if (!YiqichaCertiQueryHelper.getInstance().certificated(mContext)) {
                    return;
                }
                WritePostActivity.start(mContext);
            }
        });
        mSearchEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_yqcsearch");
                // Search is gated by the same certification check as publishing.
                if (!YiqichaCertiQueryHelper.getInstance().certificated(mContext)) {
                    return;
                }

                Routers.open("sylarel://safeSearch", mContext);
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
                YiQiChaCollectionActivity.start(mContext);
            }

            @Override
            public void onVip() {
                if (!TextUtils.isEmpty(linkUrl)) {
                    Routers.open(linkUrl, getContext());
                }
            }
        });
        mUserEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_yqcmy");
                // Toggles the user pop window: a click while it is showing dismisses it, otherwise
                // it opens at a screen position computed from the clicked view and its content
                // view.
                if (!mYiqichaUserPopWindow.isShowing()) {
                    int[] locations = ViewUtils.getYiqichaPopWindowLocationOnScreen(mContext, v, mYiqichaUserPopWindow.getContentView());
                    mYiqichaUserPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, locations[0], locations[1]);
                } else {
                    mYiqichaUserPopWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A missing key yields false, so the back button is hidden unless the three-argument
        // newInstance asked for it.
        mShowBack = bundle.getBoolean(KEY_SHOW_BACK);
        if (bundle.containsKey("tab")) {
            String defaultTab = bundle.getString("tab");
            try {
                // Parses the tab text, for example "2" gives 2 and "5" gives 5, which the range
                // check turns into 0; a null or non-numeric value throws NumberFormatException, is
                // caught, and leaves mDefaultTab at its previous value.
                mDefaultTab = Integer.valueOf(defaultTab);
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
        // Pairs with startScroll in onResume so the notice switcher only scrolls while the
        // fragment is resumed.
        mYiqichaTextSwitcher.stopScroll();
    }

    @Override
    public void onDestroyView() {
        // Undoes the addInnerObserver call from doAction, so update stops touching views that are
        // being torn down.
        YiqichaMessageManager.getInstance().removeInnerObserver(this);
        super.onDestroyView();
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.mFragments = fragmentList;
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

    @Override
    protected void doAction() {
        if (mShowBack) {
            ivYiqichaBack.setVisibility(View.VISIBLE);
        } else {
            ivYiqichaBack.setVisibility(View.GONE);
        }
        // Registers for red point updates delivered through update; the matching removal is in
        // onDestroyView.
        YiqichaMessageManager.getInstance().addInnerObserver(this);
        // Sets the rebuild flag before asking for VIP data, so saveVipInfo builds the pager when
        // the response comes back.
        isLogin = true;
        mPresenter.getVipAndAdv();
    }

    void initFragment(boolean isLogin) {
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        // Clears the list and the pager's child views so a rebuild starts with no pages left from
        // an earlier build.
        mViewPager.removeAllViews();

        // Pages are created with types 3, 1 and 2 in tab order, the same order getPageType returns
        // for indices 0, 1 and 2.
        mFragments.add(PostListFragment.newInstance(3, getPageType(mDefaultTab)).setYiqichaMainContactView(this));
        mFragments.add(PostListFragment.newInstance(1, getPageType(mDefaultTab)).setYiqichaMainContactView(this));
        mFragments.add(PostListFragment.newInstance(2, getPageType(mDefaultTab)).setYiqichaMainContactView(this));

        // Removes the old tabs and listeners and resets the pager so a rebuild does not keep tabs,
        // pages or listeners from an earlier build.
        mTabLayout.removeAllTabs();
        mTabLayout.clearOnTabSelectedListeners();
        mViewPager.clearOnPageChangeListeners();
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        // With three pages the limit is 2, so the pager keeps every page alive instead of
        // recreating lists when the user swipes.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        mViewPager.setCurrentItem(mDefaultTab);
        // setupWithViewPager creates the tabs from the adapter, so setCustomTabView must run after
        // it to find a tab at each index.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        setCustomTabView();

        mPresenter.getOfficalNews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the red point state on each resume; the inner result comes back to this
        // fragment through update.
        YiqichaMessageManager.getInstance().refreshInnerRedPointInfo();
        YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
        mYiqichaTextSwitcher.startScroll();
        // The home service grid is only requested for a logged-in account; otherwise the grid
        // keeps whatever it last showed.
        if (AccountManager.getInstance().isLogin()) {
            mPresenter.getHomeService();
        }
        YiqichaCertificationManager.getInstance().refreshYiqichaCertiStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            YiqichaMessageManager.getInstance().refreshInnerRedPointInfo();
            // While a rebuild is still pending, this refresh is skipped because saveVipInfo will
            // rebuild the pages anyway.
            if (!isLogin) {
                mPresenter.getVipAndAdv();
                EventBus.getDefault().post(new RefreshPostListEvent());
            }
            // Marks posts of the currently shown page as read, using the same index-to-type
            // mapping as the page change listener.
            YiqichaMessageManager.getInstance().setPostRead(getPageType(mViewPager.getCurrentItem()));
            YiqichaCertificationManager.getInstance().refreshYiqichaCertiStatus();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only the inner red point observable is handled; updates from any other observable are
        // ignored.
        if (o instanceof YiqichaMessageManager.InnerRedPointObservable) {
            boolean redPointShow = ((YiqichaMessageManager.InnerRedPointObservable) o).isShow();
            if (redPointShow) {
                mUserEntranceRedPoint.setVisibility(View.VISIBLE);
                // The red dot on the entrance and the message item in the pop window always show
                // or hide together.
                mYiqichaUserPopWindow.handleMyMsgShow(true);
            } else {
                mUserEntranceRedPoint.setVisibility(View.INVISIBLE);
                mYiqichaUserPopWindow.handleMyMsgShow(false);
            }
        }
    }

    @Override
    public void showOfficalNews(List<YiqichaOfficalNewsResponse.News> list) {
        mYiqichaTextSwitcher.setData(list);
    }

    @Override
    public void showHomeService(YiqichaHomeServiceResponse response) {
        // A null response, a null list or an empty list all hide the service grid instead of
        // showing an empty one.
        if (response == null || response.getYqcService() == null || response.getYqcService().size() <= 0) {
            mYiqichaServiceView.setVisibility(View.GONE);
            return;
        }
        mYiqichaServiceView.setVisibility(View.VISIBLE);
        mYiqichaServiceView.showContent(response.getYqcService());
    }

    @Override
    public void showAdvList(List<AdvResponse.AdvItemEntity> advList, int showNum) {
        // Callbacks that arrive after the activity started finishing are dropped so no preference
        // is written and no dialog opens.
        if (getActivity().isFinishing()) {
            return;
        }
        if (todayNumber == -1) {
            PreferencesUtils.putInt(mContext, "yqc_vip_adv_num", showNum);
        }
        // An empty or null ad list resets all stored counters and the stored URL, so a later ad
        // counts as new.
        if (advList == null || advList.isEmpty()) {
            PreferencesUtils.putInt(mContext, "yqc_vip_adv_num", 0);
            PreferencesUtils.putInt(mContext, "yqc_vip_adv_max_num", 0);
            PreferencesUtils.putString(mContext, "yqc_vip_adv_url", "");
            return;
        }
        // A first ad whose URL differs from the stored one is treated as new: its URL is stored,
        // the count restarts at 0 and the maximum becomes showNum, so it can show showNum more
        // times.
        if (!TextUtils.equals(advList.get(0).getUrl(), PreferencesUtils.getString(mContext, "yqc_vip_adv_url"))) {
            PreferencesUtils.putString(mContext, "yqc_vip_adv_url", advList.get(0).getUrl());
            PreferencesUtils.putInt(mContext, "yqc_vip_adv_num", 0);
            PreferencesUtils.putInt(mContext, "yqc_vip_adv_max_num", showNum);
            if (!isVipStatus) {
                showDailyDialog(advList);
            }
        } else {
            PreferencesUtils.putInt(mContext, "yqc_vip_adv_max_num", showNum);
            if (!isVipStatus) {
                showDailyDialog(advList);
            }
        }
    }

    @Override
    public void setStatus(boolean vipStatus) {
        if (this.ivVipStatus != null) {
            // The saved VIP flag takes precedence: when it is true the badge is hidden whatever
            // vipStatus says.
            if (!isVipStatus) {
                if (!vipStatus) {
                    // Visibility is only written when it actually changes.
                    if (ivVipStatus.getVisibility() != View.GONE) {
                        ivVipStatus.setVisibility(View.GONE);
                    }
                } else {
                    if (ivVipStatus.getVisibility() != View.VISIBLE) {
                        ivVipStatus.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ivVipStatus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void saveVipInfo(YiQiChaVipInfoResponse response) {
        // Non-VIP users see the badge with the server picture, and tapping it opens the VIP link
        // when one was given.
        isVipStatus = response.getData();
        linkUrl = response.getVipLink();
        picUrl = response.getViewPic();
        if (!isVipStatus) {
            ivVipStatus.setVisibility(View.VISIBLE);
            ImageHelper.loadImageNoOptions(mContext, picUrl).into(ivVipStatus);
            ivVipStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(linkUrl)) {
                        Routers.open(linkUrl, getContext());
                    }
                }
            });
        } else {
            ivVipStatus.setVisibility(View.GONE);
        }
        // Persists the VIP flag, picture and link in preferences, using the same keys for every
        // call.
        PreferencesUtils.putBoolean(mContext, "yqc_is_vip", isVipStatus);
        PreferencesUtils.putString(mContext, "yqc_vip_url", response.getViewPic());
        PreferencesUtils.putString(mContext, "yqc_vip_link_url", response.getVipLink());
        // Builds the pages only on the first response after doAction or a login event, then clears
        // the flag so later VIP refreshes leave the pager alone.
        if (isLogin) {
            initFragment(false);
            isLogin = false;
        }

    }

    private void showDailyDialog(List<AdvResponse.AdvItemEntity> advList) {
        // Reads the shared counters: with a stored count of 1 and maximum of 3 the dialog shows
        // and the count becomes 2; when no maximum was ever stored it reads as -1, so 0 < -1 fails
        // and no dialog appears.
        todayNumber = PreferencesUtils.getInt(mContext, "yqc_vip_adv_num", 0);
        maxNumber = PreferencesUtils.getInt(mContext, "yqc_vip_adv_max_num", -1);
        // Always records the first ad's URL and picture, even when the daily limit stops the
        // dialog.
        PreferencesUtils.putString(mContext, "yqc_vip_adv_url", advList.get(0).getUrl());
        PreferencesUtils.putString(mContext, "yqc_vip_adv_pic", advList.get(0).getPic());
        if (todayNumber < maxNumber) {
            mDailyDialog = new DailyDialog(mContext, advList.get(0));
            mDailyDialog.show();
            // The count is saved only after the dialog is shown, so a call that shows nothing
            // leaves it unchanged.
            todayNumber += 1;
            PreferencesUtils.putInt(mContext, "yqc_vip_adv_num", todayNumber);
        }
    }

    /**
     * 设置自定义Tab
     */
    private void setCustomTabView() {
        // The tab at mDefaultTab gets the selected style, 15sp blue text with a visible indicator,
        // and every other tab gets 14sp dark text with the indicator hidden.
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.yiqicha_tab_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            if (null != mViewHolder) {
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
        }

        // Added after the initial styling, so only later selections reach this listener;
        // initFragment clears it before each rebuild so listeners do not pile up.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pageIndex = tab.getPosition();
                if (pageIndex == 0) {
                    AnalyticsManager.onEvent(mContext, "b_yqcbusiness");
                } else if (pageIndex == 1) {
                    AnalyticsManager.onEvent(mContext, "b_yqcexpose");
                }
                if (tab != null) {
                    mViewHolder = new MyViewHolder(tab.getCustomView());
                    if (mViewHolder.tvTabName != null) {
                        mViewHolder.tvTabName.setTextSize(15);
                        mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_40a2ff));
                        mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
                    }
                }
                // Every tab selection posts RefreshEmptyPostListEvent, whichever tab was picked.
                EventBus.getDefault().post(new RefreshEmptyPostListEvent());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected style on the tab being left, mirroring the style applied
                // in onTabSelected.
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping or tapping to a page marks that page's post type as read.
                YiqichaMessageManager.getInstance().setPostRead(getPageType(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshPost(LoginSuccessEvent event) {
        if (event != null) {
            // Sets the rebuild flag and resets to the first tab, so the VIP response requested
            // here rebuilds the pager starting on tab 0.
            isLogin = true;
            mDefaultTab = 0;
            mPresenter.getVipAndAdv();
            EventBus.getDefault().post(new RefreshPostListEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBrowseTaskPopupWindow(@NonNull IntegralBrowsePageTaskEvent event) {
        Log.d("popupWindow", "showBrowseTaskPopupWindow: 执行");
        IntegralCenterTask task = event.getTask();
        // Tasks without a link are ignored.
        if (task == null || task.getLink() == null) {
            return;
        }
        // Only tasks whose link contains this home route show the popup; any earlier popup is
        // hidden and replaced by a new one.
        if (task.getLink().contains("sylarel://yiqichaHome")) {
            if (popupWindow != null) {
                popupWindow.hide();
            }
            popupWindow = new BrowseTaskPopupWindow(mContext, task);
            if (!popupWindow.isShow()) {
                // Gravity 0 places the popup at an absolute screen offset of 10dp by 600dp, using
                // the publish button only for its window token.
                popupWindow.showAtLocation(mPublishEntrance, 0, CommonUtil.dip2px(mContext, 10), CommonUtil.dip2px(mContext, 600));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Hides the browse-task popup before the fragment is destroyed and drops the reference so
        // it is not reused.
        if (popupWindow != null) {
            popupWindow.hide();
            popupWindow = null;
        }
        super.onDestroy();
    }

    // Maps a tab index to the post type requested from the server
    private int getPageType(int defaultTab) {
        // Index 0 gives 3, index 1 gives 1, and every other index, including 2, gives 2.
        return defaultTab == 0 ? 3 : defaultTab == 1 ? 1 : 2;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        /**
         * With a null root both fields stay null, so callers that style a tab depend on the tab
         * having its custom view.
         */
        public MyViewHolder(View root) {
            if (root != null) {
                tvTabName = (TextView) root.findViewById(R.id.tv_tab_name);
                ivTabIndicator = (ImageView) root.findViewById(R.id.iv_tab_indicator);
            }
        }
    }
}
