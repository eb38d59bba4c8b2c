/*
 * Lists evaluations using BaseListFragment's shared list handling, with EvaluateAdapter for rows
 * and EvaluatePresenter for loading. Every request passes the buyer union id read from
 * BillsBizDataManager. The list reloads from the start in doAction and again on every resume.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.view.View;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.EvaluateAdapter;
import cn.sylarel.merchants.app.store.model.response.EvaluateEntity;
import cn.sylarel.merchants.app.store.presenter.EvaluateContract;
import cn.sylarel.merchants.app.store.presenter.EvaluatePresenter;
import cn.sylarel.merchants.app.store.uitls.BillsBizDataManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EvaluateListFragment extends BaseListFragment<EvaluateEntity, EvaluatePresenter> implements EvaluateContract.View {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_evaluate;
    }

    @Override
    protected void assignViews(View contentView) {
        super.assignViews(contentView);
        // This runs after super.assignViews because the base class assigns mLoadingLayout there.
        mLoadingLayout.setEmptyImage(R.drawable.ic_visitor_empty).setEmptyText("无法读取评论信息");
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
    protected QuickRecyclerAdapter<EvaluateEntity> createAdapter() {
        return new EvaluateAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean refresh) {
        // The buyer id is read again on each request, so a changed stored id is used by the next
        // load.
        mPresenter.requestData(refresh, BillsBizDataManager.getBuyerUnionId(mContext, "key_buyer_id_state"));

    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected EvaluatePresenter initPresenter() {
        return new EvaluatePresenter();
    }

    @Override
    protected void doAction() {
        showLoadingView();
        requestData(true);
    }


    @Override
    public void showEmptyView() {
        super.showEmptyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The list is reloaded every time the fragment resumes, including on return from another
        // screen.
        super.onResume();
        showLoadingView();
        requestData(true);
    }
}
