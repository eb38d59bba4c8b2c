/*
 * Shows income and expense records as two swipeable pages, "明细" (detail) and "月汇总" (monthly
 * summary), linked to a TabLayout. assignViews builds the fragment list, attaches it to the
 * ViewPager, binds the tabs to the pager and then gives each tab a custom view. A tab selection
 * listener styles tabs: the selected tab gets a thicker title stroke and a visible indicator, and
 * the tab left behind gets a thin stroke and a hidden indicator.
 */
package cn.sylarel.merchants.app.main.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.fragment.IncomeExpenseRecordFragment;
import cn.sylarel.merchants.app.main.fragment.MonthlySummaryFragment;

import com.sylarel.common.adapter.CommonFragmentPagerAdapter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支记录
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class IncomeExpenseRecordActivity extends BaseActivity {
    private static final int DEFAULT_SELECTED = 0;
    private MyViewHolder mViewHolder;

    /**
     * Titles are matched to pages by index. The array must keep the order in which fragments are
     * added in assignViews and have at least as many entries.
     */
    private String[] tabTitles = {"明细", "月汇总"};
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the page shown first, and of the tab styled as selected before any user input; with
     * 0 the detail page opens.
     */
    private int mDefaultTab = 0;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income_expense_record;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity,true);
        tabLayout =  findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // Clearing first keeps a repeated call from piling up duplicate fragments behind the two
        // tabs.
        if (fragmentList.size() != 0) {
            fragmentList.clear();
        }
        fragmentList.add(new IncomeExpenseRecordFragment());
        fragmentList.add(new MonthlySummaryFragment());
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // With only two pages, a limit of 1 keeps the other page alive, so both fragments stay in
        // memory while switching.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(mDefaultTab);
        // setupWithViewPager creates one tab per adapter page, so setCustomTabView can find a tab
        // at every index; run earlier, getTabAt would return null.
        tabLayout.setupWithViewPager(viewPager);
        setCustomTabView();
    }


    @Override
    protected void registerListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {

    }


    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    /**
     * Styles the starting state here because the listener added below only reacts to later
     * selection changes. Example: with mDefaultTab 0, tab 0 gets stroke 1.5f and a visible
     * indicator, and tab 1 gets 0.5f with an invisible indicator that still keeps its layout
     * space.
     */
    private void setCustomTabView() {
        for (int i = 0; i < fragmentList.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.tab_income_expense_item);
            mViewHolder = new MyViewHolder(tabAt.getCustomView());
            mViewHolder.tvTabName.setText(tabTitles[i]);
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1.5f);
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0.5f);
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A fresh holder is built from the tab's custom view on each callback, so
                // mViewHolder is only scratch storage and carries no per-tab state.
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1.5f);
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0.5f);
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private static class MyViewHolder {
        MediumBoldTextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View view) {
            tvTabName = view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = view.findViewById(R.id.iv_tab_indicator);
        }
    }
}
