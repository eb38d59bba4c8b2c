/*
 * Shows promotion listings that match a search word and a numeric type, both passed in by start()
 * as intent extras. getExtras() reads them and picks header art. doAction() then loads the first
 * page through the presenter. The presenter answers through the contract methods, which swap the
 * loading, error, empty and content states, replace or append adapter data, and end the refresh.
 * getExtras() writes to views set in assignViews(), so it relies on running after it. A list item
 * event starts a chat lookup in the presenter.
 */
package cn.sylarel.merchants.app.promotion.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.promotion.R;
import cn.sylarel.merchants.app.promotion.adapter.PromoteHomeAdapter;
import cn.sylarel.merchants.app.promotion.presenter.PromoteSearchResultContract;
import cn.sylarel.merchants.app.promotion.presenter.PromoteSearchResultPresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 引流搜索结果页
 */

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class PromoteSearchResultActivity extends BaseActivity<PromoteSearchResultPresenter> implements PromoteSearchResultContract.View {
    /**
     * These keys are shared by start() and getExtras(). If one side is renamed alone, the reader
     * falls back to its defaults.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_WORD = "searchWord";

    private AppCompatImageView ivHeaderBg;
    private AppCompatImageView ivBack;
    private AppCompatImageView ivTitle;
    private AppCompatImageView ivShare;
    private TextView searchBar;
    private TextView tvCancel;
    private LoadingLayout loadingLayout;
    private PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private PromoteHomeAdapter mAdapter;
    /**
     * The default -1 matches neither header branch. The share dialog treats any value other than
     * 1, including -1, as the stock variant.
     */
    private int type = -1;
    /**
     * When this stays empty, the search bar keeps the text from its layout.
     */
    private String searchWord = "";

    /**
     * Type 1 selects the hot-sale header art and share content. Type 2 selects the stock header
     * art. The word is shown in the bar and sent with every request.
     */
    public static void start(Context context, int type, String searchWord) {
        Intent intent = new Intent(context, PromoteSearchResultActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_WORD, searchWord);
        context.startActivity(intent);
    }

    @Override
    protected PromoteSearchResultPresenter initPresenter() {
        return new PromoteSearchResultPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_promote_search_result;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, false);
        ivHeaderBg = (AppCompatImageView) findViewById(R.id.iv_header_bg);
        ivBack = (AppCompatImageView) findViewById(R.id.iv_back);
        ivTitle = (AppCompatImageView) findViewById(R.id.iv_title);
        ivShare = (AppCompatImageView) findViewById(R.id.iv_share);
        searchBar = (TextView) findViewById(R.id.search_bar);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        pullToRefresh = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh);
        // The list lives inside the pull-to-refresh wrapper, so the layout manager and adapter are
        // set on the inner view it returns.
        recyclerView = pullToRefresh.getRefreshView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new PromoteHomeAdapter(mActivity);
        // An item event carries a user id, which is handed to the presenter to look up chat
        // details for that user.
        mAdapter.setOnItemEventListener(userId -> mPresenter.getChatUserInfo(userId));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst lets the first click through and drops the others within one second, so a
        // fast double tap acts only once.
        RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> finish());
        RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> finish());
        RxView.clicks(ivShare).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    ShareInfo shareInfo = new ShareInfo();
                    // Only type 1 gets the hot-sale title and page. Type 2, -1 or any other value
                    // gets the stock title and page. The description and image are the same in
                    // both branches.
                    if (type == 1) {
                        shareInfo.setTitle("商机！！义乌热销产品，爆款流行别错过！");
                        shareInfo.setText("义采宝-汇聚义乌商机信息，让生意更好做，让采购更轻松。");
                        shareInfo.setImageUrl("https://cdn.example/app/icon/logo_sc.jpg");
                        shareInfo.setUrl("https://share.example/promote/recommend.html");
                    } else {
                        shareInfo.setTitle("你想要的现货库存都在这里！最新库存，价格美丽！");
                        shareInfo.setText("义采宝-汇聚义乌商机信息，让生意更好做，让采购更轻松。");
                        shareInfo.setImageUrl("https://cdn.example/app/icon/logo_sc.jpg");
                        shareInfo.setUrl("https://share.example/promote/stock.html");
                    }
                    ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
                });
        // The search screen is reopened with the same type and this one finishes, so going back to
        // search does not stack result pages.
        RxView.clicks(searchBar).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    PromoteSearchActivity.start(mActivity, type);
                    finish();
                });
        // A pull-down reloads from the first page, while reaching the end asks for the next one.
        // The boolean tells the presenter which of the two it is.
        pullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        // Retrying from the error view starts again from the first page, not from the page that
        // failed.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData(true);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A null bundle or a missing view throws inside this block, so the catch below handles it.
        // searchWord keeps whatever was assigned before the throw.
        try {
            searchWord = bundle.getString(KEY_WORD, "");
            if (StringUtils.isNotEmpty(searchWord))
                searchBar.setText(searchWord);
            // Types other than 1 and 2 leave the layout's default title and header images in
            // place.
            type = bundle.getInt(KEY_TYPE, -1);
            if (type == 1) {
                ivTitle.setImageResource(R.drawable.title_hot_sale);
                ivHeaderBg.setImageResource(R.drawable.bmp_hot_sale_search_header_bg);
            } else if (type == 2) {
                ivTitle.setImageResource(R.drawable.title_stock);
                ivHeaderBg.setImageResource(R.drawable.bmp_stock_search_header_bg);
            }
        } catch (Exception e) {
            // Any failure resets type to -1. For example, if the search bar were still null, the
            // word would already be stored, but the type would drop to -1 and the stock share
            // content would be used.
            type = -1;
        }
    }

    @Override
    protected void doAction() {
        // The first load is a refresh, so it uses the type and word that getExtras() stored.
        requestData(true);
    }

    /**
     * Every load reads the current fields. Neither field changes after getExtras(), so all pages
     * use the same filter.
     */
    public void requestData(boolean isRefresh) {
        mPresenter.getPromoteList(type, searchWord, isRefresh);
    }

    @Override
    public void showLoadingView() {
        loadingLayout.showLoading();
    }

    @Override
    public void showErrorView() {
        // The refresh spinner is stopped here too, so a failed pull-down does not leave it running
        // behind the error view.
        pullToRefresh.setRefreshing(false);
        loadingLayout.showError();
    }

    @Override
    public void showEmptyView() {
        loadingLayout.showEmpty();
    }

    @Override
    public void replaceData(List list) {
        // replaceData() swaps the whole list after a refresh, while addData() appends the next
        // page. Both switch the loading layout to content first.
        loadingLayout.showContent();
        mAdapter.replaceAll(list);
    }

    @Override
    public void addData(List list) {
        loadingLayout.showContent();
        mAdapter.addAll(list);
    }

    @Override
    public void onRefreshComplete() {
        pullToRefresh.setRefreshing(false);
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        pullToRefresh.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void gotoChat(String accountIdentity, String name) {
        Routers.openSession(mContext, accountIdentity, null, name);
    }

    @Override
    public void showNotOpenedChatDialog(String ipTtid) {
        // The message is the string the presenter passes in. The button has no listener, so
        // tapping it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMessage(ipTtid)
                .setPositiveButton("知道了", null)
                .create();
        dialog.show();
    }
}
