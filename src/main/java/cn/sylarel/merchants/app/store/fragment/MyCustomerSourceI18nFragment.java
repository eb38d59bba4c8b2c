/*
 * A paged list of Visitor items for one category, chosen by an integer status passed through
 * newInstance. getExtras stores the status and sets the matching empty-state image and text.
 * requestData hands the status and refresh flag to MyCustomerSourceI18nPresenter, and
 * VisitorAdapter renders the rows. Tapping a row opens VisitorInfoActivity for that visitor, and
 * every onResume shows the loading view and refreshes the list.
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
import cn.sylarel.merchants.app.store.presenter.MyCustomerSourceI18nContract;
import cn.sylarel.merchants.app.store.presenter.MyCustomerSourceI18nPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyCustomerSourceI18nFragment extends BaseListFragment<Visitor, MyCustomerSourceI18nPresenter> implements MyCustomerSourceI18nContract.View {

    private static final String KEY_STATUS = "KEY_STATUS";
    /**
     * Status codes stored under KEY_STATUS and sent to the presenter as the category of the
     * request.
     */
    public static final int FANS = 1;
    public static final int VISITOR = 2;
    public static final int CONTANCT = 3;

    /**
     * Stays FANS only until getExtras overwrites it.
     */
    private int mStatus = FANS;


    public MyCustomerSourceI18nFragment() {
    }

    public static MyCustomerSourceI18nFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        MyCustomerSourceI18nFragment fragment = new MyCustomerSourceI18nFragment();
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
        // The adapter item at the tapped position is cast to Visitor, and its unionid is passed to
        // VisitorInfoActivity together with the fixed flag "0". Long presses do nothing.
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
        // The current status picks which category the presenter loads; refresh tells it whether to
        // reload from the start.
        mPresenter.requestBizData(mStatus, refresh);
    }

    @Override
    protected MyCustomerSourceI18nPresenter initPresenter() {
        return new MyCustomerSourceI18nPresenter(getActivity());
    }

    @Override
    protected void getExtras(Bundle extras) {
        // If the key is missing, getInt returns 0. No branch then matches, the empty view keeps
        // its defaults, and requestData sends 0 as the status.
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
        // The list reloads on every resume, including when the user comes back from
        // VisitorInfoActivity, so changes made there show up.
        showLoadingView();
        requestData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // No event bus subscription is needed.
        return false;
    }

}
