/*
 * Builds a four-page pager screen where each page hosts a FocusListFragment created with a code
 * from 1000 to 1003, under custom tabs whose label grows to size 17 on the selected tab.
 * newInstance stores the starting page in the arguments, getExtras reads it back into
 * mCurrentTabId, and doAction then rebuilds the shared fragment list, binds it to the ViewPager,
 * picks the page and attaches the TabLayout. doAction uses the views found in assignViews, so
 * those must already be assigned. Selecting a tab posts a RefreshFocusRecommendEvent with its
 * position and logs an analytics event, and a header icon opens the followed-shops list or the
 * login route depending on login state.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.mine.FocusShopListActivity;
import cn.sylarel.merchants.app.purchaser.model.event.RefreshFocusRecommendEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class StoreFocusFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance writes the starting page index and getExtras reads it
     * back.
     */
    private static final String KEY_TAB = "key_tab";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;


    /**
     * Index of the page shown first; doAction shows page 0 instead for any value outside 0..3.
     */
    private int mCurrentTabId = 0;

    /**
     * Scratch holder that each tab callback overwrites with one for the tab it is handling, so it
     * holds no lasting link to any single tab.
     */
    private MyViewHolder mViewHolder;

    /**
     * The capacity of 2 is only a hint; doAction fills the list with four fragments.
     */
    private List<android.support.v4.app.Fragment> mFragments = new ArrayList<>(2);

    private ImageView mFocusMineIv;

    /**
     * Tab labels in page order: index i labels the page built from code 1000 + i. setCustomTabView
     * indexes this array by fragment position, so it must hold at least as many entries as
     * mFragments.
     */
    private String[] mTabHints = {"关注", "上新", "热销", "库存"};

    /**
     * For example, newInstance(2) opens on the third page, "热销".
     */
    public static StoreFocusFragment newInstance(int tabId) {
        Bundle in = new Bundle();
        in.putInt(KEY_TAB, tabId);
        StoreFocusFragment fragment = new StoreFocusFragment();
        fragment.setArguments(in);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_focus;
    }

    @Override
    protected void assignViews(View rootView) {
        mFocusMineIv = (ImageView) rootView.findViewById(R.id.iv_focus_mine);
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) rootView.findViewById(R.id.store_focus_vp);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void registerListeners() {
        mFocusMineIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged before the login check, so a click is counted even
                // when the user is sent to log in.
                AnalyticsManager.onEvent(mContext, "c_list_supplier");
                if (AccountManager.getInstance().isLogin()) {
                    FocusShopListActivity.start(mActivity);
                } else {
                    Routers.open("sylarel://userLogin", getContext());
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle in) {
        // With no arguments the default 0 is kept, and getInt also yields 0 when the key is
        // absent.
        if (in != null) {
            mCurrentTabId = in.getInt(KEY_TAB);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns false because this fragment only posts to the default bus and has no subscriber
        // methods of its own.
        return false;
    }

    @Override
    protected void doAction() {
        // Clearing first keeps the list at exactly four entries if doAction runs again, because
        // the adapter reads its count and items from this same list.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        mFragments.add(FocusListFragment.newInstance(1000));//关注
        mFragments.add(FocusListFragment.newInstance(1001));//上新
        mFragments.add(FocusListFragment.newInstance(1002));//热销
        mFragments.add(FocusListFragment.newInstance(1003));//库存

        // The adapter receives this very list rather than a copy, so later changes to mFragments
        // change what the pager reports.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        // A limit of size - 1, which is 3, keeps every page alive off-screen, so switching tabs
        // does not destroy and recreate the list fragments.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        // The upper bound is fixed at 4 pages. For example, a tabId of 5 or -1 shows page 0.
        if (mCurrentTabId >= 0 && mCurrentTabId < 4) {
            mViewPager.setCurrentItem(mCurrentTabId);
        } else {
            mViewPager.setCurrentItem(0);
        }
        // setupWithViewPager creates one tab per adapter page, so it must run before
        // setCustomTabView asks for tabs by index.
        mTabLayout.setupWithViewPager(mViewPager);
        setCustomTabView();
    }

    /**
     * Gives every tab the focus_tab_item layout and its label, sets size 17 on the current page's
     * label, then adds the listener that switches labels between 17 and 16.
     */
    private void setCustomTabView() {
        for (int i = 0; i < mFragments.size(); i++) {
            // The tabs come from the adapter, so indexes 0..3 match mFragments. getTabAt returns
            // null for an index that has no tab.
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.focus_tab_item);
            mViewHolder = new MyViewHolder(tabAt.getCustomView());
            mViewHolder.tvTabName.setText(mTabHints[i]);
            // The listener is added only after this loop, so the tab that is already current gets
            // its larger size here and not through onTabSelected.
            if (i == mViewPager.getCurrentItem()) {
                mViewHolder.tvTabName.setTextSize(17);
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(17);
                // Posts the zero-based position, so subscribers receive 2 for the third tab.
                EventBus.getDefault().post(new RefreshFocusRecommendEvent(tab.getPosition()));
                // The event name is one-based: position 0 logs "c_list_tab1" and position 3 logs
                // "c_list_tab4".
                AnalyticsManager.onEvent(mContext, "c_list_tab" + (tab.getPosition() + 1));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                // Sets the size back to 16, undoing the 17 applied when the tab was selected.
                mViewHolder.tvTabName.setTextSize(16);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        List<android.support.v4.app.Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<android.support.v4.app.Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyViewHolder {

        TextView tvTabName;

        public MyViewHolder(View itemView) {
            tvTabName = (TextView) itemView.findViewById(R.id.tv_tab_name);
        }
    }

}
