/*
 * Shows one shop's activity entries as a paged list built on the shared list-fragment base. The
 * shop id goes into the fragment arguments in newInstance, getExtras reads it into mShopId, and
 * every requestData call hands it with the refresh flag to the presenter. The presenter answers
 * through the contract's View methods, including showRecyclerViewFoot. doAction starts with a
 * refresh, and the pull gesture is turned off, so the user cannot trigger one by pulling.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.view.View;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ShopDetailMovementAdapter;
import cn.sylarel.merchants.app.main.model.response.ShopMovementResponse;
import cn.sylarel.merchants.app.main.presenter.ShopDetailFragmentMovementContract;
import cn.sylarel.merchants.app.main.presenter.ShopDetailFragmentMovementPresenter;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.widgets.DividerItemDecoration;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 商铺详情--动态
 */
@ModuleAnnotation("app.main")
public class ShopDetailMovementFragment extends
        BaseListFragment<ShopMovementResponse, ShopDetailFragmentMovementPresenter>
        implements ShopDetailFragmentMovementContract.View {

    private static final String EXTRA_SHOP_ID = "shopId";

    private String mShopId;

    /**
     * Keeps the shop id in the arguments Bundle rather than a field, because Android restores
     * arguments when it recreates a fragment; getExtras reads it back under the same key.
     */
    public static ShopDetailMovementFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        ShopDetailMovementFragment fragment = new ShopDetailMovementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ShopDetailFragmentMovementPresenter initPresenter() {
        return new ShopDetailFragmentMovementPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_detail_movement;
    }

    @Override
    protected void assignViews(View view) {
        // Runs the base view setup before customising the inherited loading layout, refresh
        // wrapper and recycler view.
        super.assignViews(view);
        mLoadingLayout.setEmptyImage(R.drawable.pic_shop_detail_empty);
        mLoadingLayout.setEmptyText(mContext.getResources().getString(R.string.shop_detail_movement_empty));
        // Turns off the pull gesture only; loading starts from doAction instead.
        mPullToRefreshRecyclerView.setEnabled(false);
        // The 10dp spacing is converted to pixels and cast to int, which drops any fraction, so
        // 27.5px becomes 27.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 0,
                (int) ScreenUtils.dpToPx(10.0F)));
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
    }

    @Override
    protected QuickRecyclerAdapter<ShopMovementResponse> createAdapter() {
        return new ShopDetailMovementAdapter(mContext);
    }

    @Override
    protected void requestData(boolean refresh) {
        // mShopId is null until getExtras has run, so a request before that would send null
        // instead of an id.
        mPresenter.getMovementList(refresh, mShopId);
    }

    /**
     * The cast relies on mAdapter being the ShopDetailMovementAdapter returned by createAdapter.
     */
    @Override
    public void showRecyclerViewFoot() {
        ((ShopDetailMovementAdapter) mAdapter).showFootView(true);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Falls back to an empty string when the argument is missing, so mShopId is never null
        // after this call.
        mShopId = extras.getString(EXTRA_SHOP_ID, "");
    }

    @Override
    protected void doAction() {
        // The first load is a refresh, so the list starts from the first page.
        requestData(true);
    }
}
