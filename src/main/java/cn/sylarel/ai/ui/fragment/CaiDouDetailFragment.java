/*
 * Paged list of DouRecord entries filtered by one of three type constants. The type comes from the
 * fragment arguments and is passed to DouDetailPresenter with every request. The base list
 * fragment supplies the adapter and the refresh calls. doAction starts the first load as a
 * refresh.
 */
package cn.sylarel.ai.ui.fragment;

import android.os.Bundle;

import cn.sylarel.ai.model.DouRecord;
import cn.sylarel.ai.presenter.DouDetailPresenter;
import cn.sylarel.ai.presenter.contract.DouDetailContract;
import cn.sylarel.ai.ui.adapter.CaiDouDetailAdapter;
import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class CaiDouDetailFragment extends BaseListFragment<DouRecord, DouDetailPresenter> implements DouDetailContract.View {

    /**
     * Passed unchanged to the presenter as the filter: 0 for all records, 1 for income, 2 for
     * cost.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_INCOME = 1;
    public static final int TYPE_COST = 2;

    private int type = TYPE_ALL;
    public static String KEY_TYPE = "KEY_TYPE";

    public static CaiDouDetailFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        CaiDouDetailFragment fragment = new CaiDouDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DouDetailPresenter initPresenter() {
        return new DouDetailPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        if (bundle != null && bundle.containsKey(KEY_TYPE)) {
            type = bundle.getInt(KEY_TYPE);
        }
    }

    @Override
    protected void doAction() {
        requestData(true);
    }

    @Override
    protected QuickRecyclerAdapter<DouRecord> createAdapter() {
        return new CaiDouDetailAdapter(mActivity);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.requestData(type, isRefresh);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
