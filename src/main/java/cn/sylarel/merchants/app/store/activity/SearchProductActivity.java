/*
 * Searches the merchant's products by keyword and lets the user preview, edit, promote and change
 * the status of each result. Typed keywords go through search() into the presenter. The presenter
 * answers through the View callbacks, which fill the adapter and switch the loading layout between
 * loading, error, empty and content. Status changes from the per-item menu either go straight to
 * the presenter, pass through a confirmation dialog, or first fetch the shop's product capacity,
 * which comes back in showProductCapacity. Event-bus product events re-run the last query after a
 * delay.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.event.RefreshProductEvent;
import cn.sylarel.lib.base.model.response.Product;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.SearchProductAdapter;
import cn.sylarel.merchants.app.store.model.ProductAction;
import cn.sylarel.merchants.app.store.model.event.ProductChangedEvent;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.model.response.ProductSearch;
import cn.sylarel.merchants.app.store.presenter.SearchProductContract;
import cn.sylarel.merchants.app.store.presenter.SearchProductPresenter;
import cn.sylarel.merchants.app.store.views.ProductShareDialog;
import cn.sylarel.merchants.app.store.widgets.powermenu.OnMenuItemClickListener;
import cn.sylarel.merchants.app.store.widgets.powermenu.PowerMenu;
import cn.sylarel.merchants.app.store.widgets.powermenu.PowerMenuItem;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.lzh.nonview.router.Router;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SearchProductActivity extends BaseActivity<SearchProductPresenter> implements SearchProductContract.View {
    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;
    private SearchProductAdapter mAdapter;
    private EditText mEtProductWords;
    private TextView mTvProductSearch;

    /**
     * Last accepted keyword, null until search() accepts a non-empty input. Refresh, load-more,
     * retry and the event-driven reloads all reuse it, so they repeat the most recent query.
     */
    private String mKeyWords = null;

    /**
     * Plain launch with no extras; the screen starts empty and waits for the user to type a
     * keyword.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SearchProductActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected SearchProductPresenter initPresenter() {
        return new SearchProductPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_search;
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    @Override
    protected void assignViews() {
        mPullToRefreshRecyclerView = findViewById(R.id.recycler_product_search);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mLoadingLayout = findViewById(R.id.layout_loading);
        mEtProductWords = findViewById(R.id.et_product_search_words);
        mTvProductSearch = findViewById(R.id.tv_product_search);

        // The adapter's emptiness decides between the full-screen loading, error and empty states
        // and the list in the show*View callbacks below.
        mAdapter = new SearchProductAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        mLoadingLayout.setEmptyText("没有搜索到相关产品，\n检查下您的关键词是否正确哦～")
                .setEmptyImage(R.drawable.error);
    }

    @Override
    protected void registerListeners() {
        mAdapter.setProductClickListener(new SearchProductAdapter.OnProductClickListener() {
            // Fills the link's placeholders before routing, e.g. "…?id={productId}&t={token}" with
            // id "42" becomes "…?id=42&t=" followed by the current token. Placeholders that are
            // absent are left alone.
            @Override
            public void onPreview(ProductSearch productSearch) {
                String link = productSearch.getLink();
                if (link.contains("{productId}")) {
                    link = link.replace("{productId}", productSearch.getId());
                }
                if (link.contains("{token}")) {
                    link = link.replace("{token}", AccountManager.getInstance().getToken());
                }
                if (link.contains("{ttid}")) {
                    link = link.replace("{ttid}", ParamsManager.getTTID());
                }
                Routers.open(link, mActivity);
            }

            @Override
            public void onEdit(ProductSearch productSearch) {
                AddProductActivity.start(mActivity, productSearch.getId());
            }

            @Override
            public void onPromote(ProductSearch productSearch) {
                // Sharing goes through the presenter, which replies through showShareDialog with
                // the share template for this product.
                mPresenter.promoteProduct(productSearch);

            }

            @Override
            public void onSettingClick(View view, final ProductSearch product) {
                // The menu items depend on the product type. Type 1 gets down, delete, to-private
                // and a main-product toggle chosen by getIsMain(). Type 2 gets down, delete and
                // to-public. Type 0 gets up, delete and to-private. Any other type builds a menu
                // with no items.
                PowerMenu.Builder powerMenuBuilder = new PowerMenu.Builder(mContext);

                if (product.getType() == 1) {
                    powerMenuBuilder.addItem(new PowerMenuItem("下架", ProductAction.DOWN));
                    powerMenuBuilder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                    powerMenuBuilder.addItem(new PowerMenuItem("转为私密", ProductAction.TO_PRIVATE));
                    if (product.getIsMain() == 1) {
                        powerMenuBuilder.addItem(new PowerMenuItem("取消主营", ProductAction.CANCEL_MAIN));
                    } else {
                        powerMenuBuilder.addItem(new PowerMenuItem("设为主营", ProductAction.SET_MAIN));
                    }
                } else if (product.getType() == 2) {
                    powerMenuBuilder.addItem(new PowerMenuItem("下架", ProductAction.DOWN));
                    powerMenuBuilder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                    powerMenuBuilder.addItem(new PowerMenuItem("公开上架", ProductAction.TO_PUBLIC));
                } else if (product.getType() == 0) {
                    powerMenuBuilder.addItem(new PowerMenuItem("上架", ProductAction.UP));
                    powerMenuBuilder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                    powerMenuBuilder.addItem(new PowerMenuItem("转为私密", ProductAction.TO_PRIVATE));
                }

                PowerMenu powerMenu = powerMenuBuilder.setShowBackground(false)
                        .setFocusable(false)
                        .setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int position, PowerMenuItem item) {

                                // DOWN and the main toggles update at once. UP, TO_PRIVATE and
                                // TO_PUBLIC first ask for the shop's capacity, and the update
                                // continues in showProductCapacity. DELETE waits for a
                                // confirmation. Only DOWN and UP log an analytics event.
                                switch (item.getAction()) {
                                    case DOWN:
                                        AnalyticsManager.onEvent(mContext, "b_productcontrol_soldout");
                                        mPresenter.updateProductStatus(product, item.getAction());
                                        break;
                                    case CANCEL_MAIN:
                                    case SET_MAIN:
                                        mPresenter.updateProductStatus(product, item.getAction());
                                        break;
                                    case TO_PRIVATE:
                                    case TO_PUBLIC:
                                        mPresenter.getProductCapacity(product, item.getAction());
                                        break;
                                    case UP:
                                        AnalyticsManager.onEvent(mContext, "b_productcontrol_putaway");
                                        mPresenter.getProductCapacity(product, item.getAction());
                                        break;
                                    case DELETE:
                                        showDeleteDialog(product, item);
                                        break;
                                }
                            }
                        }).build();

                powerMenu.showAutoLocation(view);
            }
        });
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and load-more reuse mKeyWords; isRefresh tells the presenter
                // whether to replace the list or append to it.
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(true);
            }
        });
        mTvProductSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // Any editor action runs search() and returns true, so the action is consumed whether or
        // not it was the search key.
        mEtProductWords.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtProductWords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void doAction() {
        // Before the first search, the content state is shown, so the screen shows neither the
        // spinner nor the empty message.
        mLoadingLayout.showContent();
    }

    /**
     * A blank or whitespace-only input is ignored and sends no request. The adapter is cleared
     * before requesting, so showLoadingView sees an empty list and shows the full-screen spinner
     * for the new query.
     */
    private void search() {
        String words = StringUtils.trimString(mEtProductWords.getText());
        if (TextUtils.isEmpty(words)) {
            return;
        }
        hideSoftInputMethod();
        mAdapter.clear();
        mKeyWords = words;
        requestData(true);
    }

    private void requestData(boolean isRefresh) {
        // The spinner appears only when the adapter is empty. A refresh or load-more over existing
        // rows keeps the list visible and relies on the pull-refresh indicator.
        showLoadingView();
        mPresenter.requestData(mKeyWords, isRefresh);
    }

    @Override
    public void updateProductStatusSuccess(ProductAction operation) {
        // Only DOWN, TO_PRIVATE and SET_MAIN get a toast here. Other actions finish without a
        // message from this method.
        switch (operation) {
            case DOWN:
                ToastUtils.showShortToast(mContext, "下架成功");
                break;
            case TO_PRIVATE:
                ToastUtils.showShortToast(mContext, "成功转为私密");
                break;
            case SET_MAIN:
                ToastUtils.showShortToast(mContext, "已成功设为主营");
                break;
        }
    }

    @Override
    public void hideSoftInputMethod() {
        // Clearing focus first keeps the cursor off the field. Any exception from the input method
        // service is caught and printed, so hiding the keyboard never aborts the search.
        try {
            mEtProductWords.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtProductWords.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirmation dialog passes the menu item's DELETE action to the presenter only on the
     * positive button. The negative button just dismisses.
     */
    private void showDeleteDialog(final ProductSearch product, final PowerMenuItem item) {
        new AlertDialog.Builder(mContext)
                .setMessage("删除后数据无法恢复，确定删除吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.updateProductStatus(product, item.getAction());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult, final ProductSearch product) {
        final ShareInfo shareInfo = new ShareInfo();
        // The title and link are filled only when the template is non-empty and contains its
        // placeholder. Otherwise that ShareInfo field stays unset, while the text and image are
        // always copied.
        if (!TextUtils.isEmpty(shareInfoResult.getTitle()) && shareInfoResult.getTitle().contains("{productName}")) {
            shareInfo.setTitle(shareInfoResult.getTitle().replace("{productName}", product.getName()));
        }
        if (!TextUtils.isEmpty(shareInfoResult.getLink()) && shareInfoResult.getLink().contains("{id}")) {
            shareInfo.setTitleUrl(shareInfoResult.getLink().replace("{id}", product.getId()));
        }
        shareInfo.setText(shareInfoResult.getContent());
        shareInfo.setImageUrl(product.getPic());

        ProductShareDialog dialog = ProductShareDialog.newInstance(shareInfo);
        dialog.setOnLocalShareClickListener(new ProductShareDialog.OnLocalShareClickListener() {
            @Override
            public void onPromoteProductClick() {
                // Both local-share actions open the same route, differing only in the type query
                // value (1 or 2), and pass the same Product built from the share info.
                String url = "sylarel://promote" + "?type=1";
                Bundle bundle = new Bundle();
                bundle.putParcelable("product", convertToProduct(shareInfo, product));
                Router.create(url).getActivityRoute().addExtras(bundle).open(mContext);
            }

            @Override
            public void onClearProductClick() {
                String url = "sylarel://promote" + "?type=2";
                Bundle bundle = new Bundle();
                bundle.putParcelable("product", convertToProduct(shareInfo, product));
                Router.create(url).getActivityRoute().addExtras(bundle).open(mContext);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Builds a minimal Product for the promote route: the id, the share URL (which may be unset if
     * the link template had no {id}), and the list picture as the main picture.
     */
    private Product convertToProduct(ShareInfo shareInfo, ProductSearch productSearch) {
        Product product = new Product();
        product.setId(productSearch.getId());
        product.setUrl(shareInfo.getTitleUrl());
        Picture picture = new Picture();
        picture.setP(productSearch.getPic());
        product.setMainPic(picture);
        return product;
    }

    @Override
    public void showLoadingView() {
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        // The refresh indicator is stopped first so it does not keep spinning after a failed
        // request. The error page replaces the list only when there is nothing to show.
        mPullToRefreshRecyclerView.setRefreshing(false);
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onRefreshComplete() {
        // After a successful request, showEmptyView chooses between the empty message and the list
        // based on whether any rows arrived.
        mPullToRefreshRecyclerView.setRefreshing(false);
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItem) {
        // This switches load-more on or off for the pull-to-refresh list, using whatever the
        // presenter reports about further pages.
        mPullToRefreshRecyclerView.setHasMoreItems(hasMoreItem);
    }

    @Override
    public void replaceData(List list) {
        mAdapter.replaceAll(list);
    }

    @Override
    public void addData(List list) {
        mAdapter.addAll(list);
    }

    @Override
    public void showLimitDialog(final String buyVIPTitle) {
        new AlertDialog.Builder(mContext)
                .setMessage(buyVIPTitle)
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public void showProductCapacity(ProductSearch product, ProductAction item, ProductCapacityResponse
            productCapacityResponse) {
        // A missing VIP link becomes "", so the upgrade button routes an empty string. TO_PUBLIC
        // on a type-2 product always updates without a capacity check. TO_PRIVATE on a type-1
        // product updates when the selling count is at or below the capacity. Anything else is
        // blocked once the selling count reaches the capacity. Example: capacity 10 and selling
        // 10, UP on type 0 shows the dialog, and with selling 9 it updates.
        String link = TextUtils.isEmpty(productCapacityResponse.getBuyVIPLink()) ? "" : productCapacityResponse.getBuyVIPLink();
        if ((productCapacityResponse.getSellingProdCount() <= productCapacityResponse.getProdCapacity()
                && product.getType() == 1 && item == ProductAction.TO_PRIVATE)
                || (product.getType() == 2 && item == ProductAction.TO_PUBLIC)) {
            mPresenter.updateProductStatus(product, item);
        } else if (productCapacityResponse.getSellingProdCount() >= productCapacityResponse.getProdCapacity()) {
            showProductCapacityDialog(link);
        } else {
            mPresenter.updateProductStatus(product, item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductChangedEvent(ProductChangedEvent event) {
        // Both event handlers run on the main thread and ask for a delayed reload of the current
        // keyword.
        mPresenter.requestDataDelay(mKeyWords);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductRefreshEvent(RefreshProductEvent event) {
        mPresenter.requestDataDelay(mKeyWords);
    }

    /**
     * The positive button routes to the link from the capacity response. The negative button only
     * dismisses.
     */
    private void showProductCapacityDialog(final String link) {
        new AlertDialog.Builder(mContext)
                .setMessage("销售中的产品数量到达上限，升级会员或购买商铺扩容套餐提升上限~")
                .setNegativeButton("返回", null)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Routers.open(link, mContext);
                    }
                })
                .show();
    }

}
