/*
 * Lists the subleases the user has posted, with paging and refresh handled by BaseListActivity and
 * rows drawn by YiQiPaiIPostedAdapter. The list reloads from the presenter on every onResume and
 * on each YiQiPaiRefreshItemEvent. A row operation opens a pinned-service dialog. The chosen
 * service becomes an order created by the presenter, and a successful order opens a pay route
 * through Routers.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.YiQiPaiIPostedAdapter;
import cn.sylarel.merchants.app.yiqipai.dialog.IPostedPinnedServiceDialog;
import cn.sylarel.merchants.app.yiqipai.model.event.YiQiPaiRefreshItemEvent;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceOrder;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceResponse;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiIPostedListContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiIPostedListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class IPostedListActivity extends BaseListActivity<SubleaseDetailResult, YiQiPaiIPostedListPresenter> implements
        YiQiPaiIPostedListContract.View, YiQiPaiIPostedAdapter.OnSubleaseOperation, IPostedPinnedServiceDialog.OnSelectedChangeListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, IPostedListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_i_posted_list;
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        // Adds this screen to ActivityManager's list of activities.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
    }

    @Override
    protected QuickRecyclerAdapter createAdapter() {
        // The 1 passed here is the same value given as the first argument of getMyListSublease.
        return new YiQiPaiIPostedAdapter(mContext, 1);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // isRefresh is passed through unchanged from BaseListActivity.
        mPresenter.getMyListSublease(1, isRefresh);
    }

    @Override
    public void replaceData(List results) {
        super.replaceData(results);
    }

    @Override
    protected YiQiPaiIPostedListPresenter initPresenter() {
        return new YiQiPaiIPostedListPresenter();
    }

    @Override
    protected void doAction() {
        ((YiQiPaiIPostedAdapter) mAdapter).setPresenter(mPresenter, this);
        // The adapter gets the presenter and this screen as its operation callback; the first load
        // comes from onResume, not from here.
        showLoadingView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the start each time the screen returns to the foreground.
        requestData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(YiQiPaiRefreshItemEvent event) {
        requestData(true);
    }

    @Override
    public void subleaseOperation(String subleaseId, int position) {
        // The sublease id is given twice: once through noNullString and once unchanged as the rid
        // that onSelectedChange later receives.
        IPostedPinnedServiceDialog.newInstance(StringUtils.noNullString(subleaseId),
                subleaseId)
                .setOnSelectedChangeListener(this)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onSelectedChange(PinnedServiceResponse pinnedServiceResponse, String rid) {
        // rid is inserted into the JSON text without quotes, so an id of 42 gives {"rid":42}.
        mPresenter.createPinnedServiceOrder(pinnedServiceResponse.getId(), "{\"rid\":" + rid + "}");
    }

    @Override
    public void showPinnedServiceSuccess(PinnedServiceOrder pinnedServiceOrder) {
        // Builds the authPay route from the order's combo id and order ids; combo id 7 with order
        // ids "a,b" gives "?comboId=7&orderIds=a,b".
        Routers.open("sylarel://authPay?comboId=" + pinnedServiceOrder.getSsView().getComboId() + "&orderIds=" + pinnedServiceOrder.getOrderIds(), mContext);
    }
}
