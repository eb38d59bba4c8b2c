/*
 * Shows a belt factory's detail page: a header, a tabbed info block, a picture strip and a product
 * grid filtered by category labels. doAction and every pull-to-refresh call requestData, which
 * asks the presenter for the factory detail, the category labels and the unfiltered product list
 * in one go. The presenter answers through the View callbacks: showFactoryDetail fills the header,
 * picks the starting tab and rebuilds the tabs, while showProductCategory and showProductAtlas or
 * showAtlasEmptyView fill the lower half. The shop id read in getExtras is shared by every
 * request, route and share link. The factory info last delivered is kept for the share button.
 */
package cn.sylarel.merchants.app.purchaser.activity.belt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.belt.BeltFactoryLabelAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.belt.BeltFactoryPicAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.belt.BeltFactoryProductAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.belt.FactoryDetailInfo;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductAtlas;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategory;
import cn.sylarel.merchants.app.purchaser.presenter.belt.BeltFactoryDetailContract;
import cn.sylarel.merchants.app.purchaser.presenter.belt.BeltFactoryDetailPresenter;
import cn.sylarel.merchants.app.purchaser.views.belt.FactoryCooperation;
import cn.sylarel.merchants.app.purchaser.views.belt.FactoryOverview;
import cn.sylarel.merchants.app.purchaser.views.belt.FactoryQualification;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 皮带工厂详情页
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltFactoryDetailActivity extends BaseActivity<BeltFactoryDetailPresenter>
        implements BeltFactoryDetailContract.View {

    /**
     * Tab titles in display order; index 0, 1 and 2 match factoryOverview, factoryCooperation and
     * factoryQualification, which both setTabLayout and the tab listener rely on.
     */
    private final String[] tabs = new String[]{"综合概览", "合作方式", "主体资质"};
    /**
     * Intent extra key written by startActivity; getExtras reads its value back into shopId.
     */
    private static final String KEY_FACTORY_ID = "factoryId";

    private static final int DEFAULT_SELECTED = 0;

    private PullToRefreshLayout mPullToRefreshLayout;
    private RecyclerView rvPics;
    private ImageView ivBack, ivShare, ivVipSign;
    private TextView tvFactoryName, tvFactoryYears, tvFactoryPraise, tvFactoryMain, tvFactoryAddress;
    private LinearLayout llDetailInfo;
    private TabLayout tabLayout;
    private FactoryOverview factoryOverview;
    private FactoryCooperation factoryCooperation;
    private FactoryQualification factoryQualification;

    private TextView tvAllProduct, tvMoreProduct;
    private LinearLayout llEmpty, llContent;
    private RecyclerView rvLabel, rvProduct;
    private TextView tvGotoStore, tvEnquiry;

    /**
     * Reused holder that wraps whichever tab's custom view was touched last; it never keeps one
     * view for long.
     */
    private MyViewHolder mViewHolder;

    /**
     * Index of the tab to select when the tabs are rebuilt; showFactoryDetail sets it from which
     * info sections are filled in.
     */
    private int mDefaultTab = DEFAULT_SELECTED;
    /**
     * Stays empty until getExtras reads it; every presenter request and router link uses it.
     */
    private String shopId = "";
    /**
     * Null until the first detail response arrives; the share button does nothing while it is
     * null.
     */
    private FactoryDetailInfo factoryInfo;

    /**
     * Banner items for the picture strip; showFactoryDetail clears and refills it on each
     * response.
     */
    private List<DetailBannerBean> picList = new ArrayList<>();
    private BeltFactoryPicAdapter beltPicAdapter;
    private BeltFactoryLabelAdapter productLabelAdapter;
    private BeltFactoryProductAdapter beltProductAdapter;

    /**
     * Puts the id under KEY_FACTORY_ID so that getExtras can read it back in the new activity.
     */
    public static void startActivity(Context context, String factoryId) {
        Intent intent = new Intent(context, BeltFactoryDetailActivity.class);
        intent.putExtra(KEY_FACTORY_ID, factoryId);
        context.startActivity(intent);
    }

    @Override
    protected BeltFactoryDetailPresenter initPresenter() {
        return new BeltFactoryDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_belt_factory_detail;
    }

    @Override
    protected void assignViews() {
        // Records a page-view analytics event before any view is looked up.
        AnalyticsManager.onEvent(mActivity, "CYD_factory_detail");
        mPullToRefreshLayout = findViewById(R.id.pull_to_refresh);
        ivBack = findViewById(R.id.iv_back);
        ivShare = findViewById(R.id.iv_share);

        rvPics = findViewById(R.id.rv_pics);
        tvFactoryName = findViewById(R.id.tv_factory_name);
        ivVipSign = findViewById(R.id.iv_factory_sign);
        tvFactoryYears = findViewById(R.id.tv_factory_years);
        tvFactoryPraise = findViewById(R.id.tv_factory_praise);
        tvFactoryMain = findViewById(R.id.tv_factory_main);
        tvFactoryAddress = findViewById(R.id.tv_factory_address);

        llDetailInfo = findViewById(R.id.detail_info);
        tabLayout = findViewById(R.id.tab_layout);
        factoryOverview = findViewById(R.id.factory_overview);
        factoryCooperation = findViewById(R.id.factory_cooperation);
        factoryQualification = findViewById(R.id.factory_qualification);

        tvAllProduct = findViewById(R.id.tv_all_product);
        tvMoreProduct = findViewById(R.id.tv_more_product);
        llEmpty = findViewById(R.id.ll_product_empty);
        llContent = findViewById(R.id.ll_product_content);
        rvLabel = findViewById(R.id.rv_label);
        rvProduct = findViewById(R.id.rv_product);

        tvGotoStore = findViewById(R.id.tv_goto_store);
        tvEnquiry = findViewById(R.id.tv_enquiry);

        // Adapters are attached here, before any data arrives, so the presenter callbacks can call
        // replaceAll on them.
        setAdapter();
    }

    /**
     * Rebuilds the three tabs with mDefaultTab selected and shows only that tab's panel. The
     * listener is attached last, so selecting a tab inside addTab does not reach it. The panels
     * for the first selection are therefore set by hand in the block below. Clearing old listeners
     * first keeps one listener, so panel switching does not run once per earlier refresh.
     */
    private void setTabLayout() {
        // called again on every refresh, so start from an empty tab layout
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabs.length; i++) {
            // The second argument selects this tab while adding it. Only the tab at mDefaultTab is
            // selected.
            tabLayout.addTab(tabLayout.newTab(), i == mDefaultTab);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets its own inflated tab_item_factory view, so the holder looks up
                // that tab's name and indicator views.
                tab.setCustomView(R.layout.tab_item_factory);
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setText(tabs[i]);
                // The custom indicator image stands in for a selection marker. INVISIBLE rather
                // than GONE keeps the tab's size the same whether it is selected or not.
                if (i == mDefaultTab) {
                    mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Mirrors the position switch in onTabSelected for the first selection, which the listener
        // never sees. Any mDefaultTab outside 0 to 2 would leave the panels as they were.
        if (mDefaultTab == 0) {
            factoryOverview.setVisibility(View.VISIBLE);
            factoryCooperation.setVisibility(View.GONE);
            factoryQualification.setVisibility(View.GONE);
        } else if (mDefaultTab == 1) {
            factoryCooperation.setVisibility(View.VISIBLE);
            factoryOverview.setVisibility(View.GONE);
            factoryQualification.setVisibility(View.GONE);
        } else if (mDefaultTab == 2) {
            factoryQualification.setVisibility(View.VISIBLE);
            factoryOverview.setVisibility(View.GONE);
            factoryCooperation.setVisibility(View.GONE);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Wraps the newly selected tab's custom view so its indicator can be shown.
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
                int position = tab.getPosition();
                if (position == 0) {
                    factoryOverview.setVisibility(View.VISIBLE);
                    factoryCooperation.setVisibility(View.GONE);
                    factoryQualification.setVisibility(View.GONE);
                } else if (position == 1) {
                    factoryCooperation.setVisibility(View.VISIBLE);
                    factoryOverview.setVisibility(View.GONE);
                    factoryQualification.setVisibility(View.GONE);
                } else if (position == 2) {
                    factoryQualification.setVisibility(View.VISIBLE);
                    factoryOverview.setVisibility(View.GONE);
                    factoryCooperation.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Hides the indicator on the tab losing selection; together with onTabSelected
                // this keeps exactly one indicator visible.
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Sets up the three lists: a horizontal picture strip, a horizontal row of category labels and
     * a three-column product grid.
     */
    private void setAdapter() {
        beltPicAdapter = new BeltFactoryPicAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvPics.setLayoutManager(linearLayoutManager);
        rvPics.setAdapter(beltPicAdapter);

        productLabelAdapter = new BeltFactoryLabelAdapter(mContext);
        // Tapping a category label reloads only the product grid for that category. The header and
        // the labels are not requested again.
        productLabelAdapter.setOnCategoryListener(categoryId -> {
            mPresenter.getProductAtlas(shopId, categoryId);
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvLabel.setLayoutManager(linearLayoutManager2);
        rvLabel.setAdapter(productLabelAdapter);

        beltProductAdapter = new BeltFactoryProductAdapter(mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
        rvProduct.setLayoutManager(gridLayoutManager);
        rvProduct.setAdapter(beltProductAdapter);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst passes the first tap and drops further taps within one second. The same
        // throttle is used on every button below to avoid double navigation or repeated requests.
        RxView.clicks(ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        RxView.clicks(ivShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Sharing needs the loaded detail, so taps before showFactoryDetail has
                        // run are ignored.
                        if (factoryInfo != null) {
                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.setTitle(factoryInfo.getFactoryName());
                            // The share link comes from the server with a {shopId} placeholder,
                            // and the current shopId is put in its place. The same link is used
                            // for the title and the site.
                            shareInfo.setTitleUrl(factoryInfo.getShareUrl().replace("{shopId}", shopId));
                            shareInfo.setShareImage(factoryInfo.getFactoryHead());
                            shareInfo.setImageUrl(factoryInfo.getFactoryHead());
                            shareInfo.setText(factoryInfo.getShareDesc());
                            shareInfo.setSite(factoryInfo.getFactoryName());
                            shareInfo.setSiteUrl(factoryInfo.getShareUrl().replace("{shopId}", shopId));
                            ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
                        }
                    }
                });

        RxView.clicks(tvAllProduct)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Opens the shop page with its tab parameter set to 1; the link built for
                        // tvMoreProduct below is the same.
                        Routers.open("sylarel://shopDetail?id=" + shopId + "&tab=1", mContext);
                    }
                });

        RxView.clicks(tvMoreProduct)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Routers.open("sylarel://shopDetail?id=" + shopId + "&tab=1", mContext);
                    }
                });

        RxView.clicks(tvGotoStore)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Opens the shop page without a tab parameter, unlike the two product
                        // links.
                        Routers.open("sylarel://shopDetail?id=" + shopId, mContext);
                    }
                });

        RxView.clicks(tvEnquiry)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Asks the presenter for chat details for this shop. The outcome is shown
                        // through gotoChat or showNotOpenedChatDialog.
                        mPresenter.getChatUserInfo(shopId);
                    }
                });

        mPullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull repeats the full initial load. refreshComplete stops the spinner.
                requestData();
            }

            // Paging is not used on this page, so pulling up does nothing.
            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // With no extras shopId keeps its empty default. If the bundle lacks the key, getString
        // returns null and shopId becomes null.
        if (bundle != null) {
            shopId = bundle.getString(KEY_FACTORY_ID);
        }
    }

    @Override
    protected void doAction() {
        // Initial load; it relies on getExtras having already set shopId.
        requestData();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showFactoryDetail(FactoryDetailInfo factoryInfo) {
        this.factoryInfo = factoryInfo;

        tvFactoryName.setText(StringUtils.noNullString(factoryInfo.getFactoryName()));
        // The VIP icon is loaded only when a URL is given. Otherwise the image view keeps whatever
        // it showed before, including after a refresh.
        if (StringUtils.isNotEmpty(factoryInfo.getVipIcon())) {
            ImageHelper.loadImage(mContext, factoryInfo.getVipIcon(), ivVipSign);
        }
        if (StringUtils.isNotEmpty(factoryInfo.getMgrPeriod())) {
            tvFactoryYears.setVisibility(View.VISIBLE);
            tvFactoryYears.setText(StringUtils.noNullString(factoryInfo.getMgrPeriod()));
        } else {
            tvFactoryYears.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(factoryInfo.getPraiseRate())) {
            tvFactoryPraise.setVisibility(View.VISIBLE);
            tvFactoryPraise.setText(StringUtils.noNullString(factoryInfo.getPraiseRate()));
        } else {
            tvFactoryPraise.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(factoryInfo.getSysCates())) {
            tvFactoryMain.setVisibility(View.VISIBLE);
            tvFactoryMain.setText("主营：" + StringUtils.noNullString(factoryInfo.getSysCates()));
        } else {
            tvFactoryMain.setVisibility(View.GONE);
        }
        tvFactoryAddress.setText(StringUtils.noNullString(factoryInfo.getFactoryAddress()));

        // All three panels get their content even though only one is visible, so switching tabs
        // later needs no new request.
        factoryOverview.setContent(factoryInfo);
        factoryCooperation.setContent(factoryInfo);
        factoryQualification.setContent(factoryInfo);

        // Picks the first tab that has content. The flag "0" means a section is not filled in, and
        // any other value, null included, counts as filled in. For example, overview "0",
        // cooperation "0" and a business license present gives tab 2. Overview "0" and cooperation
        // "1" gives tab 1. If both flags are "0" and the license and qualification pictures are
        // both empty, the whole info block is hidden and the tabs are not rebuilt.
        if ("0".equals(factoryInfo.getCompleteOverviewInfo()) && "0".equals(factoryInfo.getCompleteCooperationInfo())
                && StringUtils.isEmpty(factoryInfo.getBusinessLicense()) && StringUtils.isEmpty(factoryInfo.getQualificationPics())) {
            llDetailInfo.setVisibility(View.GONE);
        } else if ("0".equals(factoryInfo.getCompleteOverviewInfo()) && "0".equals(factoryInfo.getCompleteCooperationInfo())) {
            llDetailInfo.setVisibility(View.VISIBLE);
            mDefaultTab = 2;
            setTabLayout();
        } else if ("0".equals(factoryInfo.getCompleteOverviewInfo())) {
            llDetailInfo.setVisibility(View.VISIBLE);
            mDefaultTab = 1;
            setTabLayout();
        } else {
            llDetailInfo.setVisibility(View.VISIBLE);
            mDefaultTab = 0;
            setTabLayout();
        }

        // Cleared first so a refresh replaces the strip instead of adding to it.
        picList.clear();
        List<String> promotionalPicList = factoryInfo.getPromotionalPics();
        // The video item is added only when there is at least one promotional picture. With no
        // pictures the strip gets an empty list and no preview handler is set.
        if (promotionalPicList.size() > 0) {
            if (!TextUtils.isEmpty(factoryInfo.getPromotionalVideo())) {
                DetailBannerBean bannerBean = new DetailBannerBean();
                // The thumbnail URL is the video URL with a query asking the storage service for a
                // JPEG snapshot frame. The plain video URL goes into subUrl.
                bannerBean.setUrl(factoryInfo.getPromotionalVideo() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_600,m_fast");
                bannerBean.setSubUrl(factoryInfo.getPromotionalVideo());
                // 1: video
                bannerBean.setType(1);
                bannerBean.setTitle("");
                picList.add(bannerBean);
            }

            for (int i = 0; i < promotionalPicList.size(); i++) {
                DetailBannerBean bannerBean = new DetailBannerBean();
                bannerBean.setUrl(promotionalPicList.get(i));
                // 0: picture
                bannerBean.setType(0);
                picList.add(bannerBean);
            }

            // Passes the screen width so the adapter can size its items to it.
            beltPicAdapter.setWidth(CommonUtil.getWindowWidth(this));
            beltPicAdapter.setImagePreview(new BeltFactoryPicAdapter.ImagePreview() {
                @Override
                public void onPreview(int position) {
                    // The preview opens the plain picture list at the position the adapter
                    // reports.
                    Routers.openImagePreview(mContext, promotionalPicList, position);
                }
            });
        }
        // Runs even when picList is empty, so an earlier strip is cleared.
        beltPicAdapter.replaceAll(picList);
    }

    @Override
    public void showProductCategory(List<ProductCategory> categoryList) {
        // Replaces the label row each time; labels from an earlier response are not kept.
        productLabelAdapter.replaceAll(categoryList);
    }

    @Override
    public void showProductAtlas(List<ProductAtlas> atlasList) {
        // Shows the grid and hides the empty view; showAtlasEmptyView below does the reverse.
        llContent.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        beltProductAdapter.replaceAll(atlasList);
    }

    @Override
    public void showAtlasEmptyView() {
        llContent.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshComplete() {
        // Called after the initial load too, so it only stops the spinner when a pull is actually
        // in progress.
        if (mPullToRefreshLayout.isRefreshing()) {
            mPullToRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void gotoChat(String userId, String shopId) {
        // Opens a chat session with the user and shop ids passed in. The third argument is left
        // null.
        Routers.openSession(mContext, userId, null, shopId);
    }

    @Override
    public void showNotOpenedChatDialog(String message) {
        // Shows the message with a single button that closes the dialog.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .create()
                .show();
    }

    /**
     * Sends three requests that do not wait for each other, so their callbacks can arrive in any
     * order. The product request passes -1L rather than a label's category id.
     */
    private void requestData() {
        mPresenter.getFactoryDetailInfo(shopId);
        mPresenter.getProductCategory(shopId);
        mPresenter.getProductAtlas(shopId, -1L);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Tells the base activity not to register this page on the event bus.
        return false;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View itemView) {
            tvTabName = itemView.findViewById(R.id.tv_tab_name);
            ivTabIndicator = itemView.findViewById(R.id.iv_tab_indicator);
        }
    }
}
