/*
 * Shows one payment-status list of balance payments in a lazily loaded tab. newInstance puts the
 * status into the arguments, and getExtras hands it to the presenter, which uses it for every
 * request. initData loads the first page only while the adapter is empty, and requestData passes
 * refresh or next-page calls on to the presenter.
 */
package cn.sylarel.merchants.app.yiqipai.fragment;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseLazyFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.BalancePaymentListAdapter;
import cn.sylarel.merchants.app.yiqipai.model.response.BalancePaymentItemResponse;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiBalancePaymentContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiBalancePaymentPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class BalancePaymentListFragment extends BaseLazyFragment<BalancePaymentItemResponse, YiQiPaiBalancePaymentPresenter> implements YiQiPaiBalancePaymentContract.View {
    /**
     * 待付款
     */
    public static final int TYPE_UNPAID = 0;
    /**
     * 已付款
     */
    public static final int TYPE_PAID = 1;
    /**
     * 线下付款
     */
    public static final int TYPE_OFFLINE_PAYMENT = 2;
    /**
     * 已下架(已关闭)
     */
    public static final int TYPE_OFF = 3;
    /**
     * 全部
     */
    public static final int TYPE_ALL = -1;

    /**
     * Key for the status that newInstance writes and getExtras reads; the value is meant to be one
     * of the TYPE constants above.
     */
    private static final String PAY_STATUS_KEY = "PAY_STATUS_KEY";

    public static BalancePaymentListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(PAY_STATUS_KEY, status);
        BalancePaymentListFragment fragment = new BalancePaymentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
    }

    @Override
    protected void initData() {
        // The empty check stops a tab that already has rows from reloading when it becomes visible
        // again.
        if (mAdapter.isEmpty()) {
            mPresenter.requestData(true);
        }
    }

    @Override
    protected QuickRecyclerAdapter<BalancePaymentItemResponse> createAdapter() {
        return new BalancePaymentListAdapter(mContext);
    }

    @Override
    protected YiQiPaiBalancePaymentPresenter initPresenter() {
        return new YiQiPaiBalancePaymentPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
        // getInt yields 0 when the key is absent, so a missing status filters as TYPE_UNPAID.
        mPresenter.setStatus(extras.getInt(PAY_STATUS_KEY));
    }

    @Override
    protected void doAction() {
        // Sets the text shown when the loaded list is empty.
        mLoadingLayout.setEmptyText("您还没有相关订单");
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.requestData(isRefresh);
    }
}
