/*
 * Shows a lazily loaded list of deposit records for one status code given when the fragment is
 * created. The factory stores the status in the arguments bundle, and getExtras reads it back and
 * passes it to the presenter. initData asks for a first refresh only when the adapter is empty,
 * and later refreshes and page loads go through the same presenter call. The view callbacks let
 * the presenter show the empty state or the list footer.
 */
package cn.sylarel.merchants.app.yiqipai.fragment;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseLazyFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.YiQiPaiSubjectMatterAdapter;
import cn.sylarel.merchants.app.yiqipai.model.response.DepositData;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiSubjectMatterContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiSubjectMatterPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSubjectMatterFragment extends BaseLazyFragment<DepositData,YiQiPaiSubjectMatterPresenter>  implements YiQiPaiSubjectMatterContract.View {

    private static final String KEY_STATUS = "KEY_STATUS";
    /**
     * Kept only until getExtras replaces it with the argument value.
     */
    private int status = -101;

    public static YiQiPaiSubjectMatterFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        YiQiPaiSubjectMatterFragment fragment = new YiQiPaiSubjectMatterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Skips the request when rows are already present, so a filled list is not fetched again.
        if (mAdapter.isEmpty()) mPresenter.requestData(true);
    }

    @Override
    protected QuickRecyclerHeadFootAdapter createAdapter() {
        return new YiQiPaiSubjectMatterAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.requestData(isRefresh);
    }

    @Override
    protected YiQiPaiSubjectMatterPresenter initPresenter() {
        return new YiQiPaiSubjectMatterPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // If the fragment was not built through newInstance, getInt returns 0 rather than the
        // field's default.
        status = bundle.getInt(KEY_STATUS);
        mPresenter.setStatus(status);
    }

    @Override
    protected void doAction() {
        mLoadingLayout.setEmptyText("您还没有相关订单");
    }


    @Override
    public void showEmptyDataw() {
        // The empty view shows the text set in doAction.
        super.showEmptyView();
    }

    @Override
    public void showRecyclerViewFoot() {
        ((QuickRecyclerHeadFootAdapter) mAdapter).showFootView(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
