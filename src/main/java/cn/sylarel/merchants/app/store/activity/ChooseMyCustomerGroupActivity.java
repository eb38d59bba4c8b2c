/*
 * Lets the user tick customer groups and hands the selection back to the screen that opened it. A
 * caller starts it with startWithRequestCode, passing the ids chosen earlier, and getExtras keeps
 * them in mOldIds. doAction asks the presenter for the groups, and the presenter answers through
 * showCustomerGroup, which marks the earlier ids as checked (status 2) before showing the list.
 * Tapping a checkbox flips a group's status between 1 and 2 and redraws that row. Leaving by the
 * toolbar arrow or by back always returns RESULT_OK with the adapter's checked items under
 * KEY_RESULT_CHOOSED_IDS.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.MyCustomerGroupInfo;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.CustomerGroupAdapter;
import cn.sylarel.merchants.app.store.presenter.ChooseMyCustomerGroupContract;
import cn.sylarel.merchants.app.store.presenter.ChooseMyCustomerGroupPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择我的客户分组
 *
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ChooseMyCustomerGroupActivity extends BaseListActivity<MyCustomerGroupInfo.Group, ChooseMyCustomerGroupPresenter>
        implements ChooseMyCustomerGroupContract.View {

    private static final String KEY_OLD_IDS = "KEY_OLD_IDS";
    public static final String KEY_RESULT_CHOOSED_IDS = "KEY_RESULT_CHOOSED_IDS";

    private MaterialToolBar mToolBar;

    /**
     * Starts as an empty list, so showCustomerGroup works even when the caller passed no ids.
     */
    private List<String> mOldIds = new ArrayList<>();

    public static void startWithRequestCode(Activity activity, String[] oldIds, int requestCode) {
        Intent intent = new Intent(activity, ChooseMyCustomerGroupActivity.class);
        intent.putExtra(KEY_OLD_IDS, oldIds);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ChooseMyCustomerGroupPresenter initPresenter() {
        return new ChooseMyCustomerGroupPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_my_customer_group;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        if (bundle.containsKey(KEY_OLD_IDS)) {
            // The list is only read with contains, so the fixed-size list that Arrays.asList
            // returns is enough.
            mOldIds = Arrays.asList(bundle.getStringArray(KEY_OLD_IDS));
        }
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        mToolBar = (MaterialToolBar) findViewById(R.id.tool_bar);
        mLoadingLayout.setEmptyImage(R.drawable.customer_empty);
        mLoadingLayout.setEmptyText("您暂时没有分组喔～");
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The cast is checked at run time: whatever getCheckedBean returns must be
                // Serializable to be put in the Intent.
                intent.putExtra(KEY_RESULT_CHOOSED_IDS, (Serializable) ((CustomerGroupAdapter) mAdapter).getCheckedBean());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ((CustomerGroupAdapter) mAdapter).setListener(new CustomerGroupAdapter.GroupListener() {
            @Override
            public void onClickItem(MyCustomerGroupInfo.Group groupInfo, int pos) {
            }

            @Override
            public void onLongClickItem(MyCustomerGroupInfo.Group groupInfo, int pos, View view) {
            }

            @Override
            public void onCheck(MyCustomerGroupInfo.Group groupInfo, int pos) {
                // toggle between unchecked (1) and checked (2)
                if (groupInfo.getStatus() == 2) {
                    groupInfo.setStatus(1);
                } else if (groupInfo.getStatus() == 1) {
                    groupInfo.setStatus(2);
                }
                mAdapter.notifyItemChanged(pos);
            }
        });
        // Thin grey divider, 0.5dp converted to pixels and cast down to int.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, Color.parseColor("#e0e0e0"), (int)
                ScreenUtils.dpToPx(0.5f)));
    }

    @Override
    protected QuickRecyclerAdapter<MyCustomerGroupInfo.Group> createAdapter() {
        return new CustomerGroupAdapter(mContext, true);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never cancels: it always returns RESULT_OK
        // with the current selection, the same result as the toolbar arrow.
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_CHOOSED_IDS, (Serializable) ((CustomerGroupAdapter) mAdapter).getCheckedBean());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void requestData(boolean refresh) {
        // The refresh flag is ignored, so every request reloads the whole group list.
        mPresenter.getCustomerGroup();
    }

    @Override
    protected void doAction() {
        requestData(true);
    }

    @Override
    public void showCustomerGroup(List<MyCustomerGroupInfo.Group> groupList) {
        // A null or empty reply returns before replaceData, so whatever the list showed before
        // stays on screen.
        if (groupList == null || groupList.isEmpty()) {
            return;
        }
        // Matching uses equals through contains. For example, with old ids ["3"], the group with
        // id "3" becomes status 2, and every other group keeps the status the server sent.
        if (!mOldIds.isEmpty()) {
            for (MyCustomerGroupInfo.Group group : groupList) {
                if (mOldIds.contains(group.getId())) {
                    group.setStatus(2);
                }
            }
        }
        replaceData(groupList);
    }
}
