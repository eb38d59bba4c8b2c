/*
 * Shows the products of one product type in a pull-to-refresh list and lets the merchant preview,
 * edit, promote, share and change the status of each one. It is the view side of
 * TypeDetailPresenter: list loads go out through requestData, and the presenter answers through
 * showTypeProductsDetail, setHasMoreItems and refreshComplete. Status changes start from a popup
 * menu for each product. DOWN, SET_MAIN and CANCEL_MAIN go straight to updateProductStatus, while
 * UP, TO_PUBLIC and TO_PRIVATE first fetch the shop's product capacity, which showProductCapacity
 * then checks. The type id and title arrive as intent extras written by start, and the shop id is
 * read from ShopManager.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.TypeDetailAdapter;
import cn.sylarel.merchants.app.store.model.ProdType;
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

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TypeDetailActivity extends BaseActivity<TypeDetailPresenter> implements TypeDetailContract.View,
        View.OnClickListener {

    /**
     * Extra keys written by start and read back in getExtras; TypeManageActivity uses the same
     * string values for its own extras.
     */
    private static final String KEY_TYPE_ID = "key_type_id";
    private static final String KEY_TYPE_TITLE= "key_type_title";

    private MaterialToolBar mToolbar;
    private LoadingLayout mLoadingLayout;
    private PullToRefreshRecyclerView mRecyclerView;
    private Button mBtnCreateNew;
    private Button mBtnManager;

    /**
     * Holds the loaded products; its data list decides whether the empty view shows and whether
     * batch management may open.
     */
    private TypeDetailAdapter mAdapter;

    private String mShopId;
    private String mTypeId;
    private String mTitle;

    @Override
    protected TypeDetailPresenter initPresenter() {
        return new TypeDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_type_detail;
    }

    @Override
    protected void assignViews() {
        mToolbar = findViewById(R.id.tool_bar_type);
        mLoadingLayout = findViewById(R.id.loading_layout_type_detail);
        mRecyclerView = findViewById(R.id.pull_to_refresh_type);
        mBtnCreateNew = findViewById(R.id.btn_type_create_new);
        mBtnManager = findViewById(R.id.btn_type_batch_manager);
        mLoadingLayout.setEmptyText(getString(R.string.type_detail_empty_tips))
                .setEmptyImage(R.drawable.error);
        // The pull-to-refresh widget wraps a RecyclerView, so the layout manager and adapter are
        // set on its inner view.
        mRecyclerView.getRefreshView().setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TypeDetailAdapter(mContext);
        mRecyclerView.getRefreshView().setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mBtnCreateNew.setOnClickListener(this);
        mBtnManager.setOnClickListener(this);
        // Pull-down passes isRefresh true, so the adapter content is replaced; load-more passes
        // false, so the returned rows are appended (see showTypeProductsDetail).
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
        mAdapter.setProductClickListener(new TypeDetailAdapter.OnProductClickListener() {
            @Override
            public void onPreview(TypeProduct typeProduct) {
                // The link is a template: each placeholder it contains is substituted in turn, so
                // a link holding {productId} and {token} ends up with the product id and the
                // account token, and placeholders that are absent are skipped.
                String url = typeProduct.getLink();
                if (url.contains("{productId}")) {
                    url = url.replace("{productId}", typeProduct.getId());
                }
                if (url.contains("{token}")) {
                    url = url.replace("{token}", AccountManager.getInstance().getToken());
                }
                if (url.contains("{ttid}")) {
                    url = url.replace("{ttid}", ParamsManager.getTTID());
                }
                Routers.open(url, mActivity);
            }

            @Override
            public void onEdit(TypeProduct typeProduct) {
                AddProductActivity.start(mActivity, typeProduct.getId());
            }

            @Override
            public void onPromote(TypeProduct typeProduct) {
                mPresenter.promoteProduct(typeProduct);
            }

            @Override
            public void onSetting(View view, TypeProduct typeProduct) {
                // Menu entries depend on the product status: 1 gives DOWN, DELETE, TO_PRIVATE and
                // then either CANCEL_MAIN or SET_MAIN by isMain; 2 gives DOWN, DELETE and
                // TO_PUBLIC; 0 gives UP, DELETE and TO_PRIVATE; any other status builds a menu
                // with no items.
                PowerMenu.Builder builder = new PowerMenu.Builder(mContext);
                if (typeProduct.getStatus() == 1) {
                    builder.addItem(new PowerMenuItem("下架", ProductAction.DOWN));
                    builder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                    builder.addItem(new PowerMenuItem("转为私密", ProductAction.TO_PRIVATE));
                    if (typeProduct.isMain()) {
                        builder.addItem(new PowerMenuItem("取消主营", ProductAction.CANCEL_MAIN));
                    } else {
                        builder.addItem(new PowerMenuItem("设为主营", ProductAction.SET_MAIN));
                    }
                } else if (typeProduct.getStatus() == 2) {
                    builder.addItem(new PowerMenuItem("下架", ProductAction.DOWN));
                    builder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                    builder.addItem(new PowerMenuItem("公开上架", ProductAction.TO_PUBLIC));
                } else if (typeProduct.getStatus() == 0) {
                    builder.addItem(new PowerMenuItem("上架", ProductAction.UP));
                    builder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                    builder.addItem(new PowerMenuItem("转为私密", ProductAction.TO_PRIVATE));
                }
                builder.setShowBackground(false)
                        .setFocusable(false)
                        .setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int position, PowerMenuItem item) {
                                // DOWN, SET_MAIN and CANCEL_MAIN change status at once; UP,
                                // TO_PUBLIC and TO_PRIVATE first request the capacity so that
                                // showProductCapacity can stop them when the shop is full; DELETE
                                // waits for confirmation in showDeleteDialog.
                                switch (item.getAction()) {
                                    case DOWN:
                                        AnalyticsManager.onEvent(mContext, "b_productcontrol_soldout");
                                        mPresenter.updateProductStatus(typeProduct.getId(), item.getAction());
                                        break;
                                    case UP:
                                        AnalyticsManager.onEvent(mContext, "b_productcontrol_putaway");
                                        mPresenter.getProductCapacity(typeProduct, item.getAction());
                                        break;
                                    case TO_PUBLIC:
                                    case TO_PRIVATE:
                                        mPresenter.getProductCapacity(typeProduct, item.getAction());
                                        break;
                                    case SET_MAIN:
                                    case CANCEL_MAIN:
                                        mPresenter.updateProductStatus(typeProduct.getId(), item.getAction());
                                        break;
                                    case DELETE:
                                        showDeleteDialog(typeProduct, item);
                                        break;
                                }
                            }
                        }).build().showAutoLocation(view);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // The shop id is taken from ShopManager rather than the intent, so only the type id and
        // title depend on the launcher.
        mShopId = ShopManager.getInstance().getShopId();
        mTypeId = extras.getString(KEY_TYPE_ID);
        mTitle = extras.getString(KEY_TYPE_TITLE);
        mToolbar.setTitle(mTitle);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Left empty; the list load happens in onResume, which runs on first display and again on
     * every return to this screen.
     */
    @Override
    protected void doAction() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from scratch on each resume makes edits made in AddProductActivity or
        // TypeManageActivity show up when the user comes back.
        requestData(true);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_type_create_new) {
            AnalyticsManager.onEvent(mContext, "b_pd_newproduct");
            // "0" is the uncategorized type
            if (TextUtils.equals(mTypeId, "0")) {
                AddProductActivity.start(mActivity);
            } else {
                // A real type is passed as a one-element list so that the new product starts out
                // assigned to this type.
                ArrayList<ProdType> list = new ArrayList<>();
                list.add(new ProdType(mTypeId, mTitle));
                AddProductActivity.start(mActivity, list);
            }
        } else if (i == R.id.btn_type_batch_manager) {
            AnalyticsManager.onEvent(mContext, "b_pd_editclass");
            // Batch management is refused with a toast while the adapter holds no products.
            if (mAdapter.getDataList() == null || mAdapter.getDataList().size() == 0) {
                ToastUtils.showShortToast(mContext, "老板，先添加几个产品吧～");
                return;
            }
            TypeManageActivity.start(mActivity, mTypeId, mTitle);
        }
    }

    /**
     * Launch helper that packs the type id and title under the keys that getExtras reads.
     */
    public static void start(Activity activity, String typeId, String title) {
        Intent intent = new Intent(activity, TypeDetailActivity.class);
        intent.putExtra(KEY_TYPE_ID, typeId);
        intent.putExtra(KEY_TYPE_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * Single entry point for list loading, used by pull-to-refresh, load-more, onResume and
     * showPutAwaySuccess; isRefresh is handed to the presenter unchanged.
     */
    public void requestData(boolean isRefresh) {
        mPresenter.loadProductListByType(mShopId, mTypeId, isRefresh);
    }

    @Override
    public void showTypeProductsDetail(boolean isRefresh, List<TypeProduct> list) {
        // The empty check below uses the adapter's total after merging, so an empty load-more page
        // keeps the earlier rows on screen.
        if (isRefresh) {
            mAdapter.replaceAll(list);
        } else {
            mAdapter.addAll(list);
        }
        if (mAdapter.getDataList() == null || mAdapter.getDataList().size() == 0) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mRecyclerView.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void showShareDialog(ShareInfoResult result, TypeProduct product) {
        ShareInfo shareInfo = new ShareInfo();
        // Title and link are set only when the share template contains its placeholder; otherwise
        // that field is left unset rather than filled with the raw template. The image comes from
        // the product itself, not from the share result.
        if (!TextUtils.isEmpty(result.getTitle()) && result.getTitle().contains("{productName}")) {
            shareInfo.setTitle(result.getTitle().replace("{productName}", product.getName()));
        }
        if (!TextUtils.isEmpty(result.getLink()) && result.getLink().contains("{id}")) {
            shareInfo.setTitleUrl(result.getLink().replace("{id}", product.getId()));
        }
        shareInfo.setText(result.getContent());
        shareInfo.setImageUrl(product.getPic().getP());
        ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
    }

    @Override
    public void refreshComplete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showPutAwaySuccess() {
        requestData(true);
    }

    /**
     * Unlike showPutAwaySuccess, this only shows a toast; the list is not reloaded here.
     */
    @Override
    public void updateProductStatusSuccess(ProductAction action) {
        ToastUtils.showShortToast(mContext, "操作成功");
    }

    @Override
    public void showLimitDialog(String message) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public void showProductCapacity(final TypeProduct product, ProductAction action,
                                    ProductCapacityResponse capacityResponse) {
        // A null or empty upgrade link becomes "", so the dialog always has a non-null url to
        // open.
        final String url = TextUtils.isEmpty(capacityResponse.getBuyVIPLink()) ? "" : capacityResponse.getBuyVIPLink();
        // Status 2 with TO_PUBLIC, or status 1 with TO_PRIVATE while the selling count is at most
        // the capacity, updates at once; otherwise a selling count at or above capacity opens the
        // upgrade dialog, and anything else updates. With capacity 10: UP at 10 selling shows the
        // dialog, UP at 9 selling updates, and status 1 TO_PRIVATE at 12 selling misses the first
        // branch and shows the dialog.
        if ((capacityResponse.getSellingProdCount() <= capacityResponse.getProdCapacity()
                && product.getStatus() == 1 && action == ProductAction.TO_PRIVATE)
                || (product.getStatus() == 2 && action == ProductAction.TO_PUBLIC)) {
            mPresenter.updateProductStatus(product.getId(), action);
        } else if (capacityResponse.getSellingProdCount() >= capacityResponse.getProdCapacity()) {
            showProductCapacityDialog(url);
        } else {
            mPresenter.updateProductStatus(product.getId(), action);
        }
    }

    /**
     * Only the dialog's positive button logs the delete event and sends the DELETE action;
     * cancelling sends nothing.
     */
    private void showDeleteDialog(final TypeProduct product, final PowerMenuItem menuItem) {
        new AlertDialog.Builder(mContext)
                .setMessage("删除后数据无法恢复，确定删除吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsManager.onEvent(mContext, "b_productcontrol_delete");
                        mPresenter.updateProductStatus(product.getId(), menuItem.getAction());
                    }
                }).setNegativeButton("取消", null)
                .show();
    }

    /**
     * The url may be "" when the capacity response had no upgrade link; it is passed to
     * Routers.open unchanged.
     */
    private void showProductCapacityDialog(final String url) {
        new AlertDialog.Builder(mContext)
                .setMessage("销售中的产品数量到达上限，升级会员或购买商铺扩容套餐提升上限~")
                .setNegativeButton("返回", null)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Routers.open(url, mContext);
                    }
                })
                .show();
    }
}
