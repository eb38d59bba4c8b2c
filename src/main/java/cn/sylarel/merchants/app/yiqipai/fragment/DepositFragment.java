/*
 * Lists deposit records for one status in a lazily loaded tab. newInstance stores the status in
 * the arguments, getExtras copies it into the field and the presenter, and initData loads the
 * first page only while the adapter is empty. The presenter reports back through showEmptyDataw
 * and showRecyclerViewFoot.
 */
package cn.sylarel.merchants.app.yiqipai.fragment;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseLazyFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.DepositAdapter;
import cn.sylarel.merchants.app.yiqipai.model.response.DepositData;
import cn.sylarel.merchants.app.yiqipai.presenter.DepositListContract;
import cn.sylarel.merchants.app.yiqipai.presenter.DepositListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DepositFragment extends BaseLazyFragment<DepositData, DepositListPresenter> implements DepositListContract.View {

    private static final String KEY_STATUS = "KEY_STATUS";
    /**
     * Holds -101 until getExtras sets it; getInt gives 0 if the key is missing.
     */
    private int status = -101;

    public static DepositFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        DepositFragment depositFragment = new DepositFragment();
        depositFragment.setArguments(bundle);
        return depositFragment;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initData() {
        if (mAdapter.isEmpty()) {
            mPresenter.requestData(true);
        }
    }

    @Override
    protected QuickRecyclerHeadFootAdapter createAdapter() {
        return new DepositAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.requestData(isRefresh);
    }

    @Override
    protected DepositListPresenter initPresenter() {
        return new DepositListPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        status = extras.getInt(KEY_STATUS);
        mPresenter.setStatus(status);
    }

    @Override
    protected void doAction() {
        mLoadingLayout.setEmptyText("您还没有相关订单");
    }

    @Override
    public void showEmptyDataw() {
        super.showEmptyView();
    }

    /**
     * Presenter callback that turns on the adapter's footer row.
     */
    @Override
    public void showRecyclerViewFoot() {
        ((QuickRecyclerHeadFootAdapter) mAdapter).showFootView(true);
    }
}
