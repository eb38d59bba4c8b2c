/*
 * Lists the opportunities tied to one uid and opens a business detail page when a row is tapped.
 * The uid comes in through the fragment arguments under "id" and is read in getExtras. doAction
 * hands it to the presenter and then requests the first page. The base list fragment does the
 * paging and the view switching, and this class only supplies the adapter, presenter and click
 * handling.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.view.View;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.store.adapter.VisitorOpportunityAdapter;
import cn.sylarel.merchants.app.store.model.response.VisitorOpportunity;
import cn.sylarel.merchants.app.store.presenter.VisitorOpportunityContract;
import cn.sylarel.merchants.app.store.presenter.VisitorOpportunityPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class VisitorOpportunityListFragment extends BaseListFragment<VisitorOpportunity, VisitorOpportunityPresenter> implements VisitorOpportunityContract.View {
    private String mUid;

    /**
     * The uid is stored under the "id" key, which getExtras reads back.
     */
    public static VisitorOpportunityListFragment newInstance(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("id", uid);
        VisitorOpportunityListFragment fragment = new VisitorOpportunityListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected QuickRecyclerAdapter<VisitorOpportunity> createAdapter() {
        return new VisitorOpportunityAdapter(mContext);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The route is built by appending the tapped row's subject id to the
                        // business-detail address, so rows without a subject id produce a route
                        // ending in an empty or "null" id.
                        Routers.open("sylarel://businessDetail?id=" + mAdapter.getItem(position).getSubjectId(), mContext);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // Only the refresh flag is passed; the uid is already held by the presenter.
        mPresenter.requestData(isRefresh);
    }

    @Override
    protected VisitorOpportunityPresenter initPresenter() {
        return new VisitorOpportunityPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        mUid = extras.getString("id");
    }

    @Override
    protected void doAction() {
        // The uid must reach the presenter before requestData, otherwise the first request would
        // run without it.
        mPresenter.setUid(mUid);
        showLoadingView();
        requestData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
