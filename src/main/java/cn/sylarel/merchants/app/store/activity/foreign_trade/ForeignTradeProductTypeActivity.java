/*
 * Lets the user tick one or more product categories from a list that the presenter loads, then
 * either hands the ticked categories back to the caller or moves a set of products into them. The
 * start overload used decides the mode. The list overload returns the selection as a result. The
 * source-type overloads fill mFromTypeId, so confirming asks the presenter to move the products,
 * and the screen closes in batchMoveSuccess. getExtras fills the mode fields, doAction starts
 * loading, and showProductTypeList merges the existing ticks before replacing the adapter data, so
 * a reload after creating a category keeps them.
 */
package cn.sylarel.merchants.app.store.activity.foreign_trade;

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
import cn.sylarel.merchants.app.store.fragment.foreign_trade.ForeignTradeTypeNameDialog;
import cn.sylarel.merchants.app.store.model.response.ProductType;
import cn.sylarel.merchants.app.store.presenter.ForeignTradeProductTypeContract;
import cn.sylarel.merchants.app.store.presenter.ForeignTradeProductTypePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeProductTypeActivity extends BaseActivity<ForeignTradeProductTypePresenter>
        implements ForeignTradeProductTypeContract.View, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private ProductTypeAdapter mAdapter;
    private LoadingLayout mLoadingLayout;
    private Button mBtnCreateNew;
    private Button mBtnSure;
    private String mShopId;
    /**
     * Replaced in getExtras by the passed-in list, which is null for the source-type overloads.
     * showProductTypeList then reuses it as the set of ids to tick again after each load.
     */
    private ArrayList<ProductType> mSelectedTypeList = new ArrayList<>();
    /**
     * A non-empty value switches confirm into batch-move mode. An empty or absent value means the
     * selection is returned to the caller.
     */
    private String mFromTypeId;
    /**
     * Passed unchanged to moveProductsInType together with the comma-joined ids of the chosen
     * types.
     */
    private String mProductIds;
    private static final String KEY_PRODUCT_TYPE_FROM_TYPE = "key_product_type_from_type";
    private static final String KEY_PRODUCT_TYPE_PRODUCT_IDS = "key_product_type_product_ids";
    private ForeignTradeTypeNameDialog mDialog;
    private boolean mIsDraft = false;
    private static final String KEY_PRODUCT_TYPE_IS_DRAFT = "key_product_type_is_draft";

    /**
     * Public because the same key carries both the preselected list in and the chosen list back in
     * the result intent.
     */
    public static final String KEY_PRODUCT_TYPE_LIST = "key_product_type_list";

    /**
     * Return mode: no source type is set, so confirming finishes with RESULT_OK and the ticked
     * types under KEY_PRODUCT_TYPE_LIST.
     */
    public static void start(Activity activity, ArrayList<ProductType> list, int requestCode) {
        Intent intent = new Intent(activity, ForeignTradeProductTypeActivity.class);
        intent.putExtra(KEY_PRODUCT_TYPE_LIST, list);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Batch-move mode with the draft flag left out, so getExtras falls back to false.
     */
    public static void start(Activity activity, @NonNull String fromTypeId, @NonNull String productIds,
                             int requestCode) {
        Intent intent = new Intent(activity, ForeignTradeProductTypeActivity.class);
        intent.putExtra(KEY_PRODUCT_TYPE_FROM_TYPE, fromTypeId);
        intent.putExtra(KEY_PRODUCT_TYPE_PRODUCT_IDS, productIds);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, @NonNull String fromTypeId, @NonNull String productIds,
                             boolean isDraft, int requestCode) {
        Intent intent = new Intent(activity, ForeignTradeProductTypeActivity.class);
        intent.putExtra(KEY_PRODUCT_TYPE_FROM_TYPE, fromTypeId);
        intent.putExtra(KEY_PRODUCT_TYPE_PRODUCT_IDS, productIds);
        intent.putExtra(KEY_PRODUCT_TYPE_IS_DRAFT, isDraft);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected ForeignTradeProductTypePresenter initPresenter() {
        return new ForeignTradeProductTypePresenter();
    }

    @Override
    protected void doAction() {
        // Reads mShopId, which getExtras takes from ShopManager rather than from the intent.
        mPresenter.loadProductTypeList(mShopId, false);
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
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                getResources().getColor(R.color.color_E0E0E0), (int) ScreenUtils.dpToPx(0.5f)));
        mAdapter = new ProductTypeAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Shown when the presenter calls showEmptyView.
        mLoadingLayout.setEmptyImage(R.drawable.error).setEmptyText("请先新建分类哦~");
        // Created once and shown again on each create-new click, so its confirm listener only
        // needs registering once.
        mDialog = ForeignTradeTypeNameDialog.newInstance(getSupportFragmentManager());
    }

    @Override
    protected void registerListeners() {
        mBtnCreateNew.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Flips the model flag first, so the confirm step and a later rebind both
                        // see the new state.
                        mAdapter.getItem(position).setSelected(!mAdapter.getItem(position).isSelected());
                        BaseViewHolder holder = (BaseViewHolder) mRecyclerView
                                .findViewHolderForLayoutPosition(position);
                        // A visible holder has its tick icon flipped in place, which avoids a full
                        // rebind. An off-screen or unlaid position falls back to
                        // notifyItemChanged, so binding reads the flag instead.
                        if (holder != null) {
                            ImageView ivSelect = (ImageView) holder.getView(R.id.iv_product_type_state);
                            ivSelect.setSelected(!ivSelect.isSelected());
                        } else {
                            mAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

        mDialog.setOnConfirmClickListener(new ForeignTradeTypeNameDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String desc, String name, boolean invisibleTag) {
                // Only the name is sent. The description and invisible flag from the dialog are
                // dropped, and the list reloads through createNewTypeSuccess.
                mPresenter.createNewProductType(name);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mShopId = ShopManager.getInstance().getShopId();
        // Unchecked cast of the serializable extra. It gives null when the caller used a
        // source-type overload.
        mSelectedTypeList = (ArrayList<ProductType>) extras.getSerializable(KEY_PRODUCT_TYPE_LIST);
        mFromTypeId = extras.getString(KEY_PRODUCT_TYPE_FROM_TYPE);
        mProductIds = extras.getString(KEY_PRODUCT_TYPE_PRODUCT_IDS);
        mIsDraft = extras.getBoolean(KEY_PRODUCT_TYPE_IS_DRAFT, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_product_type_sure_selected) {
            ArrayList<ProductType> list = new ArrayList<>();
            // Builds ids with a trailing comma. For example, ticked ids 3 and 7 give "3,7,", and
            // the substring below trims it to "3,7".
            String idTypes = "";
            for (ProductType each : mAdapter.getDataList()) {
                if (each.isSelected()) {
                    list.add(each);
                    idTypes += each.getId() + ",";
                }
            }
            // Return mode finishes even when nothing is ticked, handing back an empty list.
            if (TextUtils.isEmpty(mFromTypeId)) {
                Intent intent = new Intent();
                intent.putExtra(KEY_PRODUCT_TYPE_LIST, list);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (!TextUtils.isEmpty(idTypes)) {
                mPresenter.moveProductsInType(mFromTypeId, idTypes.substring(0, idTypes.length() - 1),
                        mProductIds, mIsDraft);
            }
        } else if (id == R.id.btn_product_type_create_new) {
            mDialog.show(getSupportFragmentManager(), "TypeName");
        }
    }

    @Override
    public void showProductTypeList(List<ProductType> list) {
        mLoadingLayout.showContent();
        // Captures the ticks currently in the adapter before its data is replaced, so a reload
        // does not lose choices made on screen. On the first load the adapter is empty, so the
        // passed-in list is used instead.
        List<ProductType> dataList = mAdapter.getDataList();
        if (dataList != null && dataList.size() != 0) {
            if (mSelectedTypeList != null) {
                mSelectedTypeList.clear();
            } else {
                mSelectedTypeList = new ArrayList<>();
            }
            for (ProductType each : dataList) {
                if (each.isSelected()) {
                    mSelectedTypeList.add(each);
                }
            }
        }
        // 恢复已选分类的选中状态
        if (null != mSelectedTypeList && mSelectedTypeList.size() > 0) {
            // Matches by id rather than by object, because each load returns new ProductType
            // instances. Each loaded item is compared with every saved one.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                for (ProductType each : mSelectedTypeList) {
                    if (TextUtils.equals(list.get(i).getId(), each.getId())) {
                        list.get(i).setSelected(true);
                    }
                }
            }
        }
        // 从某分类进入批量修改时，默认选中该分类
        if (!TextUtils.isEmpty(mFromTypeId)) {
            // firstIndex tracks the loop position so the matching item can be ticked. Only the
            // first item with the source id is marked, and it is ticked again on every reload even
            // if the user cleared it.
            int firstIndex = 0;
            for (ProductType type : list) {
                if (TextUtils.equals(type.getId(), mFromTypeId)) {
                    list.get(firstIndex).setSelected(true);
                    break;
                } else {
                    firstIndex++;
                }
            }

        }
        // Hands the list with its merged ticks to the adapter, which then serves as the source for
        // the next reload's capture.
        mAdapter.replaceAll(list);
    }

    @Override
    public void showEmptyView() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void createNewTypeSuccess() {
        // Reloads the whole list so the new category appears, and the capture step in
        // showProductTypeList keeps the existing ticks.
        mPresenter.loadProductTypeList(mShopId, false);
    }

    @Override
    public void batchMoveSuccess() {
        ToastUtils.showShortToast(this, "操作成功");
        // The result intent carries no extras, so the caller only learns that the move succeeded.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

}
