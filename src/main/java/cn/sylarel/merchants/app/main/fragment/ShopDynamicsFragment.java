/*
 * Shows a shop's dynamics list on top of the base list fragment, narrowed by one of four filter
 * buttons. newInstance stores the shop id in the arguments, and getExtras reads it back.
 * assignViews sets the empty state and highlights the current filter, registerListeners wires the
 * filter clicks, and doAction makes the first request. mFilterStatus is the state shared by the
 * buttons and the request: every load goes through requestData, which sends the loading flag, shop
 * id and current filter to the presenter.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ShopDynamicsAdapter;
import cn.sylarel.merchants.app.main.model.response.ShopDynamicsResponse;
import cn.sylarel.merchants.app.main.presenter.ShopDynamicsContract;
import cn.sylarel.merchants.app.main.presenter.ShopDynamicsPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopDynamicsFragment extends BaseListFragment<ShopDynamicsResponse, ShopDynamicsPresenter>
        implements ShopDynamicsContract.View {

    /**
     * Key shared by newInstance and getExtras, so the two must stay in step.
     */
    private static final String EXTRA_SHOP_ID = "shopId";

    private TextView tvFilterAll;
    private TextView tvFilterInventory;
    private TextView tvFilterHot;
    private TextView tvFilterNew;
    private String mShopId;
    /**
     * Filter code sent with every request: 0 all, 1 inventory, 2 hot, 3 new.
     */
    private int mFilterStatus = 0;

    public static ShopDynamicsFragment newInstance(String shopId) {
        ShopDynamicsFragment fragment = new ShopDynamicsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHOP_ID, shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ShopDynamicsPresenter initPresenter() {
        return new ShopDynamicsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_dynamics;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A missing shop id becomes an empty string rather than null.
        mShopId = bundle.getString(EXTRA_SHOP_ID, "");
    }

    @Override
    protected void assignViews(View view) {
        // The base call comes first because mLoadingLayout, mPullToRefreshRecyclerView and
        // mRecyclerView are used below but are not assigned in this class.
        super.assignViews(view);
        tvFilterAll = view.findViewById(R.id.tv_filter_all);
        tvFilterInventory = view.findViewById(R.id.tv_filter_inventory);
        tvFilterHot = view.findViewById(R.id.tv_filter_hot);
        tvFilterNew = view.findViewById(R.id.tv_filter_new);

        mLoadingLayout.setEmptyImage(R.drawable.pic_shop_detail_empty);
        mLoadingLayout.setEmptyText(mContext.getResources().getString(R.string.shop_detail_movement_empty));
        // Pull-to-refresh is off, so the list reloads only from doAction and the filter buttons.
        mPullToRefreshRecyclerView.setEnabled(false);
        // The transparent 10 dp divider only adds a gap between rows; the int cast keeps whole
        // pixels, so at 3x density it is 30 px.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, Color.TRANSPARENT, (int) ScreenUtils.dpToPx(10)));
        // Needs the four filter views looked up above. It highlights the current filter.
        setFilterStatus(mFilterStatus);
    }

    @Override
    protected void registerListeners() {
        // The base listeners are kept, and the filter clicks are added on top of them.
        super.registerListeners();
        // Each click stores the new filter before reloading with the loading view, so the request
        // carries it.
        tvFilterAll.setOnClickListener(v -> {
            setFilterStatus(0);
            requestData(true);
        });
        tvFilterInventory.setOnClickListener(v -> {
            setFilterStatus(1);
            requestData(true);
        });
        tvFilterHot.setOnClickListener(v -> {
            setFilterStatus(2);
            requestData(true);
        });
        tvFilterNew.setOnClickListener(v -> {
            setFilterStatus(3);
            requestData(true);
        });
    }

    /**
     * Clears all four highlights, then selects the one for status. Any value outside 0 to 3 falls
     * back to 0 (All) through the recursive call.
     */
    private void setFilterStatus(int status) {
        // The field is written before the switch, so the fallback still ends at 0. For example,
        // status 7 stores 7, clears all four, then the default branch calls setFilterStatus(0),
        // which overwrites it with 0 and selects All.
        mFilterStatus = status;
        tvFilterAll.setSelected(false);
        tvFilterInventory.setSelected(false);
        tvFilterHot.setSelected(false);
        tvFilterNew.setSelected(false);
        switch (status) {
            case 0:
                tvFilterAll.setSelected(true);
                break;
            case 1:
                tvFilterInventory.setSelected(true);
                break;
            case 2:
                tvFilterHot.setSelected(true);
                break;
            case 3:
                tvFilterNew.setSelected(true);
                break;
            default:
                setFilterStatus(0);
        }
    }

    @Override
    protected void doAction() {
        // The first load shows the loading view and uses whatever filter is stored, 0 unless a
        // button was clicked first.
        requestData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected QuickRecyclerAdapter<ShopDynamicsResponse> createAdapter() {
        // Returns the concrete type that showRecyclerViewFoot casts mAdapter to.
        return new ShopDynamicsAdapter(mActivity);
    }

    @Override
    protected void requestData(boolean showLoading) {
        // mShopId is an empty string here if the arguments had no shop id.
        mPresenter.getDynamicsList(showLoading, mShopId, mFilterStatus);
    }

    /**
     * The cast only succeeds while mAdapter holds the ShopDynamicsAdapter built by createAdapter.
     */
    @Override
    public void showRecyclerViewFoot() {
        ((ShopDynamicsAdapter) mAdapter).showFootView(true);
    }
}
