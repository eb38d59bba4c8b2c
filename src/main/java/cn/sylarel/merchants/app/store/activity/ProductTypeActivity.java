/*
 * Lets the user tick product categories loaded for the current shop, then either returns the
 * ticked categories to the caller or asks the presenter to move given products into them. Which
 * mode runs depends on the extras: the list overload of start opens selection mode, and the
 * overloads that take a source category id open move mode. The selection state lives on the
 * ProductType objects held by the adapter. Creating a category through the name dialog reloads the
 * list, and showProductTypeList carries the current ticks over to the fresh data. The presenter
 * reports back through showProductTypeList, showEmptyView, createNewTypeSuccess and
 * batchMoveSuccess.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.ProductTypeAdapter;
import cn.sylarel.merchants.app.store.fragment.TypeNameDialogFragment;
import cn.sylarel.merchants.app.store.model.response.ProductType;
import cn.sylarel.merchants.app.store.presenter.ProductTypeContract;
import cn.sylarel.merchants.app.store.presenter.ProductTypePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品分类
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductTypeActivity extends BaseActivity<ProductTypePresenter>
        implements ProductTypeContract.View, View.OnClickListener {

    /**
     * 选中的 产品分类列表的 key
     */
    public static final String KEY_PRODUCT_TYPE_LIST = "key_product_type_list";
    /**
     * 从指定分类移动产品到新分类
     */
    private static final String KEY_PRODUCT_TYPE_FROM_TYPE = "key_product_type_from_type";
    /**
     * 要移动的产品ID
     */
    private static final String KEY_PRODUCT_TYPE_PRODUCT_IDS = "key_product_type_product_ids";
    /**
     * Draft flag passed through to the move request; getExtras reads it with a default of false,
     * so the overloads without it never mark a move as draft.
     */
    private static final String KEY_PRODUCT_TYPE_IS_DRAFT = "key_product_type_is_draft";


    private LoadingLayout mLoadingLayout;
    private RecyclerView mRecyclerView;
    private Button mBtnSure, mBtnCreateNew;
    private ProductTypeAdapter mAdapter;
    private TypeNameDialogFragment mDialog;
    /**
     * Categories to pre-tick; getExtras replaces it with the extra, which is null when a move
     * overload was used, so every reader checks for null.
     */
    private ArrayList<ProductType> mSelectedTypeList = new ArrayList<>();
    private String mShopId;
    /**
     * Non-empty only in move mode; onClick and showProductTypeList branch on it.
     */
    private String mFromTypeId;
    private String mProductIds;
    private boolean mIsDraft = false;


    /**
     * Selection mode: the caller gets the ticked ProductType list back under KEY_PRODUCT_TYPE_LIST
     * in its onActivityResult.
     */
    public static void start(Activity activity, ArrayList<ProductType> selected, int requestCode) {
        Intent intent = new Intent(activity, ProductTypeActivity.class);
        intent.putExtra(KEY_PRODUCT_TYPE_LIST, selected);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Move mode: moveProductIds is passed to the presenter unchanged, and the caller only receives
     * RESULT_OK with an empty intent when the move succeeds.
     */
    public static void start(Activity activity, @NonNull String fromTypeId,
                             @NonNull String moveProductIds, int requestCode) {
        Intent intent = new Intent(activity, ProductTypeActivity.class);
        intent.putExtra(KEY_PRODUCT_TYPE_FROM_TYPE, fromTypeId);
        intent.putExtra(KEY_PRODUCT_TYPE_PRODUCT_IDS, moveProductIds);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the move overload above, but also sends the draft flag on to moveProductsInType.
     */
    public static void start(Activity activity, @NonNull String fromTypeId,
                             @NonNull String moveProductIds, boolean isDraft, int requestCode) {
        Intent intent = new Intent(activity, ProductTypeActivity.class);
        intent.putExtra(KEY_PRODUCT_TYPE_FROM_TYPE, fromTypeId);
        intent.putExtra(KEY_PRODUCT_TYPE_PRODUCT_IDS, moveProductIds);
        intent.putExtra(KEY_PRODUCT_TYPE_IS_DRAFT, isDraft);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ProductTypePresenter initPresenter() {
        return new ProductTypePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_type;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout_product_type);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_product_type);
        mBtnCreateNew = (Button) findViewById(R.id.btn_product_type_create_new);
        mBtnSure = (Button) findViewById(R.id.btn_product_type_sure_selected);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Light grey divider, half a dp thick, converted to pixels for the current screen.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                getResources().getColor(R.color.color_E0E0E0), (int) ScreenUtils.dpToPx(0.5f)));
        mAdapter = new ProductTypeAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Empty state shown by showEmptyView, when the shop has no categories yet.
        mLoadingLayout.setEmptyImage(R.drawable.error).setEmptyText("请先新建分类哦~");
        // The dialog must exist before registerListeners attaches its confirm listener.
        mDialog = TypeNameDialogFragment.newInstance(getSupportFragmentManager());
    }

    @Override
    protected void registerListeners() {
        mBtnCreateNew.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext,
                mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flips the model flag first, then flips the icon of the visible row directly
                // instead of rebinding it; if the row is not laid out, notifyItemChanged rebinds
                // it from the model. The direct flip assumes the icon already matched the old
                // flag.
                mAdapter.getItem(position).setSelected(!mAdapter.getItem(position).isSelected());
                BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
                if (holder != null) {
                    ImageView imageView = holder.getView(R.id.iv_product_type_state);
                    imageView.setSelected(!imageView.isSelected());
                } else {
                    mAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        mDialog.setOnConfirmClickListener(new TypeNameDialogFragment.OnConfirmClickListener() {
            @Override
            public void onConfirm(String id, String name, boolean isSelect) {
                // Only the typed name is used; the id and isSelect values from the dialog are
                // ignored. On success createNewTypeSuccess reloads the list.
                mPresenter.createNewProductType(name);
            }
        });
    }

    @Override
    protected void getExtras(Bundle arguments) {
        mShopId = ShopManager.getInstance().getShopId();
        // getSerializable returns null when the key is absent, as in move mode.
        mSelectedTypeList = (ArrayList<ProductType>)
                arguments.getSerializable(KEY_PRODUCT_TYPE_LIST);
        mFromTypeId = arguments.getString(KEY_PRODUCT_TYPE_FROM_TYPE);
        mProductIds = arguments.getString(KEY_PRODUCT_TYPE_PRODUCT_IDS);
        mIsDraft = arguments.getBoolean(KEY_PRODUCT_TYPE_IS_DRAFT, false);
    }

    @Override
    protected void doAction() {
        mPresenter.loadProductTypeList(mShopId, false);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        //确认选择分类
        if (i == R.id.btn_product_type_sure_selected) {
            // Collects the ticked categories and their ids. The id string ends with a comma, e.g.
            // ids 3 and 7 give "3,7,".
            ArrayList<ProductType> list = new ArrayList<>();
            String ids = "";
            for (ProductType type : mAdapter.getDataList()) {
                if (type.isSelected()) {
                    list.add(type);
                    ids += type.getId() + ",";
                }
            }

            // Selection mode returns the list even when nothing is ticked, so the caller can
            // receive an empty list.
            if (TextUtils.isEmpty(mFromTypeId)) {
                Intent intent = new Intent();
                intent.putExtra(KEY_PRODUCT_TYPE_LIST, list);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // In move mode, tapping with nothing ticked does nothing. Otherwise the trailing
                // comma is cut, so "3,7," becomes "3,7" before the presenter call.
                if (!TextUtils.isEmpty(ids)) {
                    ids = ids.substring(0, ids.length() - 1);
                    mPresenter.moveProductsInType(mFromTypeId, ids, mProductIds, mIsDraft);
                }
            }
        }
        //新建分类
        else if (i == R.id.btn_product_type_create_new) {
            mDialog.show(getSupportFragmentManager(), "TypeName");
        }
    }

    @Override
    public void showProductTypeList(List<ProductType> data) {
        mLoadingLayout.showContent();
        List<ProductType> dataList = mAdapter.getDataList();
        // A non-empty adapter means this is a reload (after a new category was created), so the
        // user's current ticks replace the initial selection and survive the refresh. On the first
        // load the adapter is empty and the list from the intent is kept.
        if (dataList != null && dataList.size() != 0) {
            if (mSelectedTypeList != null) {
                mSelectedTypeList.clear();
            } else {
                mSelectedTypeList = new ArrayList<>();
            }
            for (ProductType type : dataList) {
                if (type.isSelected()) {
                    mSelectedTypeList.add(type);
                }
            }
        }

        // Marks the fresh items by id, not by object identity, because the loaded objects are new
        // instances.
        if (null != mSelectedTypeList && mSelectedTypeList.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                for (ProductType type : mSelectedTypeList) {
                    if (TextUtils.equals(data.get(i).getId(), type.getId())) {
                        data.get(i).setSelected(true);
                    }
                }
            }
        }

        //如果FromID不为空，则需要选中FromID 的分类
        if (!TextUtils.isEmpty(mFromTypeId) && (dataList == null || dataList.size() == 0)) {
            int isSelectedPosition = 0;
            for (ProductType type : data) {
                if (TextUtils.equals(type.getId(), mFromTypeId)) {
                    data.get(isSelectedPosition).setSelected(true);
                    break;
                }
                isSelectedPosition++;
            }
        }

        // The adapter then holds the fresh objects, which later clicks and the sure button read.
        mAdapter.replaceAll(data);
    }

    @Override
    public void showEmptyView() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void createNewTypeSuccess() {
        // Reload through showProductTypeList, which keeps the existing ticks and adds the new
        // category unticked.
        mPresenter.loadProductTypeList(mShopId, false);
    }

    @Override
    public void batchMoveSuccess() {
        ToastUtils.showShortToast(this, "操作成功");
        // Empty result intent: the caller only learns that the move succeeded.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
