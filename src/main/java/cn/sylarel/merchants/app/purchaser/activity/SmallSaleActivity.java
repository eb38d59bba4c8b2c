/*
 * Hosts a sale page whose category tabs come from the presenter. doAction shows loading, requests
 * tabs and logs an analytics event; showTab puts a local 首页 entry first, then builds a pager with
 * SmallSaleHomeFragment at index 0 and one SmallSaleOtherFragment per category after it.
 * showExtraInfo toggles the cart icon and stores the route that the search box opens. Tabs use
 * custom views whose stroke width, colour and indicator follow the selection, and the share button
 * requests share info from ShareManager before showing the share dialog. mLabels and mFragments
 * are rebuilt together on each showTab so that index i matches in both.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.fragment.SmallSaleHomeFragment;
import cn.sylarel.merchants.app.purchaser.fragment.SmallSaleOtherFragment;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHomeInfoResponse;
import cn.sylarel.merchants.app.purchaser.presenter.SmallSaleContact;
import cn.sylarel.merchants.app.purchaser.presenter.SmallSalePresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleActivity extends BaseActivity<SmallSalePresenter> implements SmallSaleContact.View {


    /**
     * Index of the tab selected when the pager is built.
     */
    private static final int DEFAULT_SELECTED = 0;

    private LoadingLayout mLoadingLayout;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mShareEntrance;
    private EditText mEtSearch;
    private ImageView mIvShopCart;

    private MyViewHolder mViewHolder;

    /**
     * Pages in tab order: the home page at index 0, then one page per server category.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);
    /**
     * Tab labels including the prepended home entry; starts empty rather than null so showTab can
     * clear it directly.
     */
    private List<SmallSaleHomeInfoResponse.CpCateFrontVOs> mLabels = new ArrayList<>();

    private int mSelectTab = DEFAULT_SELECTED;

    /**
     * Route opened by the search box; null until showExtraInfo has run.
     */
    private String mSearchUrl;

    public static void start(Context context) {
        Intent intent = new Intent(context, SmallSaleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected SmallSalePresenter initPresenter() {
        return new SmallSalePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_small_sale;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        // The loading layout's retry repeats the full load through doAction.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmallSaleActivity.this.doAction();
            }
        });
        mTabLayout = (TabLayout) findViewById(R.id.tab_small_sale);
        mViewPager = (ViewPager) findViewById(R.id.vp_small_sale);
        mShareEntrance = (TextView) findViewById(R.id.tv_share_small_sale);
        mEtSearch = (EditText) findViewById(R.id.et_small_sale_search);
        mIvShopCart = (ImageView) findViewById(R.id.iv_small_sale_shop_cart);
    }

    @Override
    protected void registerListeners() {
        // The search box acts only as a button that opens mSearchUrl; no typed text is read here.
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                Routers.open(mSearchUrl, mContext);
            }
        });

        mIvShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购物车
                Routers.open("sylarel://purchaserShopCart",mContext);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Every call, retries included, shows the spinner, refetches the tabs and logs the analytics
     * event again.
     */
    @Override
    protected void doAction() {
        mLoadingLayout.showLoading();
        mPresenter.getTabs();
        AnalyticsManager.onEvent(mContext,"quanwangtejia");
    }

    @Override
    public void showTab(List<SmallSaleHomeInfoResponse.CpCateFrontVOs> labels) {
        mLoadingLayout.showContent();
        // A null category list is treated as no categories, so the page still shows the home tab
        // alone.
        if (labels == null) {
            labels = new ArrayList<>();
        }
        // The home entry is created locally and inserted at index 0, shifting every server
        // category one place to the right; its category id is never read because index 0 always
        // gets the home fragment.
        SmallSaleHomeInfoResponse.CpCateFrontVOs item = new SmallSaleHomeInfoResponse.CpCateFrontVOs();
        item.setCpCateFrontName("首页");
        labels.add(0, item);
        // For example, zero server categories leave a size of 1 and the tab strip is hidden, while
        // three categories give four visible tabs.
        if (labels.size() == 1) {
            //只有首页时隐藏 tabLayout
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }
        // Copies into the field list; the labels argument, possibly the caller's own list, now
        // also holds the inserted home entry.
        if (!mLabels.isEmpty()) {
            mLabels.clear();
        }
        mLabels.addAll(labels);
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        // Index 0 gets the home page; every later index gets a category page built from
        // getSecondCateId.
        for (int i = 0; i < mLabels.size(); i++) {
            if (i == 0) {
                mFragments.add(SmallSaleHomeFragment.newInstance());
            } else {
                mFragments.add(SmallSaleOtherFragment.newInstance(mLabels.get(i).getSecondCateId()));
            }
        }
        // The adapter reads the same mFragments list that was just filled.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(mSelectTab);
        // Creates one tab per adapter page, so it must follow setAdapter and precede
        // setCustomTabView.
        mTabLayout.setupWithViewPager(mViewPager);
        setCustomTabView();
        mShareEntrance.setVisibility(View.VISIBLE);
        // Each showTab replaces this listener; each tap makes a new share-info request, and the
        // dialog appears only when a non-null result arrives.
        mShareEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.getInstance().getShareInfo(15)
                        .compose(SchedulersCompat.<ShareInfoResult>applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ShareInfoResult>() {
                            @Override
                            public void onNext(final ShareInfoResult shareInfoResult) {
                                if (shareInfoResult != null) {
                                    ShareInfo shareInfo = new ShareInfo();
                                    shareInfo.setTitle(shareInfoResult.getTitle());
                                    shareInfo.setText(shareInfoResult.getContent());
                                    shareInfo.setTitleUrl(shareInfoResult.getLink());
                                    shareInfo.setImageUrl(shareInfoResult.getPic());
                                    ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void showExtraInfo(SmallSaleHomeInfoResponse extraInfo) {
        // The server response decides whether the cart entry is visible at all.
        if(extraInfo.isShowCart()){
            mIvShopCart.setVisibility(View.VISIBLE);
        }else{
            mIvShopCart.setVisibility(View.GONE);
        }
        mSearchUrl = extraInfo.getSearchUrl();
    }

    /**
     * Styles each tab with a custom view: the tab at mSelectTab gets stroke width 1f, color_E23728
     * and a visible indicator, and the others get 0f, color_6E6E6E and a hidden indicator; the
     * listener then applies the same two styles as the selection changes.
     */
    private void setCustomTabView() {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.shop_model_two_tab_item);
            mViewHolder = new MyViewHolder(tabAt.getCustomView());
            mViewHolder.tvTabName.setText(mLabels.get(i).getCpCateFrontName());
            if (i == mSelectTab) {
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1f);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_E23728));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0f);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_6E6E6E));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        // Applies the same selected and unselected styles as the loop above, so a tab looks the
        // same whether it was styled on build or on a selection change.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1f);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_E23728));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0f);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_6E6E6E));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void getContentError() {
        mLoadingLayout.showError();
    }

    /**
     * Looks up the name text and indicator inside a tab's custom view; the name is a
     * MediumBoldTextView so its stroke width can be set.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyViewHolder {
        MediumBoldTextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View view) {
            tvTabName = (MediumBoldTextView) view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = (ImageView) view.findViewById(R.id.iv_tab_indicator);
        }
    }

    /**
     * Serves fragments straight from the shared list, so page position equals label index.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mFragments = list;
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

}
