/*
 * Shows monthly summaries as a list. doAction starts a refreshing load, requestData hands each
 * load to the MonthlySummaryPresenter, and createAdapter supplies the MonthlySummaryAdapter that
 * turns each MonthlySummary into a row.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.main.adapter.MonthlySummaryAdapter;
import cn.sylarel.merchants.app.main.presenter.MonthlySummaryContract;
import cn.sylarel.merchants.app.main.presenter.MonthlySummaryPresenter;

import com.sylarel.common.model.entity.MonthlySummary;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class MonthlySummaryFragment extends BaseListFragment<MonthlySummary, MonthlySummaryPresenter> implements MonthlySummaryContract.View {


    @Override
    protected MonthlySummaryPresenter initPresenter() {
        return new MonthlySummaryPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning false opts this screen out of event-bus registration.
        return false;
    }

    /**
     * The bundle is ignored, so this fragment reads no arguments.
     */
    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void doAction() {
        // Passing true marks the first load as a refresh.
        requestData(true);
    }

    @Override
    protected QuickRecyclerAdapter<MonthlySummary> createAdapter() {
        return new MonthlySummaryAdapter(mContext);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // The isRefresh flag is forwarded unchanged, so the presenter chooses between refreshing
        // and loading more.
        mPresenter.getMonthlySummary(isRefresh);
    }
}
