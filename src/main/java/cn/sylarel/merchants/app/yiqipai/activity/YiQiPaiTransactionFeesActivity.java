/*
 * Shows a screen with a back button, a title and three swipeable tabs labelled 全部, 未支付 and 已支付,
 * each holding its own FeesListFragment. The base class calls assignViews, registerListeners and
 * doAction, and each step depends on views found in the step before it. doAction builds the
 * fragment list, hands it to a FeesListFragmentAdapter on the ViewPager, and binds the TabLayout
 * to that pager. setCustomTabView then gives every tab a custom label view, wrapped in a
 * MyViewHolder, and keeps the label's colour and indicator in step with selection.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.fragment.FeesListFragment;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiTransactionFeesContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiTransactionFeesPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiTransactionFeesActivity extends BaseActivity<YiQiPaiTransactionFeesPresenter> implements YiQiPaiTransactionFeesContract.View {

    private ImageView iv_back;
    private TextView tv_Title;
    private RelativeLayout rl_title;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds the pager's pages, and the adapter reads this same list object. Index i must line up
     * with tabStrs[i].
     */
    private List<Fragment> fragmentList = new ArrayList<>(3);
    /**
     * Tab labels, matched to fragmentList and to the tabs by index.
     */
    private String[] tabStrs = new String[]{"全部","未支付","已支付"};
    private MyViewHolder mViewHolder;
    private static final int DEFAULT_SELECTED = 0;
    /**
     * Index of the tab that starts selected and styled as selected. It must be less than the
     * number of fragments.
     */
    private int mDefaultTab = DEFAULT_SELECTED;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, YiQiPaiTransactionFeesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected YiQiPaiTransactionFeesPresenter initPresenter() {
        return new YiQiPaiTransactionFeesPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipal_transaction_fees;
    }

    @Override
    protected void assignViews() {
        rl_title = findViewById(R.id.rl_default_title);
        // Gives the title bar a white background in code, whatever the layout sets.
        rl_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
        iv_back = findViewById(R.id.iv_back);
        tv_Title = findViewById(R.id.tv_title);
        tv_Title.setText(getResources().getString(R.string.transaction_fees));
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst drops any further taps for 500 ms after the first, so a quick double tap
        // calls finish only once.
        RxView.clicks(iv_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }

    @Override
    protected void doAction() {
        // Clears any earlier pages so repeated calls rebuild exactly three, rather than adding
        // three more each time.
        if (fragmentList.size()!=0){
            fragmentList.clear();
        }
        // The three arguments are passed unchanged to each fragment, and their order sets which
        // label each page gets.
        fragmentList.add(FeesListFragment.newInstance(-1));
        fragmentList.add(FeesListFragment.newInstance(0));
        fragmentList.add(FeesListFragment.newInstance(1));
        viewPager.setAdapter(new FeesListFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // With 3 pages the limit is 2, so every page stays alive when the user swipes away from
        // it.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setCurrentItem(mDefaultTab);
        // Must come after setAdapter, because the tabs are created from the adapter's pages.
        // Custom views can only be set once the tabs exist.
        tabLayout.setupWithViewPager(viewPager);
        setCustomTabView();
    }

    /**
     * Styles each tab the same way in both states, text size 14. Only colour and the indicator's
     * visibility mark the selected tab.
     */
    private void setCustomTabView(){
        for (int i = 0; i < fragmentList.size(); i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The adapter returns no page titles, so the label text comes only from this custom
            // view.
            tab.setCustomView(R.layout.tab_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(tabStrs[i]);
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.text_color_F24040));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        // Each callback wraps the tab's existing custom view in a new holder and restyles it.
        // selectTab runs unselected before selected, so only one tab stays red.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.text_color_F24040));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    private static class FeesListFragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public FeesListFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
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

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View view) {
            tvTabName = (TextView) view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = (ImageView) view.findViewById(R.id.iv_tab_indicator);
        }
    }
}
