/*
 * Lets the merchant select several products of one type and either remove them from the type or
 * move them to another one. Products are loaded through TypeManagePresenter at start, and each
 * button click rebuilds the selected ids and positions from the adapter's selection flags. A
 * removal is confirmed in a dialog and sent to the presenter; on removeSuccess, the rows recorded
 * at click time are dropped locally. A move opens ProductTypeActivity for a result and reloads the
 * list when that screen returns RESULT_OK.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.TypeManageAdapter;
import cn.sylarel.merchants.app.store.fragment.CustomDialogFragment;
import cn.sylarel.merchants.app.store.model.response.TypeProduct;
import cn.sylarel.merchants.app.store.presenter.TypeManageContract;
import cn.sylarel.merchants.app.store.presenter.TypeManagePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TypeManageActivity extends BaseActivity<TypeManagePresenter> implements TypeManageContract.View,
        View.OnClickListener {

    private static final String KEY_TYPE_ID = "key_type_id";
    private static final String KEY_TYPE_TITLE= "key_type_title";
    /**
     * Request code matched in onActivityResult to reload the list after a move.
     */
    private static final int REQUEST_CODE_MOVE_PRODUCT = 1001;

    private MaterialToolBar mToolbar;
    private LoadingLayout mLoadingLayout;
    private RecyclerView mRecyclerView;
    private Button mBtnRemove;
    private Button mBtnMove;

    private TypeManageAdapter mAdapter;

    private String mShopId;
    private String mTypeId;
    private String mTitle;

    /**
     * Adapter positions selected at the last button click; created lazily and read by
     * removeSuccess, so the list must not change between the click and the removal result.
     */
    private List<Integer> mCurSelectPos;

    @Override
    protected TypeManagePresenter initPresenter() {
        return new TypeManagePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_type_manage;
    }

    @Override
    protected void assignViews() {
        mToolbar = findViewById(R.id.tool_bar_type_manage);
        mLoadingLayout = findViewById(R.id.loading_layout_type_manage);
        mRecyclerView = findViewById(R.id.rv_type_manage);
        mBtnRemove = findViewById(R.id.btn_type_remove);
        mBtnMove = findViewById(R.id.btn_type_move_to_other);

        mLoadingLayout.setEmptyText(getString(R.string.type_detail_empty_tips))
                .setEmptyImage(R.drawable.error);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                getResources().getColor(R.color.transparent), (int) ScreenUtils.dpToPx(10)));
        mAdapter = new TypeManageAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mBtnRemove.setOnClickListener(this);
        mBtnMove.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle extras) {
        mShopId = ShopManager.getInstance().getShopId();
        mTypeId = extras.getString(KEY_TYPE_ID);
        mTitle = extras.getString(KEY_TYPE_TITLE);
        mToolbar.setTitle(mTitle);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Loaded once here; later reloads come only from onActivityResult, while removals are
        // applied locally in removeSuccess.
        mPresenter.loadProductsByType(mShopId, mTypeId);
    }

    @Override
    public void onClick(View v) {
        // Collect the selected product ids (comma-terminated) and their positions
        String prodIds = "";
        // Positions are reset on every click so that removeSuccess sees only the current
        // selection. For example, selecting rows 1 and 3 with ids 11 and 13 gives prodIds "11,13,"
        // and positions [1, 3].
        if (mCurSelectPos == null) {
            mCurSelectPos = new ArrayList<>();
        } else if (mCurSelectPos.size() > 0) {
            mCurSelectPos.clear();
        }
        for (int i = 0, len = mAdapter.getDataList().size(); i < len; i++) {
            TypeProduct typeProduct = mAdapter.getDataList().get(i);
            if (typeProduct.isSelected()) {
                prodIds += typeProduct.getId() + ",";
                mCurSelectPos.add(i);
            }
        }
        int i = v.getId();
        if (i == R.id.btn_type_remove) {
            if (TextUtils.isEmpty(prodIds)) {
                ToastUtils.showShortToast(mContext, "请先选中产品");
                return;
            }
            // Removal is refused for type "0", while moving products out of it is still allowed.
            if (TextUtils.equals(mTypeId, "0")) {
                ToastUtils.showShortToast(mContext, "当前已是未分类产品，无法移除产品~");
                return;
            }
            // Copied to a final local so that the dialog's anonymous listener can capture it.
            final String finalProdIds = prodIds;
            CustomDialogFragment.getInstance("是否确认移除产品？", "移除后，产品依然存在")
                    .setOnConfirmClickListener(new CustomDialogFragment.OnConfirmClickListener() {
                        @Override
                        public void onConfirm() {
                            mPresenter.removeProductsInType(mTypeId, finalProdIds);
                        }
                    }).show(getSupportFragmentManager());
        } else if (i == R.id.btn_type_move_to_other) {
            if (TextUtils.isEmpty(prodIds)) {
                ToastUtils.showShortToast(mContext, "请先选中产品");
                return;
            }
            // The selected ids go to the type chooser together with this type id; the outcome
            // returns through onActivityResult.
            ProductTypeActivity.start(mActivity, mTypeId, prodIds, REQUEST_CODE_MOVE_PRODUCT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the chooser, leaves the list as
        // it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_MOVE_PRODUCT) {
                mPresenter.loadProductsByType(mShopId, mTypeId);
            }
        }
    }

    public static void start(Activity activity, String typeId, String title) {
        Intent intent = new Intent(activity, TypeManageActivity.class);
        intent.putExtra(KEY_TYPE_ID, typeId);
        intent.putExtra(KEY_TYPE_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public void showProducts(List<TypeProduct> list) {
        // A null or empty result clears the adapter and switches to the empty view.
        if (list == null || list.size() == 0) {
            mAdapter.replaceAll(new ArrayList<TypeProduct>());
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
            mAdapter.replaceAll(list);
        }
    }

    @Override
    public void showEmptyView() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void removeSuccess() {
        ToastUtils.showShortToast(mContext, getString(R.string.type_remove_product_success_tips));
        List<TypeProduct> removedProducts = new ArrayList<>();
        // Products are looked up by position first and removed afterwards, because removing inside
        // this loop would shift the later positions: after dropping row 1, the old row 3 would sit
        // at 2.
        for (Integer position : mCurSelectPos) {
            removedProducts.add(mAdapter.getItem(position));
        }
        for (TypeProduct typeProduct : removedProducts) {
            mAdapter.remove(typeProduct);
        }
        mAdapter.notifyDataSetChanged();
        // Cleared so that a later removal result cannot reuse stale positions.
        mCurSelectPos.clear();
        if (mAdapter.getDataList() == null || mAdapter.getDataList().size() == 0) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }
}
