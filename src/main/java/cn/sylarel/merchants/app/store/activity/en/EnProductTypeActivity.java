/*
 * Lets the user tick product categories from the shop's list and either hands the ticked ones back
 * to the caller or asks the presenter to batch-move products into them. A non-empty source
 * category id from the launch intent chooses the move path; without it the confirm button returns
 * the selection. doAction asks the presenter for the list, and the presenter answers through
 * showProductTypeList or showEmptyView. Creating a category through the dialog reloads the list.
 * mSelectedTypeList carries the ticks across that reload: it holds the launch selection at first
 * and is rebuilt from the adapter before each later refresh.
 */
package cn.sylarel.merchants.app.store.activity.en;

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

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnProductTypeActivity extends BaseActivity<EnProductTypePresenter> implements EnProductTypeContract.View, View.OnClickListener {
    private static final String KEY_PRODUCT_TYPE_FROM_TYPE = "key_product_type_from_type";
    private static final String KEY_PRODUCT_TYPE_PRODUCT_IDS = "key_product_type_product_ids";

    private static final String KEY_PRODUCT_TYPE_IS_DRAFT = "key_product_type_is_draft";

    /**
     * Public because the result intent returned from onClick also stores the selection under this
     * key, so callers read it back with the same constant.
     */
    public static final String KEY_PRODUCT_TYPE_LIST = "key_product_type_list";

    private LoadingLayout mLoadingLayout;
    private RecyclerView mRecyclerView;
    private Button mBtnCreateNew;
    private Button mBtnSure;

    private ProductTypeAdapter mAdapter;
    private TypeNameDialogFragment mDialog;

    /**
     * Holds the categories to pre-tick. getExtras replaces it with the launch value, which is null
     * when the screen was started through a source-category overload, so every reader checks for
     * null.
     */
    private ArrayList<ProductType> mSelectedTypeList = new ArrayList<>();

    private String mShopId;
    /**
     * A non-empty value sends the confirm button down the batch-move path. On the first load it
     * also pre-ticks this category.
     */
    private String mFromTypeId;//商品分类入口传的是fromTypeId
    /**
     * Passed unchanged to the move request as the product id list.
     */
    private String mProductIds;
    private boolean mIsDraft = false;

    /**
     * 商品分类入口启动该Activity
     *
     * @param activity   上下文
     * @param fromTypeId 原分组ID
     * @param productIds 产品ID s
     */
    public static void start(Activity activity, @NonNull String fromTypeId, @NonNull String productIds, int requestCode) {
        // This overload sets no draft extra, so getExtras falls back to false.
        Intent intent = new Intent(activity, EnProductTypeActivity.class);
        intent.putExtra(KEY_PRODUCT_TYPE_FROM_TYPE, fromTypeId);
        intent.putExtra(KEY_PRODUCT_TYPE_PRODUCT_IDS, productIds);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, @NonNull String fromTypeId, @NonNull String productIds, boolean isDraft, int requestCode) {
        Intent intent = new Intent(activity, EnProductTypeActivity.class);
        intent.putExtra(KEY_PRODUCT_TYPE_FROM_TYPE, fromTypeId);
        intent.putExtra(KEY_PRODUCT_TYPE_PRODUCT_IDS, productIds);
        intent.putExtra(KEY_PRODUCT_TYPE_IS_DRAFT, isDraft);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 其他入口启动改Activity
     *
     * @param activity          上下文
     * @param selectedTypeNames 已选分类
     */
    public static void start(Activity activity, ArrayList<ProductType> selectedTypeNames, int requestCode) {
        // This overload sets no source category, so confirming returns the ticked list instead of
        // moving products.
        Intent intent = new Intent(activity, EnProductTypeActivity.class);
        intent.putExtra(KEY_PRODUCT_TYPE_LIST, selectedTypeNames);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected EnProductTypePresenter initPresenter() {
        return new EnProductTypePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_type;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = findViewById(R.id.loading_layout_product_type);
        mRecyclerView = findViewById(R.id.rv_product_type);
        mBtnCreateNew = findViewById(R.id.btn_product_type_create_new);
        mBtnSure = findViewById(R.id.btn_product_type_sure_selected);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, getResources().getColor(R.color.color_E0E0E0), (int) ScreenUtils.dpToPx(0.5f)));

        mAdapter = new ProductTypeAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mLoadingLayout.setEmptyImage(R.drawable.error).setEmptyText("请先新建分类哦~");

        // The dialog is built once here and shown again on each tap of the create button.
        mDialog = TypeNameDialogFragment.newInstance(getSupportFragmentManager());
    }

    @Override
    protected void registerListeners() {
        mBtnCreateNew.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The model flag and the row's icon are flipped together, so they stay in step. A
                // visible row is updated in place without a rebind; a row with no holder at that
                // position is rebound from the model.
                mAdapter.getItem(position).setSelected(!mAdapter.getItem(position).isSelected());
                BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);

                if (holder != null) {
                    ImageView ivState = (ImageView) holder.getView(R.id.iv_product_type_state);
                    ivState.setSelected(!ivState.isSelected());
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
            public void onConfirm(String content, String typeName, boolean isDefaultCategory) {
                // Only typeName is sent; content and isDefaultCategory are ignored. On success the
                // presenter calls createNewTypeSuccess, which reloads the list.
                mPresenter.createNewProductType(typeName);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mShopId = ShopManager.getInstance().getShopId();
        // Null when the launch intent did not include a category list.
        mSelectedTypeList = (ArrayList<ProductType>) bundle.getSerializable(KEY_PRODUCT_TYPE_LIST);
        mFromTypeId = bundle.getString(KEY_PRODUCT_TYPE_FROM_TYPE);
        mProductIds = bundle.getString(KEY_PRODUCT_TYPE_PRODUCT_IDS);

        mIsDraft = bundle.getBoolean(KEY_PRODUCT_TYPE_IS_DRAFT, false);
    }

    @Override
    protected void doAction() {
        // Loads with appendNoGroup set to false.
        mPresenter.loadProductTypeList(mShopId, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_product_type_sure_selected) {
            ArrayList<ProductType> productTypes = new ArrayList<>();
            // Each ticked id is added with a trailing comma. For example, ids 3 and 7 give "3,7,",
            // and the move call cuts the last character to send "3,7".
            String typeIds = "";

            for (ProductType type : mAdapter.getDataList()) {
                if (type.isSelected()) {
                    productTypes.add(type);
                    typeIds = typeIds + (type.getId() + ",");
                }
            }

            // Returns every ticked category, possibly none, and closes the screen.
            if (TextUtils.isEmpty(mFromTypeId)) {
                //其他入口返回
                Intent intent = new Intent();
                intent.putExtra(KEY_PRODUCT_TYPE_LIST, productTypes);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                //商品分类批量移动所选产品至分类入口
                if (!TextUtils.isEmpty(typeIds)) {
                    mPresenter.moveProductsInType(mFromTypeId, typeIds.substring(0, typeIds.length() - 1), mProductIds, mIsDraft);
                }
            }
        } else if (id == R.id.btn_product_type_create_new) {
            mDialog.show(getSupportFragmentManager(), "TypeName");
        }
    }

    @Override
    public void showProductTypeList(List<ProductType> productTypeList) {
        mLoadingLayout.showContent();

        List<ProductType> types = mAdapter.getDataList();
        // The adapter holds data only on a reload, such as after creating a category. Its current
        // ticks are saved so the fresh list keeps them; on the first load mSelectedTypeList keeps
        // the launch value.
        if (types != null && types.size() != 0) {
            //数据更新时，重新保存一份选中的数据
            if (mSelectedTypeList != null) {
                mSelectedTypeList.clear();
            } else {
                mSelectedTypeList = new ArrayList<>();
            }
            for (ProductType productType : types) {
                if (productType.isSelected()) {
                    mSelectedTypeList.add(productType);
                }
            }
        }

        //默认选中入口传递的产品分类列表
        if (mSelectedTypeList != null && mSelectedTypeList.size() > 0) {
            // Matches by id and compares every new item with every saved one, so a saved category
            // absent from the new list is simply dropped.
            for (int i = 0, size = productTypeList.size(); i < size; i++) {
                for (ProductType type : mSelectedTypeList) {
                    if (TextUtils.equals(productTypeList.get(i).getId(), type.getId())) {
                        productTypeList.get(i).setSelected(true);
                    }
                }
            }
        }

        //商品分类入口，默认选中原分类
        if (!TextUtils.isEmpty(mFromTypeId) && (types == null || types.size() == 0)) {
            int position = 0;
            for (ProductType type : productTypeList) {
                if (TextUtils.equals(type.getId(), mFromTypeId)) {
                    productTypeList.get(position).setSelected(true);
                    break;
                }
                position++;
            }
        }

        // The incoming list, with its selected flags now set, becomes the adapter's data.
        mAdapter.replaceAll(productTypeList);
    }

    @Override
    public void showEmptyView() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void createNewTypeSuccess() {
        // Reloads so the new category appears; the ticks are kept through the merge in
        // showProductTypeList.
        mPresenter.loadProductTypeList(mShopId, false);
    }

    @Override
    public void batchMoveSuccess() {
        ToastUtils.showShortToast(this, "操作成功");
        // The result intent is empty; the moved products are not passed back.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
