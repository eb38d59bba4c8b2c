/*
 * Shows two pages of MainI18nFragment in a ViewPager, with TabLayout tabs whose custom views are
 * restyled on every selection change, and above them an image-and-text carousel of notices.
 * assignViews binds the views that registerListeners and doAction then use. doAction fills the
 * page list, attaches the adapter and tabs, and only then styles the tabs. Carousel data arrives
 * through EventBus, and onResume and onPause start and stop its scrolling.
 */
package cn.sylarel.merchants.app.opportunity.fragment;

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
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.opportunity.MainI18nFragment;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.event.OpportunityNoticeI18nEvent;
import cn.sylarel.merchants.app.opportunity.model.response.OpporNotice;
import cn.sylarel.merchants.app.opportunity.widgets.OpportunityImgTextSwitcher;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityI18nFragment extends BaseFragment {
    /**
     * Page and tab index that is selected and highlighted when the pager is first built; 0 is the
     * first page.
     */
    private static final int DEFAULT_SELECTED = 0;
    private OpportunityImgTextSwitcher opportunityI18nImageSwitcher;
    private TabLayout opportunityI18nTabLayout;
    private ViewPager opportunityI18nVp;
    /**
     * The same list instance is handed to the pager adapter, so its order is both page order and
     * tab order.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);
    /**
     * Tab labels indexed by page position; there must be at least as many entries as mFragments or
     * setCustomTabView throws ArrayIndexOutOfBoundsException.
     */
    private String[] mTabHints = new String[]{"与我相关", "商机推荐"};
    /**
     * Reassigned for each tab being styled, so it only ever holds the views of the most recently
     * styled tab.
     */
    private MyViewHolder mViewHolder;
    private int mDefaultTab = DEFAULT_SELECTED;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_opportunity_i18n;
    }

    @Override
    protected void getExtras(Bundle args) {

    }

    @Override
    protected void assignViews(View view) {
        opportunityI18nImageSwitcher = view.findViewById(R.id.opportunity_i18n_image_switcher);
        opportunityI18nTabLayout = view.findViewById(R.id.opportunity_i18n_tab_layout);
        opportunityI18nVp = view.findViewById(R.id.opportunity_i18n_vp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolling runs only while the fragment is resumed; onPause stops it again.
        opportunityI18nImageSwitcher.startScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        opportunityI18nImageSwitcher.stopScroll();
    }

    @Override
    protected void registerListeners() {
        // Logs the click, then opens the URL of the notice currently shown; if the carousel has no
        // current item, only the event is logged.
        opportunityI18nImageSwitcher.setOnClickListener(view -> {
            AnalyticsManager.onEvent(mContext, "b_carousel");
            OpporNotice.NoticeInfo noticeInfo = opportunityI18nImageSwitcher.getCurrentItem();
            if (noticeInfo != null) {
                Routers.open(noticeInfo.getUrl(), mContext);
            }
        });
    }

    @Override
    protected BasePresenter initPresenter() {
        // This fragment works without a presenter.
        return null;
    }

    @Override
    protected void doAction() {
        // Clearing first keeps a repeated doAction from growing the list to four pages.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        // 1: related to me, 2: recommended
        mFragments.add(MainI18nFragment.newInstance(1));
        mFragments.add(MainI18nFragment.newInstance(2));
        opportunityI18nVp.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        // With two pages the limit is 2 - 1 = 1, so the page not on screen is kept alive as well.
        opportunityI18nVp.setOffscreenPageLimit(mFragments.size() - 1);
        opportunityI18nVp.setCurrentItem(mDefaultTab);
        // This creates one tab per adapter page; the custom views and labels can only be applied
        // after it, because getTabAt returns null until the tabs exist.
        opportunityI18nTabLayout.setupWithViewPager(opportunityI18nVp);
        setCustomTabView();
    }

    /**
     * The selected tab gets text size 16, color_FD614C and a visible indicator, and the others get
     * 15, color_333333 and an INVISIBLE indicator, which keeps its space. The listener added below
     * repeats this styling when the selection changes.
     */
    private void setCustomTabView() {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = opportunityI18nTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.opportunity_tab_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(mTabHints[i]);
            // Matches the setCurrentItem(mDefaultTab) call in doAction: with mDefaultTab 0, tab 0
            // starts at size 16 and tab 1 at size 15.
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FD614C));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        opportunityI18nTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the custom view that setCustomTabView installed on this tab.
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FD614C));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
                // Positions 0 and 1 log separate analytics events; any other position logs
                // nothing.
                if (tab.getPosition() == 0) {
                    AnalyticsManager.onEvent(mContext, "b_interrelatedme");
                } else if (tab.getPosition() == 1) {
                    AnalyticsManager.onEvent(mContext, "b_recommendyou");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // The position must be below the list size.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View view) {
            tvTabName = view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = view.findViewById(R.id.iv_tab_indicator);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true has the base class register this fragment with EventBus, so the
        // subscriber below receives events.
        return true;
    }

    /**
     * Runs on the main thread, so the carousel view is updated on the UI thread. A null event is
     * ignored, and an event without a notice passes null to setData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOpportunityNotice18n(OpportunityNoticeI18nEvent event) {
        if (event == null) {
            return;
        }
        OpporNotice opporNotice = event.getOpporNotice();
        if (opporNotice != null) {
            opportunityI18nImageSwitcher.setData(opporNotice.getList());
        } else {
            opportunityI18nImageSwitcher.setData(null);
        }
    }
}
