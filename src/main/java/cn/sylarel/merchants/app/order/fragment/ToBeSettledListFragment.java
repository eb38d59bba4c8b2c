package cn.sylarel.merchants.app.order.fragment;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseLazyFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.order.adapter.ToBeSettledAdapter;
import cn.sylarel.merchants.app.order.model.response.SettledBean;
import cn.sylarel.merchants.app.order.presenter.ToBeSettledListContract;
import cn.sylarel.merchants.app.order.presenter.ToBeSettledListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ToBeSettledListFragment extends BaseLazyFragment<SettledBean, ToBeSettledListPresenter>
        implements ToBeSettledListContract.View {

    private static final String SETTLED_KEY = "SETTLED_KEY";

    public static final int TYPE_ALL = 0;
    public static final int TYPE_TRADING = 1;
    public static final int TYPE_THAWED = 2;
    public static final int TYPE_RECORDED = 3;
    private int settledType = 0;

    public static ToBeSettledListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(SETTLED_KEY, type);
        ToBeSettledListFragment fragment = new ToBeSettledListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initData() {
        requestData(true);
    }

    @Override
    protected QuickRecyclerAdapter<SettledBean> createAdapter() {
        return new ToBeSettledAdapter(mContext);
    }

    @Override
    protected ToBeSettledListPresenter initPresenter() {
        return new ToBeSettledListPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        if (null != bundle) {
            settledType = bundle.getInt(SETTLED_KEY);
            mPresenter.setSettledType(settledType);
        }
    }

    @Override
    protected void doAction() {
        mLoadingLayout.setEmptyText("您还没有相关订单");
    }


    @Override
    protected void requestData(boolean refresh) {
        mPresenter.requestSettledList(refresh);
    }
}
