/*
 * One list fragment reused for fans, visitors or recent contacts, chosen by an int status passed
 * through its arguments. newInstance stores the status, getExtras reads it back and picks the
 * empty-state image and text, and requestData forwards it to MyCustomerSourcePresenter. doAction
 * is empty, so loading starts only from onResume, which refreshes the first page each time.
 * Tapping a row opens VisitorInfoActivity in its add-only mode.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.view.View;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.VisitorInfoActivity;
import cn.sylarel.merchants.app.store.adapter.VisitorAdapter;
import cn.sylarel.merchants.app.store.model.response.Visitor;
import cn.sylarel.merchants.app.store.presenter.MyCustomerSourceContract;
import cn.sylarel.merchants.app.store.presenter.MyCustomerSourcePresenter;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.RecyclerItemClickListener;

/**
 * Description: 客源分析--最近联系人、访客、粉丝
 */
public class MyCustomerSourceFragment extends BaseListFragment<Visitor, MyCustomerSourcePresenter>
        implements MyCustomerSourceContract.View {

    /**
     * Argument key shared by newInstance and getExtras.
     */
    private static final String KEY_STATUS = "KEY_STATUS";
    /**
     * Status values given to newInstance and forwarded unchanged to requestBizData.
     */
    public static final int FANS = 1;
    public static final int VISITOR = 2;
    public static final int CONTANCT = 3;

    //FANS:粉丝;VISITOR：访客;CONTANCT：最近联系人
    private int mStatus = FANS;

    /**
     * Keeps the status in the fragment arguments, which Android restores when it recreates the
     * fragment, so the chosen list survives recreation.
     */
    public static MyCustomerSourceFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS, status);
        MyCustomerSourceFragment fragment = new MyCustomerSourceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_customer_source;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View childView, int position) {
                        // Add-only variant with no analytics event, passing "0" like the fans
                        // screen.
                        VisitorInfoActivity.startShowAddOnly(getActivity(), mAdapter.getItem(position).getUnionid(), "0");
                    }

                    @Override
                    public void onItemLongClick(View childView, int position) {

                    }
                }));
    }

    @Override
    protected QuickRecyclerAdapter<Visitor> createAdapter() {
        return new VisitorAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // The status chooses which of the three lists the presenter fetches, together with the
        // refresh flag.
        mPresenter.requestBizData(mStatus, isRefresh);
    }

    @Override
    protected MyCustomerSourcePresenter initPresenter() {
        return new MyCustomerSourcePresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // If the key is missing, getInt returns 0. That matches none of the branches, so the empty
        // state keeps its defaults and mStatus becomes 0 instead of FANS.
        mStatus = bundle.getInt(KEY_STATUS);
        if (mStatus == FANS) {
            mLoadingLayout.setEmptyImage(R.drawable.ic_fans_empty)
                    .setEmptyText("您暂时没有粉丝喔～");
        } else if (mStatus == VISITOR) {
            mLoadingLayout.setEmptyImage(R.drawable.ic_visitor_empty)
                    .setEmptyText("您暂时没有访客喔～");
        } else if (mStatus == CONTANCT) {
            // Recent contacts reuse the fans empty image but show their own text.
            mLoadingLayout.setEmptyImage(R.drawable.ic_fans_empty)
                    .setEmptyText("您暂时没有最近联系人喔～");
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows the loading view and reloads from the first page.
        showLoadingView();
        requestData(true);
    }

}
