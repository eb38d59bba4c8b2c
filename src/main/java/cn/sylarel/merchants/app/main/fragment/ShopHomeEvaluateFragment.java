/*
 * Shows a shop's reviews in a paged list with four filter labels. getExtras reads the shop id,
 * doAction requests the first page, and each filter tap stores a new mFilterStatus and refreshes.
 * requestData sends the refresh flag, shop id and filter to the presenter, and
 * showRecyclerViewFoot passes the footer state to the adapter. setFilterStatus reads the four
 * label fields, so it only works after assignViews has found them.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ShopDetailEvaluateTransAdapter;
import cn.sylarel.merchants.app.main.model.response.ShopEvaluateResponse;
import cn.sylarel.merchants.app.main.presenter.ShopHomeEvaluateContract;
import cn.sylarel.merchants.app.main.presenter.ShopHomeEvaluatePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopHomeEvaluateFragment extends BaseListFragment<ShopEvaluateResponse.Evaluations, ShopHomeEvaluatePresenter> implements ShopHomeEvaluateContract.View {

    /**
     * newInstance stores the shop id under this key and getExtras reads it back, so both must use
     * the same key.
     */
    private static final String EXTRA_SHOP_ID = "shopId";

    private String mShopId;
    private TextView tvFilterAll;
    private TextView tvFilterGood;
    private TextView tvFilterBad;
    private TextView tvFilterPic;
    /**
     * The value maps to a label in setFilterStatus: 0 all, 1 good, 2 bad, 3 pictures. It starts at
     * 0, so the "all" label is highlighted on first display.
     */
    private int mFilterStatus = 0;

    /**
     * A null shopId is stored as given, and getExtras turns it into an empty string.
     */
    public static ShopHomeEvaluateFragment newInstance(String shopId) {

        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        ShopHomeEvaluateFragment fragment = new ShopHomeEvaluateFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_home_evaluate;
    }

    @Override
    protected QuickRecyclerAdapter<ShopEvaluateResponse.Evaluations> createAdapter() {
        // The adapter is built with the host activity. showRecyclerViewFoot casts mAdapter back to
        // this type, so it must stay a ShopDetailEvaluateTransAdapter.
        return new ShopDetailEvaluateTransAdapter(getActivity());
    }

    @Override
    protected void assignViews(View view) {

        super.assignViews(view);

        tvFilterAll = view.findViewById(R.id.tv_filter_all);
        tvFilterGood = view.findViewById(R.id.tv_filter_good);
        tvFilterBad = view.findViewById(R.id.tv_filter_bad);
        tvFilterPic = view.findViewById(R.id.tv_filter_pic);

        // Empty-state image and text are set once here. The base class shows them when a request
        // returns no reviews.
        mLoadingLayout.setEmptyImage(R.drawable.pic_shop_detail_evaluate_empty);
        mLoadingLayout.setEmptyText("这个商户还没有收到交易评价哟～");
        // Pulling does not refresh the list. Here a refresh starts from doAction or from a filter
        // tap.
        mPullToRefreshRecyclerView.setEnabled(false);

        // This applies the starting selection, so the highlighted filter matches mFilterStatus
        // before the first request.
        setFilterStatus(mFilterStatus);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Each filter stores its status before requesting, because requestData sends
        // mFilterStatus. The list restarts from the first page.
        tvFilterAll.setOnClickListener(view -> {
            setFilterStatus(0);
            requestData(true);
        });
        tvFilterGood.setOnClickListener(view -> {
            setFilterStatus(1);
            requestData(true);
        });
        tvFilterBad.setOnClickListener(view -> {
            setFilterStatus(2);
            requestData(true);
        });
        tvFilterPic.setOnClickListener(view -> {
            setFilterStatus(3);
            requestData(true);
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The fragment does not subscribe to the event bus.
        return false;
    }

    /**
     * All four labels are cleared first, so exactly one is selected. An unknown value falls back
     * to 0, and the recursion stops there because 0 is handled.
     */
    private void setFilterStatus(int filterStatus) {
        mFilterStatus = filterStatus;
        tvFilterAll.setSelected(false);
        tvFilterGood.setSelected(false);
        tvFilterBad.setSelected(false);
        tvFilterPic.setSelected(false);
        switch (filterStatus) {
            case 0:
                tvFilterAll.setSelected(true);
                break;
            case 1:
                tvFilterGood.setSelected(true);
                break;
            case 2:
                tvFilterBad.setSelected(true);
                break;
            case 3:
                tvFilterPic.setSelected(true);
                break;
            default:
                setFilterStatus(0);
        }
    }

    @Override
    protected void requestData(boolean refresh) {
        // The filter value, 0 to 3, is passed to the presenter unchanged.
        mPresenter.getEvaluateTrans(refresh, mShopId, mFilterStatus);
    }

    @Override
    protected ShopHomeEvaluatePresenter initPresenter() {
        return new ShopHomeEvaluatePresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A missing key or a null value gives an empty string, so mShopId is not null after this
        // runs.
        mShopId = bundle.getString(EXTRA_SHOP_ID, "");
    }

    @Override
    protected void doAction() {
        // This first load uses refresh true and the filter that assignViews applied, which is 0
        // unless it was changed earlier.
        requestData(true);
    }

    @Override
    public void showRecyclerViewFoot(boolean isLoadMore) {
        //展示尾布局提示
        ((ShopDetailEvaluateTransAdapter) mAdapter).showFootView(true, null, isLoadMore);
    }
}
