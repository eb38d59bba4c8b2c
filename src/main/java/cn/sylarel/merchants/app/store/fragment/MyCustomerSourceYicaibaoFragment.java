/*
 * Shows a paged list of Visitor items for one category, chosen by an integer status passed through
 * newInstance. getExtras keeps the status and sets the empty-state image and text that match it.
 * requestData passes that status and the refresh flag to MyCustomerSourceYicaibaoPresenter, and
 * VisitorAdapter renders the rows. A tap on a row opens VisitorInfoActivity for that visitor, and
 * each onResume shows the loading view and refreshes the list.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.view.View;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.VisitorInfoActivity;
import cn.sylarel.merchants.app.store.adapter.VisitorAdapter;
import cn.sylarel.merchants.app.store.model.response.Visitor;
import cn.sylarel.merchants.app.store.presenter.MyCustomerSourceYicaibaoContract;
import cn.sylarel.merchants.app.store.presenter.MyCustomerSourceYicaibaoPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyCustomerSourceYicaibaoFragment extends BaseListFragment<Visitor, MyCustomerSourceYicaibaoPresenter> implements MyCustomerSourceYicaibaoContract.View {

    private static final String KEY_STATUS = "KEY_STATUS";
    /**
     * Status codes kept under KEY_STATUS; the presenter receives the chosen one as the category to
     * load.
     */
    public static final int FANS = 1;
    public static final int VISITOR = 2;
    public static final int CONTANCT = 3;

    /**
     * Holds FANS only until getExtras replaces it with the value from the arguments.
     */
    private int mStatus = FANS;


    public MyCustomerSourceYicaibaoFragment() {
    }

    public static MyCustomerSourceYicaibaoFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        MyCustomerSourceYicaibaoFragment fragment = new MyCustomerSourceYicaibaoFragment();
        fragment.setArguments(bundle);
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
        // The tapped position is looked up in the adapter and cast to Visitor. Its unionid and the
        // fixed flag "0" are then handed to VisitorInfoActivity. Long presses are ignored.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Visitor visitor = (Visitor) mAdapter.getItem(position);
                VisitorInfoActivity.startShowAddOnly(getActivity(), visitor.getUnionid(), "0");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected QuickRecyclerAdapter<Visitor> createAdapter() {
        return new VisitorAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean refresh) {
        // The stored status selects the category for the presenter, while refresh says whether
        // loading starts over from the beginning.
        mPresenter.requestBizData(mStatus, refresh);
    }

    @Override
    protected MyCustomerSourceYicaibaoPresenter initPresenter() {
        return new MyCustomerSourceYicaibaoPresenter(getActivity());
    }

    @Override
    protected void getExtras(Bundle extras) {
        // A missing key makes getInt return 0. In that case none of the branches apply, the empty
        // view is left unchanged, and requestData passes 0 as the status.
        mStatus = extras.getInt(KEY_STATUS);
        if (mStatus == FANS) {
            mLoadingLayout.setEmptyImage(R.drawable.ic_fans_empty).setEmptyText("您暂时没有粉丝喔～");
        } else if (mStatus == VISITOR) {
            mLoadingLayout.setEmptyImage(R.drawable.ic_visitor_empty).setEmptyText("您暂时没有访客喔～");
        }else if (mStatus == CONTANCT){
            mLoadingLayout.setEmptyImage(R.drawable.ic_fans_empty).setEmptyText("您暂时没有最近联系人喔～");
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the start, so a return from VisitorInfoActivity shows fresh
        // data.
        showLoadingView();
        requestData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This list does not subscribe to the event bus.
        return false;
    }

}
