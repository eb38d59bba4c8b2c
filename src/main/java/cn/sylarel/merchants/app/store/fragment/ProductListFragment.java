/*
 * Shows one tab of a merchant's product list, filtered by the status given at creation (draft,
 * off-shelf, public or private), and lets the user act on single products or on a batch picked in
 * edit mode. Loading, sorting and status changes go through ProductListPresenter, which reports
 * back through the View methods here, such as updateSort, showProductCapacity and showShareDialog.
 * The number of selected rows is kept in currentNum. The select-all box, each row's onSelected
 * callback, showChecked and initButtonState all update it, and the batch actions show a toast
 * instead of acting while it is zero. Edit mode is read from the static
 * ProductActivity.isEditState whenever the fragment is shown again or a ProductStateChangedEvent
 * arrives. Up, to-public and to-private actions first fetch store capacity, and
 * showProductCapacity then either sends the change or shows an upgrade dialog.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.event.RefreshProductEvent;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.AddProductActivity;
import cn.sylarel.merchants.app.store.activity.BatchEditCategoryActivity;
import cn.sylarel.merchants.app.store.activity.BatchEditDeliveryTimeActivity;
import cn.sylarel.merchants.app.store.activity.BatchEditFreightActivity;
import cn.sylarel.merchants.app.store.activity.BatchEditProductNameActivity;
import cn.sylarel.merchants.app.store.activity.ProductActivity;
import cn.sylarel.merchants.app.store.activity.ProductTypeActivity;
import cn.sylarel.merchants.app.store.adapter.ProductListAdapter;
import cn.sylarel.merchants.app.store.dialog.ProducManagerDialog;
import cn.sylarel.merchants.app.store.model.ProductAction;
import cn.sylarel.merchants.app.store.model.event.ProductChangedEvent;
import cn.sylarel.merchants.app.store.model.event.ProductStateChangedEvent;
import cn.sylarel.merchants.app.store.model.response.Product;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.presenter.ProductListContract;
import cn.sylarel.merchants.app.store.presenter.ProductListPresenter;
import cn.sylarel.merchants.app.store.views.ProductShareDialog;
import cn.sylarel.merchants.app.store.widgets.powermenu.OnMenuItemClickListener;
import cn.sylarel.merchants.app.store.widgets.powermenu.PowerMenu;
import cn.sylarel.merchants.app.store.widgets.powermenu.PowerMenuItem;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.jakewharton.rxbinding.view.RxView;
import com.lzh.nonview.router.Router;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductListFragment extends BaseListFragment<Product, ProductListPresenter> implements ProductListContract.View {

    /**
     * Status codes passed to newInstance. The chosen value is also given to the adapter and the
     * presenter in getExtras, and it decides which menus, buttons and empty texts this tab shows.
     */
    public static final int STATUS_DRAFT = -1;//草稿箱
    public static final int STATUS_OUT = 0;//下架产品
    public static final int STATUS_PUBLIC = 1;//公开产品
    public static final int STATUS_PRIVATE = 2;//私密产品

    /**
     * Bundle key under which newInstance stores the status and from which getExtras reads it back.
     */
    private static final String KEY_STATUS = "STATUS";
    /**
     * Request code passed to ProductTypeActivity when the first item of the more dialog is used on
     * the selected products.
     */
    private static final int REQUEST_CODE_MOVE_PRODUCT = 10011;

    private TextView mTvProductTime;
    private CheckedTextView mCtvProductMain;

    /**
     * Tab status read from the arguments in getExtras; the code handles the four STATUS_
     * constants.
     */
    private int mStatus;
    private TextView tvProductsOfMaximumNumber;
    private TextView tvProductsOfUpgrade;
    private RelativeLayout tvProductManagerAll;


    private CheckedTextView ctvProductSelectAll;
    private TextView tvProductProductState;
    private TextView tvProductDelete;
    private TextView tvProductProductMore;
    private TextView tvProductAlterState;
    /**
     * Must match the adapter's selected flags. Select-all sets it to the list size or 0,
     * onSelected moves it by one, showChecked recounts it, and initButtonState resets it to 0 when
     * edit mode ends.
     */
    private int currentNum = 0;//当前选择的产品数量

    /**
     * The status goes into the arguments bundle rather than a field, so it is still there when the
     * framework re-creates the fragment, and getExtras reads it from there.
     */
    public static ProductListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS, status);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void assignViews(View rootView) {
        super.assignViews(rootView);
        // Adds a divider decoration in colour E0E0E0 between the list rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                getResources().getColor(R.color.color_E0E0E0), 1));

        // showProductCapacitys fills the capacity text and wires the upgrade link.
        // tvProductManagerAll is the top bar that initButtonState hides in edit mode.
        tvProductsOfMaximumNumber = rootView.findViewById(R.id.tv_products_of_maximum_number);
        tvProductsOfUpgrade = rootView.findViewById(R.id.tv_products_of_upgrade);
        tvProductManagerAll = rootView.findViewById(R.id.tv_product_manager_all);

        //公共顶部功能按钮
        mTvProductTime = rootView.findViewById(R.id.tv_product_time);
        mCtvProductMain = rootView.findViewById(R.id.ctv_product_main);

        //产品列表编辑状态下按钮
        ctvProductSelectAll = rootView.findViewById(R.id.ctv_product_select_all);
        tvProductProductState = rootView.findViewById(R.id.tv_product_product_state);
        tvProductDelete = rootView.findViewById(R.id.tv_product_delete);
        tvProductProductMore = rootView.findViewById(R.id.tv_product_product_more);
        tvProductAlterState = rootView.findViewById(R.id.tv_product_alter_state);
    }

    @Override
    protected QuickRecyclerAdapter<Product> createAdapter() {
        // Everywhere else in the fragment the adapter is cast back to ProductListAdapter to reach
        // getData, setStatus and the row click listener, so this must stay that type.
        return new ProductListAdapter(getContext());
    }

    @Override
    protected void requestData(boolean refresh) {
        // Every load, full refresh or not, also refetches store capacity so the selling-count text
        // stays current.
        mPresenter.requestData(refresh);
        mPresenter.getProductCapacitys();
    }

    @Override
    protected ProductListPresenter initPresenter() {
        return new ProductListPresenter();
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Each button's clicks go through RxBinding with throttleFirst, so only the first click in
        // a 500 ms window is handled and a double tap does not send a request twice.
        RxView.clicks(mTvProductTime)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext, "b_productcontrol_switchover");
                        mPresenter.toggleSortType();
                    }
                });
        // Toggles the main-product filter. The click is dropped unless this is the public tab,
        // which matches getExtras showing the box only there.
        RxView.clicks(mCtvProductMain)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return mStatus == STATUS_PUBLIC;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext, "b_productcontrol_major");
                        // The box is flipped before the presenter call, so both the presenter and
                        // the empty-view text below see the new checked state.
                        mCtvProductMain.setChecked(!mCtvProductMain.isChecked());
                        mPresenter.toggleIsMainProduct(mCtvProductMain.isChecked());
                        if (mCtvProductMain.isChecked()) {
                            mLoadingLayout
                                    .setEmptyImage(R.drawable.ic_product_empty)
                                    .setEmptyText("您还没设置主营产品噢～\n主营产品会展示在商铺首页，且搜索权重会加分，快去上传产品设置为主营吧～");
                        } else {
                            mLoadingLayout
                                    .setEmptyImage(R.drawable.ic_product_empty)
                                    .setEmptyText(getString(R.string.empty_product));

                        }
                    }
                });
        // Select-all marks every loaded row as selected or unselected to match the new box state.
        // With 20 rows loaded, checking gives currentNum 20 and unchecking gives 0. Only rows
        // already in the adapter are affected.
        RxView.clicks(ctvProductSelectAll)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ctvProductSelectAll.setChecked(!ctvProductSelectAll.isChecked());
                        for (Product product : ((ProductListAdapter) mAdapter).getData()) {
                            product.setSelected(ctvProductSelectAll.isChecked());

                        }
                        if (ctvProductSelectAll.isChecked()) {
                            currentNum = ((ProductListAdapter) mAdapter).getData().size();
                        } else {
                            currentNum = 0;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
        RxView.clicks(tvProductProductState)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //判断是否有选中的产品
                        if (currentNum > 0) {
                            // Selected ids are joined with a trailing comma, so ids 12 and 15 give
                            // "12,15,". On the off-shelf tab this button puts the products up,
                            // which first checks capacity for currentNum products. On every other
                            // tab it takes them down directly.
                            StringBuilder stringBuilder = new StringBuilder();
                            for (Product product : ((ProductListAdapter) mAdapter).getData()) {
                                if (product.isSelected()) {
                                    stringBuilder.append(product.getId()).append(",");
                                }
                            }
                            //判断是否为下架状态
                            if (mStatus == STATUS_OUT)
                                mPresenter.getProductCapacity(currentNum, stringBuilder.toString(), ProductAction.UP);
                            else
                                mPresenter.updateProductStatus(stringBuilder.toString(), ProductAction.DOWN);
                        } else {
                            ToastUtils.showShortToast(mActivity, "请先选择产品");
                        }

                    }
                });
        // Batch delete. The count in the message is currentNum, and the ids are gathered only
        // inside the positive-button handler, after the user confirms.
        RxView.clicks(tvProductDelete)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (currentNum > 0) {
                            //删除产品
                            new AlertDialog.Builder(mContext)
                                    .setMessage("确定删除这" + currentNum + "个产品？")
                                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Drafts are removed through deleteDraft. Products on
                                            // the other tabs are sent the DELETE status action
                                            // instead.
                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (Product product : ((ProductListAdapter) mAdapter).getData()) {
                                                if (product.isSelected()) {
                                                    stringBuilder.append(product.getId()).append(",");
                                                }
                                            }
                                            //判断是否为草稿箱
                                            if (mStatus == STATUS_DRAFT)
                                                mPresenter.deleteDraft(stringBuilder.toString(), STATUS_DRAFT);
                                            else
                                                mPresenter.updateProductStatus(stringBuilder.toString(), ProductAction.DELETE);

                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        } else {
                            ToastUtils.showShortToast(mActivity, "请先选择产品");
                        }
                    }
                });
        // On the public tab this makes the selected products private; on any other tab it makes
        // them public. initButtonState shows this button only on the public and private tabs.
        RxView.clicks(tvProductAlterState)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (currentNum > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (Product product : ((ProductListAdapter) mAdapter).getData()) {
                                if (product.isSelected()) {
                                    stringBuilder.append(product.getId()).append(",");
                                }
                            }
                            //判断是否为公开状态
                            if (mStatus == STATUS_PUBLIC)
                                mPresenter.updateProductStatus(stringBuilder.toString(), ProductAction.TO_PRIVATE);
                            else
                                mPresenter.updateProductStatus(stringBuilder.toString(), ProductAction.TO_PUBLIC);
                        } else {
                            ToastUtils.showShortToast(mActivity, "请先选择产品");
                        }

                    }
                });
        // The more dialog reports a numeric item type. Types 0 to 5 start the type picker, the
        // batch category, freight, delivery-time and name editors, and the sync. Any other value
        // does nothing, and each case refuses to act while nothing is selected.
        RxView.clicks(tvProductProductMore)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ProducManagerDialog producManagerDialog = new ProducManagerDialog();
                        producManagerDialog.setCustomItemClickListener(new ProducManagerDialog.CustomItemClickListener() {
                            @Override
                            public void onItemClick(int type) {
                                switch (type) {
                                    case 0:
                                        if (currentNum > 0) {
                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (Product product : ((ProductListAdapter) mAdapter).getData()) {
                                                if (product.isSelected()) {
                                                    stringBuilder.append(product.getId()).append(",");
                                                }
                                            }
                                            // Passes "0", the selected ids, whether this is the
                                            // draft tab, and REQUEST_CODE_MOVE_PRODUCT.
                                            ProductTypeActivity.start(mActivity, "0", stringBuilder.toString(),
                                                    mStatus == STATUS_DRAFT, REQUEST_CODE_MOVE_PRODUCT);
                                        } else {
                                            ToastUtils.showShortToast(mActivity, "请先选择产品");
                                        }
                                        break;
                                    case 1:
                                        if (currentNum > 0) {
                                            //批量修改类目
                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (Product product : ((ProductListAdapter) mAdapter).getData()) {
                                                if (product.isSelected()) {
                                                    stringBuilder.append(product.getId()).append(",");
                                                }
                                            }
                                            // The batch editors all receive the same three things:
                                            // the id string, the selected count and this tab's
                                            // status.
                                            BatchEditCategoryActivity.start(mActivity, stringBuilder.toString(), currentNum, mStatus);
                                        } else {
                                            ToastUtils.showShortToast(mActivity, "请先选择产品");
                                        }
                                        break;
                                    case 2:
                                        if (currentNum > 0) {
                                            //批量设置运费
                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (Product product : ((ProductListAdapter) mAdapter).getData()) {
                                                if (product.isSelected()) {
                                                    stringBuilder.append(product.getId()).append(",");
                                                }
                                            }
                                            BatchEditFreightActivity.start(mActivity, stringBuilder.toString(), currentNum, mStatus);
                                        } else {
                                            ToastUtils.showShortToast(mActivity, "请先选择产品");
                                        }
                                        break;
                                    case 3:
                                        if (currentNum > 0) {
                                            //批量修改发货时间
                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (Product product : ((ProductListAdapter) mAdapter).getData()) {
                                                if (product.isSelected()) {
                                                    stringBuilder.append(product.getId()).append(",");
                                                }
                                            }
                                            BatchEditDeliveryTimeActivity.start(mActivity, stringBuilder.toString(), currentNum, mStatus);
                                        } else {
                                            ToastUtils.showShortToast(mActivity, "请先选择产品");
                                        }
                                        break;
                                    case 4:
                                        if (currentNum > 0) {
                                            //批量修改产品名称
                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (Product product : ((ProductListAdapter) mAdapter).getData()) {
                                                if (product.isSelected()) {
                                                    stringBuilder.append(product.getId()).append(",");
                                                }
                                            }
                                            BatchEditProductNameActivity.start(mActivity, stringBuilder.toString(), currentNum, mStatus);
                                        } else {
                                            ToastUtils.showShortToast(mActivity, "请先选择产品");
                                        }
                                        break;
                                    case 5:
                                        if (currentNum > 0) {
                                            //同步至国际站
                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (Product product : ((ProductListAdapter) mAdapter).getData()) {
                                                if (product.isSelected()) {
                                                    stringBuilder.append(product.getId()).append(",");
                                                }
                                            }
                                            mPresenter.syncProducts(stringBuilder.toString());
                                        } else {
                                            ToastUtils.showShortToast(mActivity, "请先选择产品");
                                        }
                                        break;
                                }
                            }
                        });
                        producManagerDialog.show(getFragmentManager());
                    }
                });
        ((ProductListAdapter) mAdapter).setProductClickListener(new ProductListAdapter.OnProductClickListener() {
            @Override
            public void onPreview(Product product) {
                //点击预览按钮
                AnalyticsManager.onEvent(mContext, "b_preview");
                // The detail page is opened by route with the product id and the draft flag as the
                // text "true" or "false". For id 42 on the draft tab, the query becomes
                // id=42&isDraft=true.
                String isDraft = mStatus == STATUS_DRAFT ? "true" : "false";
                Routers.open("sylarel://productDetail?id=" + product.getId() + "&isDraft=" + isDraft, getActivity());
            }

            @Override
            public void onEdit(Product product) {
                //点击编辑按钮
                AddProductActivity.start(mActivity, product.getId(), mStatus, product.getProdType());
            }

            @Override
            public void onSettingClick(View v, final Product product) {
                //点击设置按钮
                AnalyticsManager.onEvent(mContext, "b_productcontrol_set");
                // Drafts have no settings menu, so their settings button opens the editor instead.
                // Unlike onEdit, this call passes no product type.
                if (mStatus == STATUS_DRAFT) {
                    //草稿箱,进入编辑页面
                    AddProductActivity.start(getActivity(), product.getId(), STATUS_DRAFT);
                } else {
                    // Menu items depend on the tab. Public offers take down, delete, make private,
                    // set or cancel main, and sync for product type 0. Private offers take down,
                    // delete and make public. Off-shelf offers put up, delete and make private.
                    PowerMenu.Builder powerMenuBuilder = new PowerMenu.Builder(mContext);
                    if (mStatus == STATUS_PUBLIC) {
                        powerMenuBuilder.addItem(new PowerMenuItem("下架", ProductAction.DOWN));
                        powerMenuBuilder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                        powerMenuBuilder.addItem(new PowerMenuItem("转为私密", ProductAction.TO_PRIVATE));
                        if (product.isMain())
                            powerMenuBuilder.addItem(new PowerMenuItem("取消主营", ProductAction.CANCEL_MAIN));
                        else
                            powerMenuBuilder.addItem(new PowerMenuItem("设为主营", ProductAction.SET_MAIN));
                        //产品类型为0时可同步至国际站
                        if (product.getProdType() == 0)
                            powerMenuBuilder.addItem(new PowerMenuItem("同步至国际站", ProductAction.SYNC));
                    } else if (mStatus == STATUS_PRIVATE) {
                        powerMenuBuilder.addItem(new PowerMenuItem("下架", ProductAction.DOWN));
                        powerMenuBuilder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                        powerMenuBuilder.addItem(new PowerMenuItem("公开上架", ProductAction.TO_PUBLIC));
                    } else if (mStatus == STATUS_OUT) {
                        powerMenuBuilder.addItem(new PowerMenuItem("上架", ProductAction.UP));
                        powerMenuBuilder.addItem(new PowerMenuItem("删除", ProductAction.DELETE));
                        powerMenuBuilder.addItem(new PowerMenuItem("转为私密", ProductAction.TO_PRIVATE));
                    }
                    // The menu is built fresh for each tap and anchored to the tapped view. It
                    // shows no dimmed background and is not focusable.
                    powerMenuBuilder.setShowBackground(false)
                            .setFocusable(false)
                            .setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                                @Override
                                public void onItemClick(int position, PowerMenuItem item) {
                                    // TO_PRIVATE, TO_PUBLIC and UP ask for capacity with a count
                                    // of 1, so showProductCapacity decides whether to proceed.
                                    // DELETE is confirmed first. The main-flag, DOWN and SYNC
                                    // actions are sent straight away.
                                    switch (item.getAction()) {
                                        case TO_PRIVATE:
                                        case TO_PUBLIC:
                                            //先获取产品容量，只操作当前产品
                                            mPresenter.getProductCapacity(1, product.getId(), item.getAction());
                                            break;
                                        case DELETE:
                                            showDeleteDialog(product, item);
                                            break;
                                        case SET_MAIN:
                                        case CANCEL_MAIN:
                                            mPresenter.updateProductStatus(product.getId(), item.getAction());
                                            break;
                                        case DOWN:
                                            //下架产品
                                            AnalyticsManager.onEvent(mContext, "b_productcontrol_soldout");
                                            mPresenter.updateProductStatus(product.getId(), item.getAction());
                                            break;
                                        case UP:
                                            //先获取产品容量，只操作当前产品
                                            AnalyticsManager.onEvent(mContext, "b_productcontrol_putaway");
                                            mPresenter.getProductCapacity(1, product.getId(), item.getAction());
                                            break;
                                        case SYNC:
                                            //同步至国际站
                                            mPresenter.syncProducts(product.getId());
                                            break;
                                    }
                                }
                            })
                            .build()
                            .showAutoLocation(v);
                }
            }

            @Override
            public void onSelected(boolean selected) {
                // Moves the selection count by one for each row toggle, then checks select-all
                // once the count reaches the list size. With 3 rows and 2 selected, selecting the
                // third gives 3 and the box is checked; clearing one gives 2 and it is unchecked.
                if (selected)
                    currentNum++;
                else
                    currentNum--;
                if (((ProductListAdapter) mAdapter).getData().size() <= currentNum)
                    ctvProductSelectAll.setChecked(true);
                else
                    ctvProductSelectAll.setChecked(false);
            }

            // On the draft tab this deletes the single draft after confirmation. Elsewhere the
            // product goes to the presenter's promoteProduct.
            @Override
            public void onPromote(final Product product) {
                //草稿箱中为删除草稿，其它状态为产品推广
                if (mStatus == STATUS_DRAFT) {
                    new AlertDialog.Builder(mContext)
                            .setMessage("删除后数据无法恢复，确定删除吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.deleteDraft(product.getId(), STATUS_DRAFT);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    mPresenter.promoteProduct(product);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Needs mAdapter, mPresenter, mLoadingLayout and mCtvProductMain to exist already, so it
        // depends on the views and adapter being set up first. The status is given to both the
        // adapter and the presenter, so all three act on the same tab.
        mStatus = bundle.getInt(KEY_STATUS);
        ((ProductListAdapter) mAdapter).setStatus(mStatus);
        mPresenter.setStatus(mStatus);
        // Each tab gets its own empty image and text, and only the public tab shows the
        // main-product box. A status outside the four constants leaves both as the layout set
        // them.
        switch (mStatus) {
            case STATUS_PUBLIC:
                mLoadingLayout
                        .setEmptyImage(R.drawable.ic_product_empty)
                        .setEmptyText(getString(R.string.empty_product));
                mCtvProductMain.setVisibility(View.VISIBLE);
                break;
            case STATUS_OUT:
                mLoadingLayout
                        .setEmptyImage(R.drawable.ic_product_empty)
                        .setEmptyText(getString(R.string.empty_product_out));
                mCtvProductMain.setVisibility(View.GONE);
                break;
            case STATUS_PRIVATE:
                mLoadingLayout
                        .setEmptyImage(R.drawable.ic_product_private_empty)
                        .setEmptyText(getString(R.string.empty_product_private));
                mCtvProductMain.setVisibility(View.GONE);
                break;
            case STATUS_DRAFT:
                mLoadingLayout
                        .setEmptyImage(R.drawable.ic_product_empty)
                        .setEmptyText(getString(R.string.empty_product_draft));
                mCtvProductMain.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void doAction() {
        // First load: show the loading view, draw the sort arrow for the presenter's starting
        // direction, then fetch the list and capacity with refresh set to true.
        showLoadingView();
        updateSort();
        requestData(true);
    }

    /**
     * Delete confirmation for a single product from the settings menu. The action sent is the menu
     * item's own, which is DELETE in the only place this is called.
     */
    private void showDeleteDialog(final Product product, final PowerMenuItem menuItem) {
        new AlertDialog.Builder(mContext)
                .setMessage("删除后数据无法恢复，确定删除吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsManager.onEvent(mContext, "b_productcontrol_delete");
                        mPresenter.updateProductStatus(product.getId(), menuItem.getAction());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult, Product product) {
        // Builds share info from the server's template. The title is set only when the template
        // contains {productName}, and the link only when it contains {id}, each with that
        // placeholder replaced; otherwise that field is left unset. A link template ending
        // "?id={id}" and product id 42 give "?id=42". The content text and the product picture are
        // copied as they are.
        final ShareInfo shareInfo = new ShareInfo();
        if (!TextUtils.isEmpty(shareInfoResult.getTitle())) {
            if (shareInfoResult.getTitle().contains("{productName}"))
                shareInfo.setTitle(shareInfoResult.getTitle().replace("{productName}", product.getTitle()));
        }
        if (!TextUtils.isEmpty(shareInfoResult.getLink())) {
            if (shareInfoResult.getLink().contains("{id}"))
                shareInfo.setTitleUrl(shareInfoResult.getLink().replace("{id}", product.getId()));
        }
        shareInfo.setText(shareInfoResult.getContent());
        shareInfo.setImageUrl(product.getPic().getP());
        ProductShareDialog shareDialog = ProductShareDialog.newInstance(shareInfo);
        // Both local share buttons open the promote route with a Product built by
        // convertToProduct. The promote button uses type=1 and the clear button uses type=2.
        shareDialog.setOnLocalShareClickListener(new ProductShareDialog.OnLocalShareClickListener() {
            @Override
            public void onPromoteProductClick() {
                Bundle bundle = new Bundle();
                bundle.putParcelable("product", convertToProduct(shareInfo, product));
                Router.create("sylarel://promote?type=1")
                        .getActivityRoute()
                        .addExtras(bundle)
                        .open(mContext);
            }

            @Override
            public void onClearProductClick() {
                Bundle bundle = new Bundle();
                bundle.putParcelable("product", convertToProduct(shareInfo, product));
                Router.create("sylarel://promote?type=2")
                        .getActivityRoute()
                        .addExtras(bundle)
                        .open(mContext);
            }
        });
        shareDialog.show(getFragmentManager());
    }

    /**
     * Switches between edit mode and normal mode based on the static ProductActivity.isEditState,
     * which this fragment only reads. That is why onHiddenChanged and the ProductStateChangedEvent
     * handler re-run it. Edit mode disables pull-to-refresh, hides the top bar and shows the batch
     * buttons.
     */
    private void initButtonState() {

        FrameLayout.LayoutParams loadingParams = (FrameLayout.LayoutParams) mLoadingLayout.getLayoutParams();
        //判断是否是编辑状态
        if (ProductActivity.isEditState) {
            mPullToRefreshRecyclerView.setEnabled(false);
            //编辑状态
            tvProductManagerAll.setVisibility(View.GONE);
            // The loading layout's top margin is 46 dp in edit mode and 101 dp in normal mode,
            // converted to pixels with ScreenUtils.
            loadingParams.setMargins(0, (int) ScreenUtils.dpToPx(46), 0, 0);
            ctvProductSelectAll.setVisibility(View.VISIBLE);
            tvProductDelete.setVisibility(View.VISIBLE);
            // On the public and private tabs the state button takes products down, and the alter
            // button switches them to the other visibility. On the off-shelf tab the state button
            // puts them up. Drafts get neither and keep only delete.
            if (mStatus == STATUS_PUBLIC) {
                tvProductProductState.setVisibility(View.VISIBLE);
                tvProductProductState.setText(getString(R.string.off_shelf));
                tvProductAlterState.setVisibility(View.VISIBLE);
                tvProductAlterState.setText(getString(R.string.alter_private));
            } else if (mStatus == STATUS_PRIVATE) {
                tvProductProductState.setVisibility(View.VISIBLE);
                tvProductProductState.setText(getString(R.string.off_shelf));
                tvProductAlterState.setVisibility(View.VISIBLE);
                tvProductAlterState.setText(getString(R.string.alter_public));
            } else if (mStatus == STATUS_DRAFT) {
                tvProductProductState.setVisibility(View.GONE);
                tvProductAlterState.setVisibility(View.GONE);
            } else if (mStatus == STATUS_OUT) {
                tvProductProductState.setVisibility(View.VISIBLE);
                tvProductProductState.setText(getString(R.string.on_sale));
                tvProductAlterState.setVisibility(View.GONE);
            }
        } else {
            mPullToRefreshRecyclerView.setEnabled(true);
            //非编辑状态
            tvProductManagerAll.setVisibility(View.VISIBLE);
            loadingParams.setMargins(0, (int) ScreenUtils.dpToPx(101), 0, 0);
            // Leaving edit mode clears every row's selected flag, resets the count and unchecks
            // select-all, so the next edit session starts with nothing selected.
            for (Product product : ((ProductListAdapter) mAdapter).getData()) {
                product.setSelected(false);
            }
            currentNum = 0;
            ctvProductSelectAll.setChecked(false);
            ctvProductSelectAll.setVisibility(View.GONE);
            tvProductProductState.setVisibility(View.GONE);
            tvProductDelete.setVisibility(View.GONE);
            tvProductAlterState.setVisibility(View.GONE);
        }
        // Rebinds every row so the cleared selections and any changed flags are drawn.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the base-library Product that the promote route takes: the id, the share link made in
     * showShareDialog (unset when the template had no {id}) and the main picture.
     */
    private cn.sylarel.lib.base.model.response.Product convertToProduct(ShareInfo shareInfo, Product product) {
        cn.sylarel.lib.base.model.response.Product p = new cn.sylarel.lib.base.model.response.Product();
        p.setId(product.getId());
        p.setUrl(shareInfo.getTitleUrl());
        p.setMainPic(product.getPic());
        return p;
    }

    @Override
    public void updateSort() {
        // A direction other than SORT_ASC or SORT_DESC matches neither branch and leaves the
        // current icon in place.
        if (mPresenter.getRequest().getDirection() == ProductListPresenter.SORT_ASC)
            mTvProductTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort_time_asc, 0);
        else if (mPresenter.getRequest().getDirection() == ProductListPresenter.SORT_DESC)
            mTvProductTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort_time_desc, 0);
    }

    @Override
    public void updateProductStatusSuccess(ProductAction action) {
        // After a status change succeeds, capacity is fetched again so the selling count reflects
        // the change. The list itself is not reloaded here.
        mPresenter.getProductCapacitys();
        ToastUtils.showShortToast(mContext, "操作成功");
    }

    @Override
    public void showLimitDialog(String text) {
        new AlertDialog.Builder(mContext)
                .setMessage(text)
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtils.showShortToast(mContext, "操作成功");
    }

    @Override
    public void showChecked() {
        // Only in edit mode, recounts the selection from the adapter's flags so currentNum and the
        // select-all box match the data after it changes. With 10 rows and 4 selected, this gives
        // currentNum 4 and an unchecked box. An empty list checks the box because 0 <= 0.
        if (ProductActivity.isEditState) {
            List<Product> list = ((ProductListAdapter) mAdapter).getData();
            currentNum = 0;
            for (Product product : list) {
                if (product.isSelected())
                    currentNum++;
            }
            if (list.size() <= currentNum)
                ctvProductSelectAll.setChecked(true);
            else
                ctvProductSelectAll.setChecked(false);
        }
    }

    @Override
    public void showProductCapacitys(final ProductCapacityResponse productCapacityResponse) {
        // The count text turns colour FD614C once selling products reach or pass capacity,
        // otherwise 535353. For example, 50 selling out of 50 uses FD614C.
        if (productCapacityResponse.getSellingProdCount() >= productCapacityResponse.getProdCapacity()) {
            tvProductsOfMaximumNumber.setTextColor(getResources().getColor(R.color.color_FD614C));
        } else {
            tvProductsOfMaximumNumber.setTextColor(getResources().getColor(R.color.color_535353));
        }
        tvProductsOfMaximumNumber.setText(getString(R.string.maximum_number_of_product_tip, productCapacityResponse.getSellingProdCount(), productCapacityResponse.getProdCapacity()));

        // A new upgrade-link click subscription is made each time capacity is shown, and it
        // captures that response's VIP link. Clicks are throttled to one per second, and an empty
        // link does nothing.
        RxView.clicks(tvProductsOfUpgrade)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!TextUtils.isEmpty(productCapacityResponse.getBuyVIPLink())) {
                            Routers.open(productCapacityResponse.getBuyVIPLink(), mContext);
                        }
                    }
                });
    }

    @Override
    public void showProductCapacity(final int num, final String productIds, final ProductAction productAction, ProductCapacityResponse mProductCapacityResponse) {
        String url = "";
        // url keeps its initial value when the response carries no VIP link, and that value is
        // what the upgrade dialog opens.
        if (!TextUtils.isEmpty(mProductCapacityResponse.getBuyVIPLink())) {
            url = mProductCapacityResponse.getBuyVIPLink();
        }
        // Public-to-private and private-to-public changes go ahead whenever the selling count is
        // not above capacity, without adding num. Every other case is blocked when the selling
        // count plus num exceeds capacity. With capacity 50 and 48 selling, putting up 3 gives 51
        // > 50 and shows the dialog, while putting up 2 gives 50 and proceeds.
        if (mProductCapacityResponse.getSellingProdCount() <= mProductCapacityResponse.getProdCapacity() && ((mStatus == STATUS_PUBLIC && productAction == ProductAction.TO_PRIVATE) || (mStatus == STATUS_PRIVATE && productAction == ProductAction.TO_PUBLIC))) {
            mPresenter.updateProductStatus(productIds, productAction);
        } else if (mProductCapacityResponse.getSellingProdCount() + num > mProductCapacityResponse.getProdCapacity()) {
            showProductCapacityDialog(url);
        } else {
            mPresenter.updateProductStatus(productIds, productAction);
        }
    }

    @Override
    public void showSyncProdSuccess(String message) {
        ToastUtils.showShortToast(mContext, message);
    }

    /**
     * Capacity-limit dialog; its upgrade button opens the given url through Routers.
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initButtonState();
            if (mPresenter != null) {
                requestData(true);
            }
        }
    }


    /**
     * List changes reload only the visible tab. Hidden tabs catch up in onHiddenChanged when they
     * are shown.
     */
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

    /**
     * Edit-mode changes are applied only to the visible tab; hidden tabs apply them in
     * onHiddenChanged when shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductStateChangedEvent(ProductStateChangedEvent event) {
        if (!isHidden()) {
            initButtonState();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
