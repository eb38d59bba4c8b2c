/*
 * Shows a ranking list of products under four tabs, each tab asking the presenter for one ranking
 * kind. The page type from the arguments and the selected tab position plus one are sent to
 * getProductRankInfo, first from doAction and again on every tab change. The presenter answers
 * through the view methods: replaceData or addData fill the adapter, and the loading, error and
 * empty callbacks pick the LoadingLayout state based on whether the adapter already holds rows.
 * Tab styling is kept in step by setTabText on select and unselect.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ProductRankingAdapter;
import cn.sylarel.merchants.app.main.model.response.ProductRankingResponse;
import cn.sylarel.merchants.app.main.presenter.ProductRankingContract;
import cn.sylarel.merchants.app.main.presenter.ProductRankingPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductRankingFragment extends BaseFragment<ProductRankingPresenter> implements ProductRankingContract.View {

    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;
    protected QuickRecyclerAdapter<ProductRankingResponse.ListDTO> mAdapter;
    private TabLayout mTabLayout;
    private LoadingLayout mLayoutLoading;

    /**
     * Public page-type values; none is read in this class, and the caller passes one into
     * newInstance.
     */
    public static int TODAY = 0;
    public static int YESTERDAY = 1;
    public static int WEEK = 2;
    public static int MONTH = 3;

    /**
     * Titles for the four tabs, indexed by tab position; its length must match the tabs added in
     * assignViews, since showProductCount loops over it.
     */
    private String[] tabString = {"访客量", "浏览量", "销量", "支付金额"};

    /**
     * Selected tab position, 0 to 3; requests and the adapter use index + 1, so tab 0 asks for
     * ranking type 1 and tab 3 for type 4.
     */
    private int index = 0;

    private static String PAGE_TYPEL;
    /**
     * Page type read from the arguments and passed unchanged as the first argument of every
     * ranking request.
     */
    private int type;

    public static ProductRankingFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(PAGE_TYPEL, type);
        ProductRankingFragment fragment = new ProductRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        type = bundle.getInt(PAGE_TYPEL);
    }

    /**
     * Applies the starting style: tab 0 checked and the rest unchecked, matching the initial index
     * of 0.
     */
    public void showProductCount() {
        for (int i = 0; i < tabString.length; i++) {
            if (i == 0) {
                setTabText(i, true);
            } else {
                setTabText(i, false);
            }
        }
    }

    public void setTabText(int position, boolean check) {
        View customView = mTabLayout.getTabAt(position).getCustomView();
        // A tab without a custom view is left unstyled; every tab added in assignViews is given
        // one.
        if (customView != null) {
            TextView showName = customView.findViewById(R.id.tv_tab_name);
            ImageView ivLabelTag = customView.findViewById(R.id.iv_tab_indicator);
            if (check) {
                customView.setBackgroundResource(R.drawable.shape_sradius_data_center_white);
                ivLabelTag.setBackgroundResource(R.drawable.ic_data_center_label_light);
            } else {
                customView.setBackgroundResource(R.drawable.shape_sradius_data_center_grey);
                ivLabelTag.setBackgroundResource(R.drawable.ic_data_center_label);
            }
            // The title is set on every call, so the label always comes from tabString at that
            // position.
            showName.setText(tabString[position]);
        }
    }


    @Override
    protected ProductRankingPresenter initPresenter() {
        return new ProductRankingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_data_center_product_ranking;
    }

    @Override
    protected void assignViews(View view) {
        mTabLayout = view.findViewById(R.id.tab_layout);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.item_product_ranking_label));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.item_product_ranking_label));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.item_product_ranking_label));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.item_product_ranking_label));
        // Selection happens before the listener is attached, so it triggers no request; doAction
        // makes the first one.
        mTabLayout.getTabAt(index).select();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                index = tab.getPosition();
                setTabText(index, true);
                // Clears the old rows first so that showLoadingView, which only shows loading on
                // an empty adapter, shows the loading state for the new tab instead of stale data.
                mAdapter.replaceAll(new ArrayList<ProductRankingResponse.ListDTO>());
                ((ProductRankingAdapter) mAdapter).setType(index + 1);
                // Relies on mAdapter being the ProductRankingAdapter created below; the adapter
                // gets the same ranking type that is requested here.
                mPresenter.getProductRankInfo(type, index + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabText(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Styles the tabs once after all four exist, because the listener only restyles on later
        // changes.
        showProductCount();
        mLayoutLoading = view.findViewById(R.id.layout_loading);
        mRecyclerView = view.findViewById(R.id.rv_product_ranking_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created after the listener is registered, but before any tab change can reach it.
        mAdapter = new ProductRankingAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void doAction() {
        mPresenter.getProductRankInfo(type, index + 1);
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }


    @Override
    public void showLoadingView() {
        // Loading is shown only on an empty list, so a reload while rows are present keeps them
        // visible.
        if (mAdapter.isEmpty()) {
            mLayoutLoading.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        // A failure while rows are already shown keeps the content rather than replacing it with
        // the error view.
        if (mAdapter.isEmpty()) {
            mLayoutLoading.showError();
        } else {
            mLayoutLoading.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        if (mAdapter.isEmpty()) {
            mLayoutLoading.showEmpty();
        } else {
            mLayoutLoading.showContent();
        }
    }

    @Override
    public void replaceData(List mList) {
        mAdapter.replaceAll(mList);
    }

    @Override
    public void addData(List mList) {
        mAdapter.addAll(mList);
    }

    @Override
    public void onRefreshComplete() {
        // Completion reuses showEmptyView, which shows the content when rows arrived and the empty
        // view otherwise.
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean isHasMore) {

    }
}
