/*
 * Shows the merchant's quick replies in a list inside a LoadingLayout and lets the user add, edit,
 * move to top or delete them. The presenter loads the list in doAction and again in onRestart, and
 * returns it through showQuickReplySettings. Adapter callbacks for top and delete go to the
 * presenter. Their success callbacks fetch the whole list again instead of changing rows in place.
 * Adding and editing open AddEditQuickReplyActivity, and the onRestart reload picks up the changes
 * when the user comes back.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.NewQuickReplyAdapter;
import cn.sylarel.merchants.app.main.model.response.QuickReplyListResponse;
import cn.sylarel.merchants.app.main.model.response.QuickReplyResponse;
import cn.sylarel.merchants.app.main.presenter.QuickReplySettingsContract;
import cn.sylarel.merchants.app.main.presenter.QuickReplySettingsPresenter;
import cn.sylarel.merchants.app.purchaser.views.DrawableLeftTextView;
import cn.sylarel.merchants.app.purchaser.widget.DividerItemDecoration;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class QuickReplySettingsActivity extends BaseActivity<QuickReplySettingsPresenter> implements
        QuickReplySettingsContract.View, NewQuickReplyAdapter.OnItemChangedListener {

    private LoadingLayout quickReplySettingsLoading;
    private DrawableLeftTextView quickReplySettingsAdd;
    private NewQuickReplyAdapter newQuickReplyAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, QuickReplySettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected QuickReplySettingsPresenter initPresenter() {
        return new QuickReplySettingsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quick_reply_settings;
    }

    @Override
    protected void assignViews() {
        quickReplySettingsLoading = findViewById(R.id.quick_reply_settings_loading);
        RecyclerView quickReplySettingsRecycler = findViewById(R.id.quick_reply_settings_recycler);
        quickReplySettingsAdd = findViewById(R.id.quick_reply_settings_add);
        // The empty layout is registered here, before any data arrives, so that showEmpty in
        // showQuickReplySettings has a view to show.
        quickReplySettingsLoading.setEmpty(R.layout.new_quick_reply_empty);
        // registerListeners calls into newQuickReplyAdapter, so it depends on assignViews having
        // created the adapter first.
        newQuickReplyAdapter = new NewQuickReplyAdapter(this);
        quickReplySettingsRecycler.setAdapter(newQuickReplyAdapter);
        quickReplySettingsRecycler.addItemDecoration(new DividerItemDecoration(this,
                1, R.drawable.divider_rect_submit_order, 0,
                3, 4));
        quickReplySettingsRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void registerListeners() {
        newQuickReplyAdapter.setOnItemChangedListener(this);
        quickReplySettingsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the item, while onItemEdit passes the tapped QuickReplyResponse.
                AddEditQuickReplyActivity.start(mContext, null);
            }
        });
    }

    @Override
    protected void doAction() {
        mPresenter.getQuickReplySettings();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    /**
     * onRestart does not run on the first launch, which doAction covers, but it does run on return
     * from AddEditQuickReplyActivity, so saved changes reach the list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.getQuickReplySettings();
    }

    @Override
    public void onItemTop(final int id) {
        mPresenter.getSetDefaultQuickReplySettings(id);

    }

    @Override
    public void onItemEdit(QuickReplyResponse item) {
        AddEditQuickReplyActivity.start(mContext, item);
    }

    @Override
    public void onItemDelete(final int id) {
        mPresenter.getDeleteQuickReplySettings(id);
    }

    @Override
    public void showQuickReplySettings(QuickReplyListResponse<QuickReplyResponse> response) {
        // A null response and an empty list both show the empty layout. When the response is
        // non-null, getList() must not be null. In the empty case the adapter keeps its old rows,
        // but they stay hidden behind the empty view.
        if (response != null && response.getList().size() > 0) {
            quickReplySettingsLoading.showContent();
            newQuickReplyAdapter.replaceAll(response.getList());
        } else {
            quickReplySettingsLoading.showEmpty();
        }
    }

    @Override
    public void showSetDefaultQuickReplySettings() {
        // The new order comes from the server, so the list is fetched again rather than rearranged
        // locally.
        mPresenter.getQuickReplySettings();
    }

    @Override
    public void showDeleteQuickReplySettings() {
        // The list is refreshed before the toast, and both happen only after the presenter reports
        // a successful delete.
        mPresenter.getQuickReplySettings();
        ToastUtils.showShortToast(mActivity, "删除成功");
    }
}
