/*
 * Shows a list of fee records filtered by one payment status, with data loaded through
 * FeesListPresenter and rows built by FeesListAdapter. newInstance stores the status in the
 * fragment arguments, and getExtras later hands it to the presenter, so the presenter must already
 * exist when extras are read. initData fetches only when the list is empty, and requestData
 * forwards refresh or further loads to the presenter.
 */
package cn.sylarel.merchants.app.yiqipai.fragment;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseLazyFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.FeesListAdapter;
import cn.sylarel.merchants.app.yiqipai.model.result.PoundageListResult;
import cn.sylarel.merchants.app.yiqipai.presenter.FeesListContract;
import cn.sylarel.merchants.app.yiqipai.presenter.FeesListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 缴纳手续费
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class FeesListFragment extends BaseLazyFragment<PoundageListResult, FeesListPresenter> implements FeesListContract.View{
    /**
     * Key shared by newInstance and getExtras; if it is missing, Bundle.getInt falls back to 0,
     * which equals TYPE_UNPAID.
     */
    private static final String PAY_STATUS_KEY = "PAY_STATUS_KEY";

    /**
     * Status values passed to newInstance and then handed unchanged to the presenter.
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_UNPAID = 0;
    public static final int TYPE_PAID = 1;

    public static FeesListFragment newInstance(int status){
        Bundle bundle = new Bundle();
        bundle.putInt(PAY_STATUS_KEY,status);
        FeesListFragment fragment = new FeesListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
    }

    @Override
    protected void initData() {
        // Skipping the request when rows already exist keeps them instead of fetching again; true
        // asks for a refresh.
        if (mAdapter.isEmpty()){
            mPresenter.requestData(true);
        }
    }

    @Override
    protected QuickRecyclerAdapter<PoundageListResult> createAdapter() {
        return new FeesListAdapter(mContext);
    }

    @Override
    protected FeesListPresenter initPresenter() {
        return new FeesListPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        mPresenter.setStatus(extras.getInt(PAY_STATUS_KEY));
    }

    @Override
    protected void doAction() {
        // Text the loading layout shows when the fetched list has no rows.
        mLoadingLayout.setEmptyText("您还没有相关订单");
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.requestData(isRefresh);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Taking the adapter off recycles every row, and FeesListAdapter.onViewRecycled cancels
        // the row's countdown; a recreated view binds its rows and starts them again.
        mRecyclerView.setAdapter(null);
        super.onDestroyView();
    }
}
