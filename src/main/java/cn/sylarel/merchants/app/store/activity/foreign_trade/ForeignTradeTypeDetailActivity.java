/*
 * Shows the products of one type in a pull-to-refresh list and turns each row's menu and button
 * callbacks into presenter calls. The presenter answers through the View methods.
 * showTypeProductsDetail fills or extends the list, refreshComplete and setHasMoreItems drive the
 * refresh widget, and showProductCapacity decides whether a put-away goes ahead. mShopId and
 * mTypeId are read once in getExtras and sent with every load. Loading starts from onResume rather
 * than doAction.
 */
package cn.sylarel.merchants.app.store.activity.foreign_trade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.AddProductActivity;
import cn.sylarel.merchants.app.store.adapter.ForeignTradeTypeDetailAdapter;
import cn.sylarel.merchants.app.store.model.ProductAction;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.model.response.TypeProduct;
import cn.sylarel.merchants.app.store.presenter.TypeDetailContract;
import cn.sylarel.merchants.app.store.presenter.TypeDetailPresenter;
import cn.sylarel.merchants.app.store.widgets.powermenu.OnMenuItemClickListener;
import cn.sylarel.merchants.app.store.widgets.powermenu.PowerMenu;
import cn.sylarel.merchants.app.store.widgets.powermenu.PowerMenuItem;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Lists the products of one type with pull-to-refresh and paging, plus per-product preview, edit,
 * promote, shelve, unshelve and delete.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeTypeDetailActivity extends BaseActivity<TypeDetailPresenter> implements TypeDetailContract.View {

    private PullToRefreshRecyclerView mRecyclerView;
    private LoadingLayout mLoadingLayout;
    private ForeignTradeTypeDetailAdapter mAdapter;
    /**
     * The id of the type whose products are listed; it is passed to the presenter on every load
     * and never changes after getExtras.
     */
    private String mTypeId;
    /**
     * These two keys are shared by start and getExtras, so a renamed key must change in both
     * places.
     */
    private static final String KEY_TYPE_ID = "key_type_id";
    private static final String KEY_TYPE_TITLE = "key_type_title";
    private MaterialToolBar mToolbar;
    /**
     * Used only to set the toolbar title; nothing else reads it.
     */
    private String mTitle;
    private String mShopId;

    /**
     * Launched with startActivity and no request code, so this screen sends no result back to the
     * caller.
     */
    public static void start(Activity activity, String typeId, String title) {
        Intent intent = new Intent(activity, ForeignTradeTypeDetailActivity.class);
        intent.putExtra(KEY_TYPE_ID, typeId);
        intent.putExtra(KEY_TYPE_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected TypeDetailPresenter initPresenter() {
        // The presenter built here is the mPresenter that every listener and callback below uses.
        return new TypeDetailPresenter();
    }

    /**
     * Nothing is loaded here; onResume loads instead, so the list is refetched every time the
     * screen returns to the foreground, for example after editing a product.
     */
    @Override
    protected void doAction() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_foreign_trade_type_detail;
    }

    @Override
    protected void assignViews() {
        mToolbar = findViewById(R.id.tool_bar_type);
        mLoadingLayout = findViewById(R.id.loading_layout_type_detail);
        mRecyclerView = findViewById(R.id.pull_to_refresh_type);
        mLoadingLayout.setEmptyText(getString(R.string.type_detail_empty_tips))
                .setEmptyImage(R.drawable.error);
        // The pull-to-refresh widget wraps an inner RecyclerView reached through getRefreshView,
        // and the layout manager, divider and adapter all go on that inner view.
        mRecyclerView.getRefreshView().setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ForeignTradeTypeDetailAdapter(mContext);
        // The divider is 10dp tall in a light colour, which spaces the rows apart rather than
        // drawing a thin line.
        mRecyclerView.getRefreshView().addItemDecoration(new DividerItemDecoration(mContext, getResources().getColor(R.color.color_F4F4F4),
                CommonUtil.dip2px(mContext, 10)));
        mRecyclerView.getRefreshView().setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        // A pull-down requests with isRefresh true, which replaces the list. Scrolling to the end
        // requests with false, which appends the next page.
        mRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        mAdapter.setProductClickListener(new ForeignTradeTypeDetailAdapter.OnProductClickListener() {
            @Override
            public void onPreview(TypeProduct typeProduct) {
                // Placeholders are filled only when present; a link without them opens unchanged.
                String skipUrl = typeProduct.getLink();
                // For example, a link ending "detail?id={productId}" for a product with id "12"
                // becomes "detail?id=12" before it is opened.
                if (skipUrl.contains("{productId}")) {
                    skipUrl = skipUrl.replace("{productId}", typeProduct.getId());
                }
                if (skipUrl.contains("{token}")) {
                    // The current login token goes straight into the link, so the opened page
                    // receives the user's session token.
                    skipUrl = skipUrl.replace("{token}", AccountManager.getInstance().getToken());
                }
                if (skipUrl.contains("{ttid}")) {
                    skipUrl = skipUrl.replace("{ttid}", ParamsManager.getTTID());
                }
                Routers.open(skipUrl, mActivity);
            }

            @Override
            public void onEdit(TypeProduct typeProduct) {
                // The edit screen gets only the product id; the list picks up any changes through
                // the reload in onResume when this screen returns.
                AddProductActivity.start(mActivity, typeProduct.getId());
            }

            @Override
            public void onPromote(TypeProduct typeProduct) {
                mPresenter.promoteProduct(typeProduct);
            }

            @Override
            public void onSetting(View view, final TypeProduct typeProduct) {
                final PowerMenu.Builder builder = new PowerMenu.Builder(mContext);
                // Statuses 1 and 2 get the same menu and status 0 gets "上架". Any other status
                // produces a menu with no items.
                if (typeProduct.getStatus() == 1) {
                    builder.addItem(new PowerMenuItem("下架", ProductAction.DOWN));
                    builder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                } else if (typeProduct.getStatus() == 2) {
                    builder.addItem(new PowerMenuItem("下架", ProductAction.DOWN));
                    builder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                } else if (typeProduct.getStatus() == 0) {
                    builder.addItem(new PowerMenuItem("上架", ProductAction.UP));
                    builder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                }
                // Each item carries its ProductAction, and the click handler switches on that
                // action rather than on the position, so the order of items does not matter.
                builder.setShowBackground(false).setFocusable(false)
                        .setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int position, PowerMenuItem item) {

                                switch (item.getAction()) {
                                    case DELETE:
                                        showDeleteDialog(typeProduct, item);
                                        break;
                                    // Shelving first asks for the product capacity. The decision
                                    // to update or show the limit dialog is made in
                                    // showProductCapacity.
                                    case UP:
                                        AnalyticsManager.onEvent(mContext, "b_productcontrol_putaway");
                                        mPresenter.getProductCapacity(typeProduct, item.getAction());
                                        break;
                                    case DOWN:
                                        AnalyticsManager.onEvent(mContext, "b_productcontrol_soldout");
                                        // Taking a product down needs no capacity check and no
                                        // confirmation, so it goes straight to the status update.
                                        mPresenter.updateProductStatus(typeProduct.getId(), item.getAction());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).build().showAutoLocation(view);
            }
        });
    }

    /**
     * Uses mToolbar, so assignViews must have run before this.
     */
    @Override
    protected void getExtras(Bundle extras) {
        mShopId = ShopManager.getInstance().getShopId();
        mTypeId = extras.getString(KEY_TYPE_ID);
        mTitle = extras.getString(KEY_TYPE_TITLE);
        mToolbar.setTitle(mTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads with isRefresh true. Because that replaces the
        // whole list, any pages added by load-more are dropped.
        requestData(true);
    }

    /**
     * The same flag comes back in showTypeProductsDetail, where true replaces the list and false
     * appends to it.
     */
    public void requestData(boolean isRefresh) {
        // Every load goes through here, including the initial one, pull-down, load-more and the
        // reload after a status change.
        mPresenter.loadProductListByType(mShopId, mTypeId, isRefresh);
    }

    @Override
    public void showTypeProductsDetail(boolean isRefresh, List<TypeProduct> list) {
        if (isRefresh) {
            // A refresh replaces the list with this page, even when the page is empty. In that
            // case the check below then shows the empty view.
            mAdapter.replaceAll(list);
        } else {
            // A load-more page is appended after the existing rows, and an empty page leaves the
            // list as it was.
            mAdapter.addAll(list);
        }
        // Checked against the whole adapter list, not just the new page, so an empty later page
        // does not blank a populated list.
        if (mAdapter.getDataList() == null || mAdapter.getDataList().size() == 0) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void setHasMoreItems(boolean hasMore) {
        mRecyclerView.setHasMoreItems(hasMore);
    }

    @Override
    public void showShareDialog(ShareInfoResult result, TypeProduct typeProduct) {
        ShareInfo shareInfo = new ShareInfo();
        // Title and link are set only when the template contains its placeholder; otherwise they
        // stay unset rather than taking the raw value. Text and image are always set.
        if (!TextUtils.isEmpty(result.getTitle()) && result.getTitle().contains("{productName}")) {
            // For example, a title of "Buy {productName} today" for a product named "Lamp" becomes
            // "Buy Lamp today".
            shareInfo.setTitle(result.getTitle().replace("{productName}", typeProduct.getName()));
        }
        if (!TextUtils.isEmpty(result.getLink()) && result.getLink().contains("{id}")) {
            shareInfo.setTitleUrl(result.getLink().replace("{id}", typeProduct.getId()));
        }
        shareInfo.setText(result.getContent());
        // The share image is taken from the product's picture object rather than from the share
        // template.
        shareInfo.setImageUrl(typeProduct.getPic().getP());
        ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
    }

    @Override
    public void refreshComplete() {
        // Stops the pull-down indicator; it is kept apart from showTypeProductsDetail so the
        // presenter can end a refresh without delivering a list.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showPutAwaySuccess() {
        // The presenter calls this on every successful status change (put-away, take-down,
        // delete), so the list reloads after each.
        requestData(true);
    }

    @Override
    public void updateProductStatusSuccess(ProductAction action) {
        // Only shows a toast; the list is reloaded separately by showPutAwaySuccess.
        ToastUtils.showShortToast(mContext, "操作成功");
    }

    @Override
    public void showLimitDialog(String message) {
        // The message text comes from the presenter. The single button has no listener, so it only
        // closes the dialog.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public void showProductCapacity(TypeProduct typeProduct, ProductAction action, ProductCapacityResponse response) {
        // A missing upgrade link becomes "", which the dialog button still opens.
        String url = TextUtils.isEmpty(response.getBuyVIPLink()) ? "" : response.getBuyVIPLink();
        // For UP, the only action this screen sends here, neither first condition holds. The
        // result then depends only on the count. With a capacity of 50, 50 selling shows the limit
        // dialog and 49 selling updates the status.
        if ((response.getSellingProdCount() <= response.getProdCapacity() && typeProduct.getStatus() == 1
                && action == ProductAction.TO_PRIVATE)
                || (typeProduct.getStatus() == 2 && action == ProductAction.TO_PUBLIC)) {
            // This branch and the final else both send the update; they differ only in which cases
            // reach them.
            mPresenter.updateProductStatus(typeProduct.getId(), action);
        } else if (response.getSellingProdCount() >= response.getProdCapacity()) {
            showProductCapacityDialog(url);
        } else {
            // Reached only when the selling count is below capacity, for example 9 selling against
            // a capacity of 10.
            mPresenter.updateProductStatus(typeProduct.getId(), action);
        }
    }

    /**
     * A delete is sent only after confirmation; item carries the DELETE action.
     */
    private void showDeleteDialog(final TypeProduct typeProduct, final PowerMenuItem item) {
        // The negative button has no listener, so cancelling just closes the dialog and sends
        // nothing.
        new AlertDialog.Builder(mContext)
                .setMessage("删除后数据无法恢复，确定删除吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsManager.onEvent(mContext, "b_productcontrol_delete");
                        mPresenter.updateProductStatus(typeProduct.getId(), item.getAction());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showProductCapacityDialog(final String url) {
        new AlertDialog.Builder(mContext)
                .setMessage("销售中的产品数量到达上限，升级会员或购买商铺扩容套餐提升上限~")
                .setNegativeButton("返回", null)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The url may be the empty string set in showProductCapacity, and it is
                        // passed to the router unchanged.
                        Routers.open(url, mContext);
                    }
                })
                .show();
    }
}
