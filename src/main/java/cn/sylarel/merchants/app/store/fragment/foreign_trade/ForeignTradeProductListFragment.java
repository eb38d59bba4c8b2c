/*
 * Shows one tab of foreign-trade products, either listed or unlisted as chosen by the status
 * passed to newInstance, and drives single and batch actions on them through the presenter. Loads
 * go through requestData, which always asks for the page and for capacity figures together. In
 * edit mode, read from the static ForeignTradeProductActivity.isEditState, a bottom bar offers
 * select-all, list/unlist, delete and batch category moves. Selection lives on each Product, and
 * currentNum mirrors how many are selected, so every path that changes selection must also update
 * that counter. EventBus events and un-hiding trigger reloads or bar updates, but only while the
 * fragment is visible.
 */
package cn.sylarel.merchants.app.store.fragment.foreign_trade;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.event.RefreshProductEvent;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.BatchEditCategoryActivity;
import cn.sylarel.merchants.app.store.activity.en.EnAddProductActivity;
import cn.sylarel.merchants.app.store.activity.foreign_trade.ForeignTradeProductActivity;
import cn.sylarel.merchants.app.store.activity.foreign_trade.ForeignTradeProductPreviewActivity;
import cn.sylarel.merchants.app.store.adapter.ForeignTradeProductListAdapter;
import cn.sylarel.merchants.app.store.dialog.ForeignTradeProductShareDialog;
import cn.sylarel.merchants.app.store.model.ProductAction;
import cn.sylarel.merchants.app.store.model.event.ProductChangedEvent;
import cn.sylarel.merchants.app.store.model.event.ProductStateChangedEvent;
import cn.sylarel.merchants.app.store.model.response.Product;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.presenter.ForeginTradeProductListContract;
import cn.sylarel.merchants.app.store.presenter.ForeginTradeProductListPresenter;
import cn.sylarel.merchants.app.store.widgets.powermenu.OnMenuItemClickListener;
import cn.sylarel.merchants.app.store.widgets.powermenu.PowerMenu;
import cn.sylarel.merchants.app.store.widgets.powermenu.PowerMenuItem;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeProductListFragment extends BaseListFragment<Product, ForeginTradeProductListPresenter> implements ForeginTradeProductListContract.View {

    private static final String KEY_STATUS = "STATUS";
    public static final int STATUS_PUBLIC = 1;
    public static final int STATUS_OUT = 0;
    /**
     * Request code for the batch-move flow; nothing in this fragment reads it.
     */
    private static final int REQUEST_CODE_MOVE_PRODUCT = 10011;

    /**
     * Holds STATUS_PUBLIC or STATUS_OUT, read from the arguments, and chooses menu items, batch
     * action and empty-view text.
     */
    private int mStatus;
    private CheckedTextView ctvProductSelectAll;
    private TextView tvProductProductState;
    private TextView tvProductDelete;
    private TextView tvProductProductMore;
    /**
     * Count of selected products. It is raised and lowered by onSelected, set to the list size or
     * 0 by select-all, recounted by showChecked and reset by initButtonState.
     */
    private int currentNum = 0;

    /**
     * The status goes into the arguments bundle so that getExtras can read it back, including
     * after the fragment is recreated.
     */
    public static ForeignTradeProductListFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        ForeignTradeProductListFragment fragment = new ForeignTradeProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_foreign_trade_product;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        // Adds a 10dp gap between cards, converted to pixels for the device density.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, getResources().getColor(R.color.color_F4F4F4), CommonUtil.dip2px(mContext, 10.0F)));
        ctvProductSelectAll = (CheckedTextView) view.findViewById(R.id.ctv_product_select_all);
        tvProductProductState = (TextView) view.findViewById(R.id.tv_product_product_state);
        tvProductDelete = (TextView) view.findViewById(R.id.tv_product_delete);
        tvProductProductMore = (TextView) view.findViewById(R.id.tv_product_product_more);
    }

    @Override
    protected QuickRecyclerAdapter<Product> createAdapter() {
        return new ForeignTradeProductListAdapter(getContext());
    }

    @Override
    protected void requestData(boolean clear) {
        mPresenter.requestData(clear);
        mPresenter.getProductCapacitys();
    }

    @Override
    protected ForeginTradeProductListPresenter initPresenter() {
        return new ForeginTradeProductListPresenter();
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // throttleFirst passes the first click and drops any more for 500 ms, so a double tap
        // toggles only once. The same throttle is on every bottom-bar button.
        RxView.clicks(ctvProductSelectAll).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The click flips the checked state itself, and that state is then copied to every
                // loaded product.
                ctvProductSelectAll.setChecked(!ctvProductSelectAll.isChecked());
                for (Product p : ((ForeignTradeProductListAdapter) mAdapter).getData()) {
                    p.setSelected(ctvProductSelectAll.isChecked());
                }
                // Keeps the counter in line with the copied state. For example, selecting all of
                // 12 loaded products sets currentNum to 12.
                if (ctvProductSelectAll.isChecked()) {
                    currentNum = ((ForeignTradeProductListAdapter) mAdapter).getData().size();
                } else {
                    currentNum = 0;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        RxView.clicks(tvProductProductState).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Requires at least one selection; otherwise a toast asks the user to choose
                // products first.
                if (currentNum > 0) {
                    StringBuilder sb = new StringBuilder();
                    ProductAction productAction;
                    // Builds a comma-joined id list that keeps a trailing comma. For example,
                    // selected ids 7 and 9 give "7,9,".
                    for (Product p : ((ForeignTradeProductListAdapter) mAdapter).getData()) {
                        if (p.isSelected()) {
                            sb.append(p.getId()).append(",");
                        }
                    }
                    // Listing unlisted products goes through a capacity check with the selected
                    // count first. Unlisting from the listed tab goes straight to a status update.
                    if (mStatus == STATUS_OUT) {
                        productAction = ProductAction.UP;
                        mPresenter.getProductCapacity(currentNum, sb.toString(), productAction);
                    } else {
                        productAction = ProductAction.DOWN;
                        mPresenter.updateProductStatus(sb.toString(), productAction);
                    }
                } else {
                    ToastUtils.showShortToast(mActivity, "请先选择产品");
                }
            }
        });
        RxView.clicks(tvProductDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (currentNum > 0) {
                    // The confirmation message states how many products will be deleted, taken
                    // from currentNum.
                    new AlertDialog.Builder(mContext).setMessage("确定删除这" + currentNum + "个产品？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StringBuilder sb = new StringBuilder();
                            for (Product p : ((ForeignTradeProductListAdapter) mAdapter).getData()) {
                                if (p.isSelected()) {
                                    sb.append(p.getId()).append(",");
                                }
                            }
                            mPresenter.updateProductStatus(sb.toString(), ProductAction.DELETE);
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    ToastUtils.showShortToast(mActivity, "请先选择产品");
                }
            }
        });
        RxView.clicks(tvProductProductMore).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (currentNum > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (Product p : ((ForeignTradeProductListAdapter) mAdapter).getData()) {
                        if (p.isSelected()) {
                            sb.append(p.getId()).append(",");
                        }
                    }
                    // Opens batch category editing with the id list, the count and the tab status.
                    BatchEditCategoryActivity.start(mActivity, sb.toString(), currentNum,mStatus);
                } else {
                    ToastUtils.showShortToast(mActivity, "请先选择产品");
                }
            }
        });


        ((ForeignTradeProductListAdapter) mAdapter).setProductClickListener(new ForeignTradeProductListAdapter.OnProductClickListener() {
            @Override
            public void onPreview(Product product) {
                AnalyticsManager.onEvent(mContext, "b_preview");
                ForeignTradeProductPreviewActivity.start(mContext, product);
            }

            @Override
            public void onEdit(Product product) {
                // Passes the tab status along with the id so the editor knows which list the
                // product came from.
                EnAddProductActivity.start(getActivity(), product.getId(), mStatus);
            }

            @Override
            public void onSettingClick(View view, final Product product) {
                // The menu entries depend on the tab: listed products can be unlisted or deleted,
                // and unlisted ones can be listed or deleted. Any other status gives an empty
                // menu.
                PowerMenu.Builder builder = new PowerMenu.Builder(mContext);
                if (mStatus == STATUS_PUBLIC) {
                    builder.addItem(new PowerMenuItem("下架", ProductAction.DOWN));
                    builder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                } else if (mStatus == STATUS_OUT) {
                    builder.addItem(new PowerMenuItem("上架", ProductAction.UP));
                    builder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                }
                final PowerMenu powerMenu = builder.setShowBackground(false)
                        .setFocusable(false)
                        .setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int position, PowerMenuItem item) {
                                switch (item.getAction()) {
                                    case UP:
                                        AnalyticsManager.onEvent(mContext, "b_productcontrol_putaway");
                                        // Listing one product passes a count of 1 to the capacity
                                        // check, the same route the batch path takes with
                                        // currentNum.
                                        mPresenter.getProductCapacity(1, product.getId(), item.getAction());
                                        break;
                                    case DOWN:
                                        AnalyticsManager.onEvent(mContext, "b_productcontrol_soldout");
                                        mPresenter.updateProductStatus(product.getId(), item.getAction());
                                        break;
                                    case DELETE:
                                        // Deletion asks for confirmation first, and the status
                                        // update happens only from the dialog.
                                        showDeleteDialog(product, item);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .build();
                powerMenu.showAutoLocation(view);
            }

            @Override
            public void onSelected(boolean selectd) {
                if (selectd) {
                    currentNum++;
                } else {
                    currentNum--;
                }
                if (((ForeignTradeProductListAdapter) mAdapter).getData().size() <= currentNum) {
                    ctvProductSelectAll.setChecked(true);
                } else {
                    ctvProductSelectAll.setChecked(false);
                }
            }

            @Override
            public void onShare(Product product) {
                ForeignTradeProductShareDialog.newInstance(product).show(getFragmentManager());
            }

        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mStatus = extras.getInt(KEY_STATUS);
        ((ForeignTradeProductListAdapter) mAdapter).setStatus(mStatus);
        mPresenter.setStatus(mStatus);
        switch (mStatus) {
            case STATUS_PUBLIC:
                mLoadingLayout.setEmptyImage(R.drawable.ic_product_empty).setEmptyText(getString(R.string.empty_product));
                break;
            case STATUS_OUT:
                mLoadingLayout.setEmptyImage(R.drawable.ic_product_empty).setEmptyText(getString(R.string.empty_product_out));
                break;
            default:
                break;
        }
    }

    @Override
    protected void doAction() {
        // The first load shows the loading view and clears any existing data.
        showLoadingView();
        requestData(true);
    }

    /**
     * Confirms before deleting one product from the settings menu. The menu item supplies the
     * action passed to the presenter.
     */
    private void showDeleteDialog(final Product product, final PowerMenuItem menuItem) {
        new AlertDialog.Builder(mContext).setMessage("删除后数据无法恢复，确定删除吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsManager.onEvent(mContext, "b_productcontrol_delete");
                mPresenter.updateProductStatus(product.getId(), menuItem.getAction());
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Syncs the bottom bar with the shared edit flag. Edit mode disables pull-to-refresh and shows
     * the tab's action label. Leaving edit mode clears every selection and the counter, so no
     * selection survives into normal browsing.
     */
    private void initButtonState() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLoadingLayout.getLayoutParams();
        if (ForeignTradeProductActivity.isEditState) {
            mPullToRefreshRecyclerView.setEnabled(false);
            ctvProductSelectAll.setVisibility(View.VISIBLE);
            tvProductDelete.setVisibility(View.VISIBLE);
            if (mStatus == STATUS_PUBLIC) {
                tvProductProductState.setVisibility(View.VISIBLE);
                tvProductProductState.setText(getString(R.string.off_shelf));
            } else if (mStatus == STATUS_OUT) {
                tvProductProductState.setVisibility(View.VISIBLE);
                tvProductProductState.setText(getString(R.string.on_sale));
            }
        } else {
            mPullToRefreshRecyclerView.setEnabled(true);
            for (Product p : ((ForeignTradeProductListAdapter) mAdapter).getData()) {
                p.setSelected(false);
            }
            currentNum = 0;
            ctvProductSelectAll.setChecked(false);
            ctvProductSelectAll.setVisibility(View.GONE);
            tvProductProductState.setVisibility(View.GONE);
            tvProductDelete.setVisibility(View.GONE);
        }
        // Rebinds every row so the item views pick up the edit-mode and selection changes.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProductCapacitys(ProductCapacityResponse response) {

    }

    @Override
    public void updateProductStatusSuccess(ProductAction action) {
        // After any status change the capacity figures are fetched again, since listing or
        // unlisting changes them.
        mPresenter.getProductCapacitys();
        ToastUtils.showShortToast(mContext, "操作成功");
    }

    @Override
    public void showLimitDialog(String message) {
        new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton("知道了", null).show();
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtils.showShortToast(mContext, "操作成功");
    }

    @Override
    public void showChecked() {
        if (ForeignTradeProductActivity.isEditState) {
            List<Product> lists = ((ForeignTradeProductListAdapter) mAdapter).getData();
            currentNum = 0;
            for (Product p : lists) {
                if (p.isSelected()) {
                    currentNum++;
                }
            }
            if (lists.size() <= currentNum) {
                ctvProductSelectAll.setChecked(true);
            } else {
                ctvProductSelectAll.setChecked(false);
            }
        }
    }

    /**
     * Called with the presenter's capacity response for a pending list request. It forwards the
     * same id list and action to updateProductStatus.
     */
    @Override
    public void showProductCapacity(int selectNum, String allProductId, ProductAction action, ProductCapacityResponse body) {
        if (!TextUtils.isEmpty(body.getBuyVIPLink())) {
            body.getBuyVIPLink();
        }
        if (body.getSellingProdCount() <= body.getProdCapacity()
                && (mStatus == STATUS_PUBLIC && action == ProductAction.TO_PRIVATE || action == ProductAction.TO_PUBLIC)) {
            mPresenter.updateProductStatus(allProductId, action);
        } else {
            mPresenter.updateProductStatus(allProductId, action);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initButtonState();
            if (mPresenter != null)
                requestData(true);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductChangedEvent(ProductChangedEvent event) {
        if (!isHidden()) {
            requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductRefreshEvent(RefreshProductEvent event) {
        if (!isHidden()) {
            requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductStateChangedEvent(ProductStateChangedEvent event) {
        if (!isHidden()) {
            initButtonState();
        }
    }
}
