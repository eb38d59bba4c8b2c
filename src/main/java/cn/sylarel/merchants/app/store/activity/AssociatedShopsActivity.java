/*
 * Shows the shops associated with the current merchant in a vertical list. assignViews sets up the
 * loading layout in its empty state and attaches the adapter. doAction then asks the presenter for
 * the merchant relation, and the answer comes back through showMerchantRelation, which either
 * fills the adapter or keeps the empty state. The loading layout and adapter fields are shared
 * between setup and that callback, so the callback relies on assignViews having run first.
 */
package cn.sylarel.merchants.app.store.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.AssociatedShopsAdapter;
import cn.sylarel.merchants.app.store.model.response.AssociatedShopsResponse;
import cn.sylarel.merchants.app.store.presenter.AssociatedShopsContract;
import cn.sylarel.merchants.app.store.presenter.AssociatedShopsPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AssociatedShopsActivity extends BaseActivity<AssociatedShopsPresenter> implements AssociatedShopsContract.View {
    private LoadingLayout associatedShopsLoading;
    private AssociatedShopsAdapter associatedShopsAdapter;

    @Override
    protected AssociatedShopsPresenter initPresenter() {
        return new AssociatedShopsPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_associated_shops;
    }

    @Override
    protected void assignViews() {
        associatedShopsLoading = findViewById(R.id.associated_shops_loading);
        RecyclerView recyclerView = findViewById(R.id.associated_shops_recycler);
        associatedShopsLoading.setEmptyText("未查询到相关商铺");
        associatedShopsLoading.setEmptyImage(R.drawable.ic_empty_subject_authentication);
        // The screen starts in the empty state; only a non-empty response switches it to content.
        associatedShopsLoading.showEmpty();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        associatedShopsAdapter = new AssociatedShopsAdapter(this);
        recyclerView.setAdapter(associatedShopsAdapter);
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void doAction() {
        mPresenter.getMerchantRelation();
    }

    @Override
    public void showMerchantRelation(AssociatedShopsResponse response) {
        // A null list and a zero-size list are treated alike and show the empty state, while any
        // list with at least one shop replaces the adapter's items wholesale.
        if (response.getVoList() != null && response.getVoList().size() > 0) {
            associatedShopsLoading.showContent();
            associatedShopsAdapter.replaceAll(response.getVoList());
        } else {
            associatedShopsLoading.showEmpty();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
