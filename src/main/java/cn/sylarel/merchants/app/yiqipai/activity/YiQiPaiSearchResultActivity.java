/*
 * Shows auction search results for a keyword in a pull-to-refresh list, with a sort dropdown, a
 * three-level region and market picker, and a "more filters" panel. Every filter writes into the
 * shared searchTargetParams, and every reload goes through requestAuctions, which puts the current
 * keyword on those params before passing them to the presenter. The presenter answers through the
 * View callbacks to show loading, error, empty, replaced or appended pages, ad slots and a share
 * link. registerListeners and getExtras use views found in assignViews, so assignViews must run
 * before either of them.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.ion.DropdownI;
import cn.sylarel.lib.base.ion.DropdownItemObject;
import cn.sylarel.lib.base.ion.DropdownUtils;
import cn.sylarel.lib.base.ion.ViewUtils;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.SharedPreferencesManagerKey;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.UriUtil;
import cn.sylarel.lib.base.views.DropdownButton;
import cn.sylarel.lib.base.views.DropdownColumnView;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.MoreFiltersAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.SearchResultTargetAdapter;
import cn.sylarel.merchants.app.yiqipai.model.DataBean;
import cn.sylarel.merchants.app.yiqipai.model.YqiFitersDataBean;
import cn.sylarel.merchants.app.yiqipai.model.YqpFiltersDao;
import cn.sylarel.merchants.app.yiqipai.model.request.SearchTargetParams;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionBelongMarketResponse;
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionTargetResult;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiSearchResultContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiSearchResultPresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Acts as the view of the search-result contract and also as the listener for both the single-row
 * sort dropdown and the three-row region dropdown.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSearchResultActivity extends BaseActivity<YiQiPaiSearchResultPresenter> implements
        YiQiPaiSearchResultContract.View, DropdownI.SingleRow, DropdownI.ThreeRow {

    /**
     * Intent extra keys, written by the start methods and read back in getExtras.
     */
    public static final String KEY_KEYWORD = "KEY_KEYWORD";
    public static final String KEY_ASSETS_TYPE = "KEY_ASSETS_TYPE";

    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView recyclerView;
    private SearchResultTargetAdapter mAdapter;
    private ImageView ivBack;
    private LinearLayout llSearchAll;
    private TextView tvToSearch;
    private TextView tvSearch;
    private TextView tvShare;
    //筛选
    private DropdownButton btnType, btnAnimal, btnRegion;
    private DropdownColumnView lvType, lvAnimal, lvRegion;
    private View mask;
    private LoadingLayout loadingLayout;
    //保存Target信息
    private SearchTargetParams searchTargetParams = new SearchTargetParams();
    //保存筛选更多的信息
    private SearchTargetParams moreFilterParams;
    private String assetsType = "";//传入的资产类型
    private String keyword = "";//输入的搜索内容
    private String shareH5Link = "";//分享的地址
    private MoreFiltersAdapter moreFiltersAdapter;
    /**
     * The "more" filter groups shown by moreFiltersAdapter. backIndex flips their isSelect flags
     * in place, and resetButton refills the list from YqiFitersDataBean.getType().
     */
    private List<YqpFiltersDao> listData;
    /**
     * The dropdown button of lvAnimal, assigned only after lvAnimal's setup finishes. The filter
     * callbacks and setButtonText set its label and highlight through it.
     */
    public DropdownButton button;

    /**
     * Sends no assets type, so getExtras falls back to "" and the region picker opens with no
     * preset first-column choice.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, YiQiPaiSearchResultActivity.class);
        intent.putExtra(KEY_KEYWORD, keyword);
        context.startActivity(intent);

    }

    /**
     * The assets type sent here is later parsed as an integer in showAuctionBelongMarketResponse
     * to preselect the first region column.
     */
    public static void start(Context context, String keyword, String assetsType) {
        Intent intent = new Intent(context, YiQiPaiSearchResultActivity.class);
        intent.putExtra(KEY_KEYWORD, keyword);
        intent.putExtra(KEY_ASSETS_TYPE, assetsType);
        context.startActivity(intent);

    }

    @Override
    protected YiQiPaiSearchResultPresenter initPresenter() {
        return new YiQiPaiSearchResultPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_search_result;
    }

    @Override
    protected void assignViews() {
        //title
        ivBack = findViewById(R.id.iv_back);
        tvSearch = findViewById(R.id.tv_search);
        tvShare = findViewById(R.id.tv_share);
        loadingLayout = findViewById(R.id.layout_loading);
        pullToRefreshRecyclerView = findViewById(R.id.pull_to_refresh_recycler_view);
        // The list is nested inside the refresh layout, so the layout manager, divider and adapter
        // go on that inner RecyclerView.
        recyclerView = pullToRefreshRecyclerView.getRefreshView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SearchResultTargetAdapter(mContext);
        // Draws a 0.5dp divider, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, mContext.getResources().getColor(R.color.color_ECECEC), CommonUtil.dip2px(mContext, 0.5f)));
        recyclerView.setAdapter(mAdapter);
        //Dropdown
        llSearchAll = findViewById(R.id.ll_search_all);
        ivBack = findViewById(R.id.iv_back);
        tvToSearch = findViewById(R.id.tv_to_search);
        btnType = findViewById(R.id.btnType);
        btnAnimal = findViewById(R.id.btnAnimal);
        btnRegion = findViewById(R.id.btnRegion);
        mask = findViewById(R.id.mask);
        lvType = findViewById(R.id.lvType);
        lvAnimal = findViewById(R.id.lvAnimal);
        lvRegion = findViewById(R.id.lvRegion);

    }

    @Override
    protected void registerListeners() {
        // Pairs each dropdown button with a column view and shares one mask between them.
        // btnRegion opens lvAnimal and btnAnimal opens lvRegion, matching the setButton calls made
        // later for those two columns.
        DropdownUtils.init(this, mask);
        ViewUtils.addDropdownColumnView(btnType, lvType);
        ViewUtils.addDropdownColumnView(btnRegion, lvAnimal);
        ViewUtils.addDropdownColumnView(btnAnimal, lvRegion);
        ViewUtils.injectViews(this, mask);

        // 顶部类型
        lvType.setSingleRow(this)
                .setSingleRowList(DataBean.getType(), 0)
                .setButton(btnType)
                .show();
        //更多筛选
        listData = YqiFitersDataBean.getType();
        // Filter taps only edit moreFilterParams and the listData flags. Nothing is requested
        // until okButton.
        moreFiltersAdapter = new MoreFiltersAdapter(mContext, listData, new DropdownColumnView.FiltersLister() {
            @Override
            public void backIndex(int positionA, int positionItem) {
                // moreFilterParams stays null until the first tap. okButton relies on that to
                // tell "nothing chosen" apart.
                if (moreFilterParams == null) {
                    moreFilterParams = new SearchTargetParams();
                }
                boolean isButtonMore = false;
                // featureTags is the only multi-select group. The item with id -1 acts as "any".
                // Tapping it clears items 1 onward and toggles it. Tapping any other item toggles
                // that item and clears index 0, so this expects the -1 item to sit at index 0.
                if (listData.get(positionA).type.equals("featureTags")) {
                    String category = "";

                    if (listData.get(positionA).itemData.get(positionItem).id == -1) {
                        for (int i = 1; i < listData.get(positionA).itemData.size(); i++) {
                            listData.get(positionA).itemData.get(i).isSelect = false;
                        }
                        listData.get(positionA).itemData.get(positionItem).isSelect = !listData.get(positionA).itemData.get(positionItem).isSelect;
                    } else {
                        listData.get(positionA).itemData.get(positionItem).isSelect = !listData.get(positionA).itemData.get(positionItem).isSelect;
                        if (listData.get(positionA).itemData.get(0).isSelect) {
                            listData.get(positionA).itemData.get(0).isSelect = false;
                        }
                    }
                    // Builds a comma-led list of the selected ids. For example, picking ids 3 and
                    // 7 gives ",3,7".
                    if (!listData.get(positionA).itemData.get(0).isSelect) {
                        for (int i = 0; i < listData.get(positionA).itemData.size(); i++) {
                            if (listData.get(positionA).itemData.get(i).isSelect) {
                                category = category + "," + listData.get(positionA).itemData.get(i).id;
                            }
                        }
                    } else {
                        for (int i = 0; i < listData.get(positionA).itemData.size(); i++) {
                            if (listData.get(positionA).itemData.get(i).isSelect) {
                                category = category + "," + listData.get(positionA).itemData.get(i).id;
                            }
                        }
                    }
                    // Drops the leading comma, so ",3,7" becomes "3,7". When nothing is selected
                    // the tags are set to "", which clears an earlier tag choice.
                    if (category.length() > 1) {
                        category = category.substring(1, category.length());
                        moreFilterParams.setFeatureTags(category);
                    } else {
                        moreFilterParams.setFeatureTags("");
                    }


                } else {
                    // The other groups are single-choice. All flags are cleared, then only the
                    // tapped item is marked. Its id is stored as a string in the field named by
                    // the group's type. A type not listed here changes only the flags.
                    for (int i = 0; i < listData.get(positionA).itemData.size(); i++) {
                        listData.get(positionA).itemData.get(i).isSelect = false;
                    }
                    listData.get(positionA).itemData.get(positionItem).isSelect = true;
                    if (listData.get(positionA).type.equals("status")) {
                        moreFilterParams.setStatus(listData.get(positionA).itemData.get(positionItem).id + "");
                    } else if (listData.get(positionA).type.equals("clientType")) {
                        moreFilterParams.setClientType(listData.get(positionA).itemData.get(positionItem).id + "");
                    } else if (listData.get(positionA).type.equals("dealType")) {
                        moreFilterParams.setDealType(listData.get(positionA).itemData.get(positionItem).id + "");
                    } else if (listData.get(positionA).type.equals("bidType")) {
                        moreFilterParams.setBidType(listData.get(positionA).itemData.get(positionItem).id + "");
                    }
                }
                moreFiltersAdapter.notifyDataSetChanged();
                // Sets the label from the pending params. Two or more tags, or two or more kinds
                // of filter, give a highlighted "多选". Exactly one gives a highlighted "更多". None
                // leaves "更多" unhighlighted. For example, tags "3" plus status "1" reaches "多选" at
                // the status check.
                button.setText("更多", false);
                try {
                    // The try blocks cover a feature-tag value that was never set. Splitting ""
                    // gives one element, so an empty tag string falls through to the length check
                    // below.
                    String[] featureTags = moreFilterParams.getFeatureTags().split(",");
                    if (featureTags.length > 1) {
                        button.setText("多选", true);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    if (moreFilterParams.getFeatureTags().length() > 0) {
                        button.setText("更多", true);
                        isButtonMore = true;

                    }
                } catch (Exception e) {

                }

                // Each later check counts one more filter kind. The first one found sets
                // isButtonMore, and any one after that switches to "多选" and stops.
                if (!TextUtils.isEmpty(moreFilterParams.getStatus())) {
                    if (isButtonMore) {
                        button.setText("多选", true);
                        return;
                    } else {
                        button.setText("更多", true);
                        isButtonMore = true;
                    }
                }
                if (!TextUtils.isEmpty(moreFilterParams.getClientType())) {
                    if (isButtonMore) {
                        button.setText("多选", true);
                        return;
                    } else {
                        button.setText("更多", true);
                        isButtonMore = true;
                    }
                }

                if (!TextUtils.isEmpty(moreFilterParams.getDealType())) {
                    if (isButtonMore) {
                        button.setText("多选", true);
                        return;
                    } else {
                        button.setText("更多", true);
                        isButtonMore = true;
                    }
                }
                if (!TextUtils.isEmpty(moreFilterParams.getBidType())) {
                    if (isButtonMore) {
                        button.setText("多选", true);
                        return;
                    } else {
                        button.setText("更多", true);
                        isButtonMore = true;
                    }
                }

            }
        });
        // lvAnimal shows the getAnimalSingle list with -1 as its initial selection, together with
        // the filter adapter and the OK and reset actions.
        lvAnimal.setSingleRowList(DataBean.getAnimalSingle(), -1, moreFiltersAdapter, new DropdownColumnView.OptionLayouLister() {
            @Override
            public void okButton() {
                // Applies the pending "more" filters to the live params and reloads. After a
                // reset, moreFilterParams is non-null but empty, so OK then clears those
                // filters.
                if (moreFilterParams != null) {
                    // Only here do the pending filters reach the live params. The list then
                    // reloads from the first page.
                    searchTargetParams.setSearchTargetParams(moreFilterParams);
                    requestAuctions(true);
                } else {
                    ToastUtils.showShortToast(mContext, "请至少选择一项在确定！");
                }
            }

            @Override
            public void resetButton() {
                // Swaps in empty pending params and refreshes the groups from their defaults.
                // Nothing is requested, so the shown results keep the old filters until OK is
                // pressed.
                moreFilterParams = new SearchTargetParams();
                listData.clear();
                listData.addAll(YqiFitersDataBean.getType());
                moreFiltersAdapter.notifyDataSetChanged();
                button.setText("更多", false);
            }
        })
                .setButton(btnRegion)
                .show();
        button = lvAnimal.getDropdownButton();

        // throttleFirst drops any further taps within one second of the first, so a double tap
        // cannot act twice.
        RxView.clicks(ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        RxView.clicks(tvSearch)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Closes this screen and reopens the search input, passing it the current
                        // keyword.
                        finish();
                        YiQiPaiSearchActivity.start(mActivity, keyword);
                    }
                });

        RxView.clicks(tvShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Sharing works only after the presenter has supplied a link through
                        // showH5Link. Title, content and thumbImg are read from the link's query
                        // parameters. A missing, empty or literal "null" thumbImg gives an empty
                        // image URL. If parsing throws, a toast is shown instead of the dialog.
                        if (!shareH5Link.isEmpty()) {
                            try {
                                UriUtil.UrlEntity urlEntity = UriUtil.parse(shareH5Link);
                                ShareInfo shareInfo = new ShareInfo();
                                shareInfo.setTitle(urlEntity.getParams().get("title"));
                                shareInfo.setTitleUrl(shareH5Link);
                                shareInfo.setText(urlEntity.getParams().get("content"));
                                String imageUrl = urlEntity.getParams().get("thumbImg");
                                if (imageUrl != null && !imageUrl.equals("null") && !imageUrl.equals("")) {
                                    shareInfo.setImageUrl(imageUrl);
                                } else {
                                    shareInfo.setImageUrl("");
                                }
                                ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
                            } catch (Exception e) {
                                ToastUtils.showShortToast(mActivity, "分享链接解析失败");
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // A pull reloads from the first page, and load-more appends the next page using the same
        // params.
        pullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestAuctions(true);
            }

            @Override
            public void onLoadMore() {
                requestAuctions(false);

            }
        });
        // Retry on the error view restarts from the first page.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAuctions(true);
            }
        });
    }

    /**
     * Only ever switches the label to a highlighted "多选". Passing false leaves the label
     * unchanged.
     */
    public void setButtonText(boolean s) {
        if (s) {
            button.setText("多选", true);
        }
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // With no extras, keyword and assetsType keep their "" defaults. tvSearch is written here,
        // so the views must already be assigned.
        if (bundle != null) {
            keyword = bundle.getString(KEY_KEYWORD, "");
            assetsType = bundle.getString(KEY_ASSETS_TYPE, "");
            searchTargetParams.setAssetsType(assetsType);
            tvSearch.setText(keyword);
        }
    }

    @Override
    protected void doAction() {
        // Starts two independent requests: the first result page, and the market list that
        // showAuctionBelongMarketResponse turns into the region picker.
        requestAuctions(true);
        mPresenter.getAuctionBelongMarket();
    }

    /**
     * The keyword is set on the params again before every request, so it is sent no matter which
     * filter callback last changed them.
     */
    private void requestAuctions(boolean refresh) {
        if (searchTargetParams == null) {
            searchTargetParams = new SearchTargetParams();
        }
        //设置搜索关键词
        handleTargetParams();
        mPresenter.getAuctionList(refresh, searchTargetParams);
    }



    private void handleTargetParams() {
        searchTargetParams.setSearchKey(keyword);
    }

    @Override
    public void showLoadingView() {
        loadingLayout.showLoading();
    }

    @Override
    public void showErrorView() {
        // Unlike the empty view, the error path also stops the refresh spinner.
        pullToRefreshRecyclerView.setRefreshing(false);
        loadingLayout.showError();
    }

    @Override
    public void showEmptyView() {
        loadingLayout.showEmpty();
    }

    @Override
    public void replaceData(List data) {
        loadingLayout.showContent();
        mAdapter.replaceAll(data);
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void addData(List data) {
        loadingLayout.showContent();
        mAdapter.addAll(data);
    }

    @Override
    public void onRefreshComplete() {
        pullToRefreshRecyclerView.setRefreshing(false);
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItem) {
        pullToRefreshRecyclerView.setHasMoreItems(hasMoreItem);
    }

    @Override
    public void showRecyclerViewFoot() {
        mAdapter.showFootView(true);
    }

    @Override
    public void showAd(int itemPosition) {
        // Ads are skipped only for supplier accounts whose IS_VIP value is not "0". The type-4
        // item is placed at itemPosition * 11 - 6, so positions 1, 2 and 3 map to slots 5, 16 and
        // 27.
        if (AccountManager.getInstance().getCurrentAccountType() != AccountType.SUPPLIER ||
                SharedPreferencesManager.getString(SharedPreferencesManagerKey.IS_VIP).equals("0")) {
            AuctionTargetResult.AuctionTarget data = new AuctionTargetResult.AuctionTarget();
            data.setType(4);
            mAdapter.setProductData(itemPosition * 11 - 6, data);
        }
    }

    @Override
    public void showH5Link(String h5Link) {
        shareH5Link = h5Link;
    }

    @Override
    public void showAuctionBelongMarketResponse(List<AuctionBelongMarketResponse> dataList) {
        // A non-empty market list preselects the integer form of assetsType in the first column.
        // An empty or unparseable assetsType uses -2 instead. A null or empty list builds all
        // three columns with -1.
        if (dataList != null && dataList.size() > 0) {
            if (!TextUtils.isEmpty(assetsType)) {
                try {
                    lvRegion.setThreeRow(this)
                            .setSingleRowList(DataBean.getRegionProvince(dataList), Integer.valueOf(assetsType))
                            .setDoubleRowList(DataBean.getRegionCity(dataList), -1)
                            .setThreeRowList(DataBean.getRegionArea(dataList), -1)
                            .setButton(btnAnimal)
                            .show();
                } catch (NumberFormatException e) {
                    lvRegion.setThreeRow(this)
                            .setSingleRowList(DataBean.getRegionProvince(dataList), -2)
                            .setDoubleRowList(DataBean.getRegionCity(dataList), -1)
                            .setThreeRowList(DataBean.getRegionArea(dataList), -1)
                            .setButton(btnAnimal)
                            .show();
                }
            } else {
                lvRegion.setThreeRow(this)
                        .setSingleRowList(DataBean.getRegionProvince(dataList), -2)
                        .setDoubleRowList(DataBean.getRegionCity(dataList), -1)
                        .setThreeRowList(DataBean.getRegionArea(dataList), -1)
                        .setButton(btnAnimal)
                        .show();
            }
        } else {
            lvRegion.setThreeRow(this)
                    .setSingleRowList(DataBean.getRegionProvince(dataList), -1)
                    .setDoubleRowList(DataBean.getRegionCity(dataList), -1)
                    .setThreeRowList(DataBean.getRegionArea(dataList), -1)
                    .setButton(btnAnimal)
                    .show();
        }

    }

    @Override
    public void onSingleChanged(DropdownItemObject item) {
        // The sort id is stored as a string and results reload from the first page.
        searchTargetParams.setSortType(item.getId() + "");
        requestAuctions(true);
    }

    @Override
    public void onThreeSingleChanged(DropdownItemObject item, boolean isFinal) {
        // Changing the first column clears market and trade, so lower-level choices from an
        // earlier pick are not sent with the new assets type. A reload happens only when isFinal
        // is true.
        searchTargetParams.setAssetsType(item.getId() + "");
        searchTargetParams.setBelongMarket("");
        searchTargetParams.setBelongTrades("");
        if (isFinal) {
            requestAuctions(true);
        }
    }

    @Override
    public void onThreeDoubleChanged(DropdownItemObject item, boolean isFinal) {
        // The market is stored either way. On a final pick the trade is also cleared and the list
        // reloads.
        if (!isFinal) {
            searchTargetParams.setBelongMarket(item.getId() + "");
        } else {
            searchTargetParams.setBelongMarket(item.getId() + "");
            searchTargetParams.setBelongTrades("");
            requestAuctions(true);
        }
    }

    @Override
    public void onThreeChanged(DropdownItemObject item) {
        // The third column is the last level, so each pick stores the trade and reloads right
        // away.
        searchTargetParams.setBelongTrades(item.getId() + "");
        requestAuctions(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
