package cn.sylarel.merchants.app.order.fragment;

import android.app.AlertDialog;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseLazyFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.PurchaseSalesrOrderAdapter;
import cn.sylarel.merchants.app.order.adapter.SalesrOrderAdapter;
import cn.sylarel.merchants.app.order.model.event.EmptyNotificationEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoFromPullRefreshEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoFromTabEvent;
import cn.sylarel.merchants.app.order.model.response.SalesSlipData;
import cn.sylarel.merchants.app.order.presenter.SelesListContract;
import cn.sylarel.merchants.app.order.presenter.SelesListPresenter;
import cn.sylarel.merchants.app.order.utils.OnCloseOrderListener;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SalesListFragment extends BaseLazyFragment<SalesSlipData, SelesListPresenter> implements SelesListContract.View, OnCloseOrderListener {

    private static final String KEY_STATUS = "KEY_STATUS";

    private int status = -101;

    public static SalesListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS, status);
        SalesListFragment fragment = new SalesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (mAdapter.isEmpty()) {
            mPresenter.requestData(true);
        }
    }

    @Override
    protected QuickRecyclerHeadFootAdapter createAdapter() {
        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
            return new SalesrOrderAdapter(getActivity(), this);
        } else {
            return new PurchaseSalesrOrderAdapter(getActivity(), this);
        }
    }

    @Override
    protected void requestData(boolean refresh) {
        if (refresh) {
            EventBus.getDefault().post(new RefreshOrderInfoFromPullRefreshEvent());
        }
        mPresenter.requestData(refresh);
    }

    @Override
    protected SelesListPresenter initPresenter() {
        return new SelesListPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        status = bundle.getInt(KEY_STATUS);
        mPresenter.setStatus(status);
    }

    @Override
    protected void doAction() {
        mLoadingLayout.setEmptyImage(R.drawable.ic_empty).setEmptyText(mContext.getString(R.string.you_have_no_relevant_order));
    }

    @Override
    public void onCloseOrderClick(final String orderSN) {
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.tips))
                .setMessage(mContext.getString(R.string.are_you_sure_to_delete_the_sales_order))
                .setNegativeButton(mContext.getString(R.string.cancel), (dialog, which) -> dialog.dismiss()).setPositiveButton(mContext.getString(R.string.confirm), (dialog, which) -> {
            mPresenter.closeOrder(orderSN, "");
            dialog.dismiss();
        }).create().show();

    }

    @Override
    public void onRefundAndCloseClick(final String orderSN) {
        CloseOrderFragment fragment = CloseOrderFragment.newInstance();
        fragment.setOnCloseOrderClickListener(new CloseOrderFragment.OnCloseOrderClickListener() {
            @Override
            public void onCloseOrderClick(String closeReason) {
                mPresenter.refundAndCloseOrder(orderSN, closeReason);
            }
        });
        fragment.show(getChildFragmentManager(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderInfoEvent event) {
        if (getUserVisibleHint()) {
            mPresenter.requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectChanged(RefreshOrderInfoFromTabEvent event) {
        mPresenter.requestData(true);
    }

    @Override
    public void showEmptyDataw() {
        if (status == 0) {
            EventBus.getDefault().post(new EmptyNotificationEvent());
        }
    }

    @Override
    public void showRecyclerViewFoot() {
        ((QuickRecyclerHeadFootAdapter) mAdapter).showFootView(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
