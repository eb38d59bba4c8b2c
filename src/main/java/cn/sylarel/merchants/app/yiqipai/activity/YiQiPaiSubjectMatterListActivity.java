/*
 * Shows a screen of six tabs bound to a pager of fragments. The tab layout mirrors the pager's
 * pages and gives each tab the same custom view, whose text is then filled in. It can open on a
 * chosen tab. Tab selections and page changes each log their own analytics event.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.widgets.OrderViewPager;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.SubjectMatterListFragmentAdapter;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiSubjectMatterListContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiSubjectMatterListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSubjectMatterListActivity extends BaseActivity<YiQiPaiSubjectMatterListPresenter> implements YiQiPaiSubjectMatterListContract.View {

    private OrderViewPager mPagerOrder;
    private View mMaskView;
    private TabLayout mTabLayout;

    /**
     * Intent extra key that carries the index of the tab to open on; read back in getExtras.
     */
    private static final String KEY_DEFAULT_SELECTED = "KEY_DEFAULT_SELECTED";
    private static final int DEFAULT_SELECTED = 0;

    /**
     * Index of the page to show first; it stays 0 unless the launching intent supplies another
     * value.
     */
    private int mDefaultTab = DEFAULT_SELECTED;

    public static void start(Context context) {
        Intent intent = new Intent(context, YiQiPaiSubjectMatterListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen on a given tab. For example, start(context, 2) puts 2 under
     * KEY_DEFAULT_SELECTED, and getExtras then selects the third page.
     */
    public static void start(Context context, int defaultSelected) {
        Intent intent = new Intent(context, YiQiPaiSubjectMatterListActivity.class);
        intent.putExtra(KEY_DEFAULT_SELECTED, defaultSelected);
        context.startActivity(intent);
    }

    @Override
    public void showRespon(boolean respon) {

    }

    /**
     * Writes a fixed label into the text1 view of each of the six tabs. It relies on assignViews
     * having given tabs 0 to 5 their custom view first, because getCustomView would otherwise be
     * null here.
     */
    @Override
    public void showOrderCount(String orderCount) {
        TextView firstTab = mTabLayout.getTabAt(0).getCustomView().findViewById(android.R.id.text1);
        firstTab.setText("全部");

        TextView secondTab = mTabLayout.getTabAt(1).getCustomView().findViewById(android.R.id.text1);
        secondTab.setText("待交保");

        TextView thirdTab = mTabLayout.getTabAt(2).getCustomView().findViewById(android.R.id.text1);
        thirdTab.setText("待开拍");

        TextView fourthTab = mTabLayout.getTabAt(3).getCustomView().findViewById(android.R.id.text1);
        fourthTab.setText("竞价中");

        TextView fifthTab = mTabLayout.getTabAt(4).getCustomView().findViewById(android.R.id.text1);
        fifthTab.setText("已获拍");

        TextView sixthTab = mTabLayout.getTabAt(5).getCustomView().findViewById(android.R.id.text1);
        sixthTab.setText("未获拍");
    }

    @Override
    protected YiQiPaiSubjectMatterListPresenter initPresenter() {
        return new YiQiPaiSubjectMatterListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_subject_matter_list;
    }

    @Override
    protected void assignViews() {
        mPagerOrder = findViewById(R.id.pager_order);
        mMaskView = findViewById(R.id.view_mask);
        mTabLayout = findViewById(R.id.tab_layout);

        // The adapter must be set before setupWithViewPager, because the tabs are created from the
        // adapter's pages.
        mPagerOrder.setAdapter(new SubjectMatterListFragmentAdapter(getSupportFragmentManager()));

        mTabLayout.setupWithViewPager(mPagerOrder);

        // getTabAt(0) to getTabAt(5) assume the adapter supplies at least six pages. A missing tab
        // would return null and fail here.
        mTabLayout.getTabAt(0).setCustomView(R.layout.tab_item_yiqipait);
        mTabLayout.getTabAt(1).setCustomView(R.layout.tab_item_yiqipait);
        mTabLayout.getTabAt(2).setCustomView(R.layout.tab_item_yiqipait);
        mTabLayout.getTabAt(3).setCustomView(R.layout.tab_item_yiqipait);
        mTabLayout.getTabAt(4).setCustomView(R.layout.tab_item_yiqipait);
        mTabLayout.getTabAt(5).setCustomView(R.layout.tab_item_yiqipait);

        // Fills in the labels now, after the custom views exist; the null argument is passed
        // straight through.
        showOrderCount(null);
    }

    @Override
    protected void registerListeners() {
        // Selecting a tab (by tapping it or by paging) logs the "b_slideabove" event; reselecting
        // an already selected tab logs nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //标题
                AnalyticsManager.onEvent(mContext, "b_slideabove");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Each newly selected page logs the "b_slidedown" event, so a single switch can log both
        // this event and the tab event.
        mPagerOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //标题
                AnalyticsManager.onEvent(mContext, "b_slidedown");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void doAction() {
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // If the extra is absent, the index falls back to 0. This uses mPagerOrder, so the pager
        // must already be assigned when this method runs.
        mDefaultTab = bundle.getInt(KEY_DEFAULT_SELECTED, DEFAULT_SELECTED);
        mPagerOrder.setCurrentItem(mDefaultTab);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
