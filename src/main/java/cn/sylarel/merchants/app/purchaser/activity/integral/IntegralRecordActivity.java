/*
 * Shows the purchaser's point record list on top of BaseListActivity. The activity supplies
 * IntegralRecordPresenter as presenter and IntegralRecordAdapter as the list adapter, and titles
 * the toolbar. On start it logs an analytics event, shows the loading view and asks for the first
 * page. requestData passes the first-page flag straight to the presenter.
 */
package cn.sylarel.merchants.app.purchaser.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.purchaser.adapter.integral.IntegralRecordAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralRecord;
import cn.sylarel.merchants.app.purchaser.presenter.integral.IntegralRecordContract;
import cn.sylarel.merchants.app.purchaser.presenter.integral.IntegralRecordPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralRecordActivity extends BaseListActivity<IntegralRecord, IntegralRecordPresenter> implements IntegralRecordContract.View {

    /**
     * Opens this screen with a plain intent and no extras, which is why getExtras does nothing.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IntegralRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected IntegralRecordPresenter initPresenter() {
        return new IntegralRecordPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        // The title is set after the base assignViews call, using the toolbar field inherited from
        // the base list screen.
        toolBar.setTitle("积分明细");
    }

    @Override
    protected QuickRecyclerAdapter<IntegralRecord> createAdapter() {
        return new IntegralRecordAdapter(mContext);
    }

    @Override
    protected void doAction() {
        // The analytics event is logged each time doAction runs, before any data is requested.
        AnalyticsManager.onEvent(mContext, "pointsCenter_details");
        showLoadingView();
        requestData(true);
    }

    @Override
    protected void requestData(boolean isFirstPage) {
        // The presenter alone decides which page to fetch from this flag.
        mPresenter.getIntegralRecords(isFirstPage);
    }
}
