/*
 * Lists all evaluations of one company as a paged list. The company id comes from the start
 * intent, and doAction loads the first page. requestData loads further pages after showing the
 * adapter's loading footer. The presenter calls showFoot to switch the footer by passing false as
 * the last argument.
 */
package cn.sylarel.merchants.app.yiqicha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.yiqicha.adapter.CompanyAllEvaluaAdapter;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyEvaluaResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaAllEvaluaContract;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaAllEvaluaPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 公司的所有评价
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaCompanyEvaluaActivity extends BaseListActivity<YiqichaCompanyEvaluaResponse, YiqichaAllEvaluaPresenter>
    implements YiqichaAllEvaluaContract.View {

    /**
     * The same key is used by start to write the id and by getExtras to read it.
     */
    private static final String EXTRA_COMPANYID = "EXTRA_COMPANYID";
    /**
     * Null if the activity was started without the extra, and passed to the presenter as it is.
     */
    private String mCompanyId;

    public static void start(Context context, String companyId) {
        Intent intent = new Intent(context, YiqichaCompanyEvaluaActivity.class);
        intent.putExtra(EXTRA_COMPANYID, companyId);
        context.startActivity(intent);
    }

    @Override
    protected QuickRecyclerAdapter<YiqichaCompanyEvaluaResponse> createAdapter() {
        return new CompanyAllEvaluaAdapter(mContext);
    }

    @Override
    protected void requestData(boolean refreshDatas) {
        ((CompanyAllEvaluaAdapter)mAdapter).showFootView(true, null, true);
        // The footer is shown before the request so that it is visible while the page loads, and
        // refreshDatas is passed on unchanged.
        mPresenter.getAllEvalua(mCompanyId, refreshDatas);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen has no EventBus subscribers.
        return false;
    }

    @Override
    protected YiqichaAllEvaluaPresenter initPresenter() {
        return new YiqichaAllEvaluaPresenter();
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        // The title is set after the base class has assigned its views, including toolBar.
        toolBar.setTitle("公司评价");
    }

    @Override
    protected void getExtras(Bundle extras) {
        mCompanyId = extras.getString(EXTRA_COMPANYID);
    }

    @Override
    protected void doAction() {
        // The first load always asks for a refresh.
        mPresenter.getAllEvalua(mCompanyId, true);
    }

    /**
     * Reverses the loading footer set in requestData by passing false instead of true as the last
     * argument.
     */
    @Override
    public void showFoot() {
        ((CompanyAllEvaluaAdapter)mAdapter).showFootView(true, null, false);
    }
}
