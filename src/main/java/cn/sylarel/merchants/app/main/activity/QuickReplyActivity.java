/*
 * Shows the user's saved quick-reply messages in a list fetched by the presenter and returns the
 * one the user taps to the screen that opened it. A tap puts the text in the result extra
 * "QuickReplyMessage" with RESULT_OK and closes the screen. Tapping the background closes without
 * a result. The add and settings buttons open other screens, and the list is fetched again in
 * onRestart so changes made there appear on return.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.QuickReplyAdapter;
import cn.sylarel.merchants.app.main.model.response.QuickReplyListResponse;
import cn.sylarel.merchants.app.main.model.response.QuickReplyResponse;
import cn.sylarel.merchants.app.main.presenter.QuickReplyContract;
import cn.sylarel.merchants.app.main.presenter.QuickReplyPresenter;
import cn.sylarel.merchants.app.purchaser.views.DrawableLeftTextView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class QuickReplyActivity extends BaseActivity<QuickReplyPresenter> implements QuickReplyContract.View {

    /**
     * View behind the list; tapping it closes the screen without setting a result.
     */
    private View quickReplyBackground;
    private LoadingLayout quickReplyLoading;
    private RecyclerView quickReplyRecycler;
    private QuickReplyAdapter quickReplyPopWindowAdapter;
    private DrawableLeftTextView quickReplyAdd;
    private DrawableLeftTextView quickReplySetting;

    @Override
    protected QuickReplyPresenter initPresenter() {
        return new QuickReplyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quick_reply;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void assignViews() {
        quickReplyBackground = findViewById(R.id.quick_reply_background);
        quickReplyLoading = findViewById(R.id.quick_reply_loading);
        quickReplyRecycler = findViewById(R.id.quick_reply_recycler);
        quickReplyAdd = findViewById(R.id.quick_reply_add);
        quickReplySetting = findViewById(R.id.quick_reply_setting);
        // Layout that showEmpty displays when there are no saved replies.
        quickReplyLoading.setEmpty(R.layout.new_quick_reply_empty);
        quickReplyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Light-grey divider half a dp thick between list rows.
        quickReplyRecycler.addItemDecoration(new DividerItemDecoration(this, getResources().getColor(R.color.color_ECECEC), (int) ScreenUtils.dpToPx(0.5f), 40, 40, true));
        quickReplyPopWindowAdapter = new QuickReplyAdapter(this);
        quickReplyRecycler.setAdapter(quickReplyPopWindowAdapter);
    }

    @Override
    protected void registerListeners() {
        quickReplyBackground.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        quickReplyPopWindowAdapter.setOnItemClickListener(new QuickReplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String message) {
                // The caller reads the chosen text from the "QuickReplyMessage" extra of the
                // result intent.
                Intent intent = new Intent();
                intent.putExtra("QuickReplyMessage", message);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        quickReplyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add/edit screen with no existing reply passed in.
                AddEditQuickReplyActivity.start(mActivity, null);
            }
        });
        quickReplySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickReplySettingsActivity.start(mActivity);
            }
        });
    }

    @Override
    protected void doAction() {
        mPresenter.getQuickMessageList();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the list again when the user comes back from the add or settings screens, so new
        // or edited replies appear.
        mPresenter.getQuickMessageList();

    }

    @Override
    public void showQuickMessageList(QuickReplyListResponse<QuickReplyResponse> response) {
        // A null response or an empty list shows the empty layout. Otherwise replaceAll swaps the
        // adapter's whole contents for the new list.
        if (response == null || response.getList().size() <= 0) {
            quickReplyLoading.showEmpty();
        } else {
            quickReplyLoading.showContent();
            quickReplyPopWindowAdapter.replaceAll(response.getList());
        }

    }
}
