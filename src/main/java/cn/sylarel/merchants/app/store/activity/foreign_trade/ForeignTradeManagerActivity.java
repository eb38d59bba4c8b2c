/*
 * Shows a foreign-trade shop dashboard: a header with the shop icon and name, four shortcut
 * entries that open other screens, and a three-page pager of inquiry lists whose tabs use custom
 * views. getExtras picks the starting tab, assignViews binds views and tab titles,
 * registerListeners wires the shortcuts, and doAction builds the pages, attaches the tabs and asks
 * the presenter for shop data. getExtras must run before doAction for the chosen tab to take
 * effect. The presenter answers through showInitShopDetail and showWechatDialog. mTabHints,
 * mFragments and mDefaultTab are all read by the same index, so their order must agree.
 */
package cn.sylarel.merchants.app.store.activity.foreign_trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.InitForeignTradeShop;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.ShapedImageView;
import cn.sylarel.merchants.app.account.widget.CustomServiceWeChatDialog;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.en.EnStoreDataActivity;
import cn.sylarel.merchants.app.store.activity.en.EnStoreSettingDataActivity;
import cn.sylarel.merchants.app.store.fragment.ForeignTradeInquiriesFragment;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;
import cn.sylarel.merchants.app.store.presenter.ForeignTradeInquiriesContract;
import cn.sylarel.merchants.app.store.presenter.ForeignTradeInquiriesPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeManagerActivity extends BaseActivity<ForeignTradeInquiriesPresenter> implements ForeignTradeInquiriesContract.View {

    private static final int DEFAULT_SELECTED = 0;
    /**
     * Key of the extra that carries the starting tab index as a String, not an int; getExtras
     * parses it.
     */
    private static final String EXTRA_TAB = "tab";

    private TabLayout tabLayout;
    private TextView tvForeignTradeInquiries;
    private ViewPager viewPager;
    private TextView tvProductManagement;
    private TextView tvForeignStock;
    private TextView tvShopSettings;
    private ShapedImageView headerImage;
    private ImageView shopEdit;
    /**
     * The three inquiry pages in tab order; the pager adapter keeps a reference to this same list,
     * so changing it also changes what the adapter serves.
     */
    private List<Fragment> mFragments = new ArrayList<>(3);
    /**
     * Tab titles read from resources in assignViews; entry i labels page i in mFragments.
     */
    private String[] mTabHints;
    /**
     * Scratch holder that is replaced with a fresh wrapper each time a tab is styled, so it keeps
     * no state between calls.
     */
    private MyViewHolder mViewHolder;
    /**
     * Always within 0..2 after getExtras, matching the three pages.
     */
    private int mDefaultTab = 0;

    @Override
    protected ForeignTradeInquiriesPresenter initPresenter() {
        return new ForeignTradeInquiriesPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_foreign_trade_manager;
    }

    @Override
    public void showShopBaseInfo(ShopBasicInfo shopInfo) {
    }

    @Override
    public void showInitShopDetail(InitForeignTradeShop initForeignTradeShop) {
        // The icon is always loaded, but the name replaces the header text only when non-empty;
        // otherwise the header keeps its current text.
        ImageHelper.loadImage(mContext, initForeignTradeShop.getIconUrl(), headerImage);
        if (!TextUtils.isEmpty(initForeignTradeShop.getName())) {
            tvForeignTradeInquiries.setText(initForeignTradeShop.getName());
        }
    }

    @Override
    protected void assignViews() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        tvForeignTradeInquiries = findViewById(R.id.tv_foreign_trade_inquiries);
        headerImage = findViewById(R.id.header_image);
        shopEdit = findViewById(R.id.shop_edit);
        tvProductManagement = findViewById(R.id.tv_product_management);
        tvForeignStock = findViewById(R.id.tv_foreign_stock);
        tvShopSettings = findViewById(R.id.tv_shop_settings);

        // Order must match the pages added in doAction, because setCustomTabView pairs title i
        // with tab i.
        mTabHints = new String[]{getResources().getString(R.string.foreign_trade_inquiries_all),
                getResources().getString(R.string.foreign_trade_inquiries_unread),
                getResources().getString(R.string.foreign_trade_inquiries_read)};
    }

    @Override
    protected void registerListeners() {
        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap opens the shop editor once; the other shortcuts below follow the same pattern.
        RxView.clicks(shopEdit).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(mContext, EnStoreDataActivity.class));
                    }
                });

        RxView.clicks(tvProductManagement).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ForeignTradeProductActivity.start(mContext);
                    }
                });

        RxView.clicks(tvShopSettings).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        EnStoreSettingDataActivity.start(mContext);
                    }
                });

        RxView.clicks(tvForeignStock).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ForeignPromoteListActivity.start(mContext);
                    }
                });

    }

    @Override
    protected void getExtras(Bundle extras) {
        try {
            //string 转 int
            mDefaultTab = Integer.valueOf(extras.getString(EXTRA_TAB, "0"));
            if (mDefaultTab > 2 || mDefaultTab < 0) {
                mDefaultTab = 0;
            }
        } catch (Exception ignored) {
            mDefaultTab = 0;
        }
    }

    @Override
    protected void doAction() {
        // Clearing first keeps the list at three pages if doAction runs again.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        // Each page gets its own filter argument, and the pages follow the order of mTabHints.
        mFragments.add(ForeignTradeInquiriesFragment.newInstance(""));
        mFragments.add(ForeignTradeInquiriesFragment.newInstance("0"));
        mFragments.add(ForeignTradeInquiriesFragment.newInstance("1"));
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // A limit of size minus one, here 2, keeps every page alive, so switching tabs does not
        // rebuild the lists.
        viewPager.setOffscreenPageLimit(mFragments.size() - 1);
        //首次进入加载哪个tab
        viewPager.setCurrentItem(mDefaultTab);
        // This creates one tab per adapter page, so it must come before setCustomTabView; until
        // then getTabAt returns null.
        tabLayout.setupWithViewPager(viewPager);
        setCustomTabView();
        // Both presenter requests run only after the views and pages exist, because their
        // callbacks write into these views.
        mPresenter.getStoreInfo();
        mPresenter.initShopDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the icon and name each time the screen returns, so changes made in the shop
        // editor appear without restarting.
        mPresenter.initShopDetail();
    }

    /**
     * Puts the custom item layout on every tab and styles it: 16sp orange with a visible indicator
     * for the selected tab, 15sp dark with a hidden indicator for the rest.
     */
    private void setCustomTabView() {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.foreign_trade_inquiries_tab_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(mTabHints[i]);
            // The initial styling follows mDefaultTab directly, because the listener is added
            // afterwards and is not called for the tab that is already selected.
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FA6400));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        // From now on the styles swap as selection changes: the new tab gets the active style and
        // the old tab gets the inactive one.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FA6400));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            // Tapping the current tab again leaves its style unchanged.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void showWechatDialog(WeChatInfo weChatInfo) {
        // A new dialog is built on every callback.
        CustomServiceWeChatDialog dialog = new CustomServiceWeChatDialog(mContext, weChatInfo);
        dialog.show();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * The same list instance owned by the activity, not a copy.
         */
        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment; FragmentPagerAdapter calls this only when no fragment
            // for that position is already attached.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        /**
         * Expects the foreign_trade_inquiries_tab_item layout; any other view yields null fields
         * and fails at the first style call.
         */
        public MyViewHolder(View view) {
            tvTabName = view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = view.findViewById(R.id.iv_tab_indicator);
        }
    }
}
