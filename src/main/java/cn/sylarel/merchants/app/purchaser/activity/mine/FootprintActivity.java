/*
 * Shows a two-page screen of product and shop footprints in a ViewPager with custom-styled tabs, a
 * back button, a manage/done toggle and a clear-all button. The activity does not touch the lists
 * itself. It posts FootprintEvent objects on the default EventBus carrying the current tab index,
 * and subscribers act on them. Two fields are shared state: mDefaultTab holds the selected tab and
 * isOpenManager holds the manage mode. registerListeners and doAction both use the view fields set
 * in assignViews, so assignViews has to run before them.
 */
package cn.sylarel.merchants.app.purchaser.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.fragment.ProductFootprintFragment;
import cn.sylarel.merchants.app.purchaser.fragment.ShopFootprintFragment;
import cn.sylarel.merchants.app.purchaser.model.event.FootprintEvent;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FootprintActivity extends BaseActivity {

    private ImageView ivBack;

    private TextView tvManager;

    private TextView tvClearAll;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Positions here line up with tabStrs and with tab positions: 0 is the product fragment and 1
     * is the shop fragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>(3);
    /**
     * Labels are read by tab index in setCustomTabView, so there must be at least one per fragment
     * or the loop goes out of bounds.
     */
    private String[] tabStrs = new String[]{"产品", "商铺"};

    private MyViewHolder mViewHolder;

    private static final int DEFAULT_SELECTED = 0;

    /**
     * Holds the index of the currently selected tab and is sent with every event so receivers can
     * tell which list is meant.
     */
    private int mDefaultTab = DEFAULT_SELECTED;

    /**
     * 默认是管理状态
     */
    private boolean isOpenManager = false;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FootprintActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_footprint;
    }

    @Override
    protected void assignViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvManager = (TextView) findViewById(R.id.tv_manager);
        tvClearAll = (TextView) findViewById(R.id.tv_clear_all);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    /**
     * init listener
     */
    @Override
    protected void registerListeners() {
        // throttleFirst lets the first click through and drops further clicks within 500 ms, so a
        // quick double tap acts once.
        RxView.clicks(ivBack).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        RxView.clicks(tvManager).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Passing false makes the button a toggle between manage and done.
                        updateManagerUI(false);
                    }
                });
        RxView.clicks(tvClearAll).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The event carries only the current tab index, so only that tab's list is
                        // meant to be cleared.
                        EventBus.getDefault().post(new FootprintEvent.ClearAll(mDefaultTab));
                    }
                });
    }

    @Override
    protected void doAction() {
        // Clearing first keeps a repeated doAction from appending a second pair of fragments.
        if (fragmentList.size() != 0) {
            fragmentList.clear();
        }
        fragmentList.add(ProductFootprintFragment.newInstance());
        fragmentList.add(ShopFootprintFragment.newInstance());
        FeesListFragmentAdapter adapter = new FeesListFragmentAdapter(
                getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With two fragments the limit is 1, so the page that is not shown stays loaded instead of
        // being destroyed on each swipe.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setCurrentItem(mDefaultTab);
        // setupWithViewPager builds the tabs from the adapter, so getTabAt in setCustomTabView
        // only returns tabs after this call.
        tabLayout.setupWithViewPager(viewPager);
        //如果定义了自定义布局则不再需要添加文本和图片了
        setCustomTabView();
    }

    /**
     * 自定义tab布局
     */
    private void setCustomTabView() {
        for (int i = 0; i < fragmentList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(tabStrs[i]);
            // Styles the initial selection by hand, because the listener added below only fires on
            // later changes.
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_F0560F));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_222222));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Updated before updateManagerUI so the Manager event carries the newly selected
                // tab.
                mDefaultTab = tab.getPosition();
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_F0560F));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
                // Passing true always leaves manage mode on a tab switch and posts Manager(newTab,
                // false).
                updateManagerUI(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_222222));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Turns manage mode off when it is on or when called from a tab switch, otherwise turns it on,
     * then posts the new state. Starting from off, a manager tap gives true and label 完成, a second
     * tap gives false and 管理, and any tab switch gives false.
     */
    public void updateManagerUI(boolean isclickTab) {
        if (isOpenManager || isclickTab) {
            isOpenManager = false;
            tvManager.setText("管理");
        } else {
            isOpenManager = true;
            tvManager.setText("完成");
        }
        EventBus.getDefault().post(new FootprintEvent.Manager(mDefaultTab, isOpenManager));
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The activity only posts events and does not subscribe to any.
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    /**
     * Keeps the same list instance the activity filled, so getItem returns the prebuilt fragment
     * for each position and getCount follows the list size.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class FeesListFragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public FeesListFragmentAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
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

    /**
     * Wraps a tab_item view, holding its name text and its indicator image, which the styling code
     * changes on selection.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View view) {
            tvTabName = (TextView) view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = (ImageView) view.findViewById(R.id.iv_tab_indicator);
        }
    }

}
