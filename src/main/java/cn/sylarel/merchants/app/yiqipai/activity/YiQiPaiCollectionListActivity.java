/*
 * Shows a paged list backed by the remind-list presenter and adapter, both fixed to type 1, on top
 * of the shared list-activity base. doAction hands the presenter to the adapter, shows the loading
 * view and starts a refresh. Later loads come through requestData, and also from
 * YiQiPaiRefreshItemEvent, which is delivered on the main thread because the activity registers
 * with EventBus.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.YiQiPaiRemindtAdapter;
import cn.sylarel.merchants.app.yiqipai.model.event.YiQiPaiRefreshItemEvent;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRemindtList;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiRemindtListContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiRemindtListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiCollectionListActivity extends BaseListActivity<YiQiPaiRemindtList, YiQiPaiRemindtListPresenter> implements YiQiPaiRemindtListContract.View {

    public static void start(Context context) {
        Intent intent = new Intent(context, YiQiPaiCollectionListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Must stay true for onOrderStatusChanged to receive events.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_collection_list;
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        // Adds this screen to the shared ActivityManager stack after the base class has set up its
        // views.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
    }

    @Override
    protected QuickRecyclerAdapter createAdapter() {
        // Uses the same type 1 that requestData passes to the presenter.
        return new YiQiPaiRemindtAdapter(mContext,1);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.getListData(1, isRefresh);
    }

    @Override
    public void replaceData(List list) {
        super.replaceData(list);
    }

    @Override
    protected void getExtras(Bundle data) {

    }

    @Override
    protected YiQiPaiRemindtListPresenter initPresenter() {
        return new YiQiPaiRemindtListPresenter();
    }

    /**
     * The adapter gets the presenter before the first request; the cast relies on createAdapter
     * returning a YiQiPaiRemindtAdapter.
     */
    @Override
    protected void doAction() {
        ((YiQiPaiRemindtAdapter)mAdapter).setPresenter(mPresenter);
        showLoadingView();
        requestData(true);
    }

    /**
     * Each refresh-item event triggers a full reload, replacing the list rather than appending to
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(YiQiPaiRefreshItemEvent event) {
        requestData(true);
    }
}
