/*
 * Lists customer groups using the recycler, adapter and loading layout that BaseListActivity
 * provides. onResume calls requestData, so the groups are fetched again whenever the screen
 * returns, including after adding or editing a group. Tapping a row opens the group for editing.
 * Long-pressing toggles a popup whose action asks for confirmation; confirming asks the presenter
 * to delete the group, and deleteGroupSuccess removes the row if it still holds that id.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.MyCustomerGroupInfo;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ViewUtils;
import cn.sylarel.lib.base.views.LongClickPopWindow;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.CustomerGroupAdapter;
import cn.sylarel.merchants.app.store.presenter.MyCustomerGroupContract;
import cn.sylarel.merchants.app.store.presenter.MyCustomerGroupPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class MyCustomerGroupActivity extends BaseListActivity<MyCustomerGroupInfo.Group, MyCustomerGroupPresenter> implements MyCustomerGroupContract.View {

    private TextView mAddGroupEntrance;
    private LongClickPopWindow mPopWindow;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCustomerGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MyCustomerGroupPresenter initPresenter() {
        return new MyCustomerGroupPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_customer_group;
    }

    @Override
    protected void assignViews() {
        // Runs the base list setup first; mLoadingLayout used below is a BaseListActivity field.
        super.assignViews();
        mPopWindow = new LongClickPopWindow(mContext);
        mAddGroupEntrance = (TextView) findViewById(R.id.tv_add_group_entrance);
        mLoadingLayout.setEmptyImage(R.drawable.customer_empty);
        mLoadingLayout.setEmptyText("您还没有分组，快去添加分组吧~");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void registerListeners() {
        // Base listeners come first. The cast of mAdapter below holds because createAdapter
        // returns a CustomerGroupAdapter.
        super.registerListeners();
        mAddGroupEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddOrEditCustomerGroupActivity.start(mContext);
            }
        });
        ((CustomerGroupAdapter) mAdapter).setListener(new CustomerGroupAdapter.GroupListener() {
            @Override
            public void onCheck(MyCustomerGroupInfo.Group item, int pos) {

            }

            @Override
            public void onClickItem(MyCustomerGroupInfo.Group item, int pos) {
                AddOrEditCustomerGroupActivity.start(mContext, item);
            }

            @Override
            public void onLongClickItem(final MyCustomerGroupInfo.Group item, final int position, View root) {
                // A long-press while the popup is open only closes it; otherwise the action is
                // rebound each time so it targets this item and position.
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                } else {
                    mPopWindow.setCustomListener(new LongClickPopWindow.CustomListener() {
                        @Override
                        public void doAction() {
                            showDeleteDialog(item, position);
                        }
                    });
                    // result[0] and result[1] are the screen x and y for the popup, worked out
                    // from the pressed row and the popup's content view.
                    int result[] = ViewUtils.getCopyPopWindowLocationOnScreen(mContext, root, mPopWindow.getContentView());
                    mPopWindow.showAtLocation(root, Gravity.NO_GRAVITY, result[0], result[1]);
                }
            }
        });

        // Dividers are 0.5dp converted to pixels and cast to int, so any fraction of a pixel is
        // dropped.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                Color.parseColor("#e0e0e0"), (int) ScreenUtils.dpToPx(0.5f)));
    }

    @Override
    protected QuickRecyclerAdapter<MyCustomerGroupInfo.Group> createAdapter() {
        return new CustomerGroupAdapter(mContext, false);
    }

    @Override
    protected void requestData(boolean isPullToRefresh) {
        // isPullToRefresh is ignored; every call fetches the whole group list.
        mPresenter.getCustomerGroup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData(true);
    }

    @Override
    public void deleteGroupSuccess(int position, Long item) {
        // The position is rechecked because the list may have changed since the dialog opened.
        if (mAdapter.getItem(position) == null) {
            return;
        }
        // The id is compared as text: a deleted id 42 becomes "42" and removes the row only if
        // that row's id is also "42".
        if (String.valueOf(item).equals(mAdapter.getItem(position).getId())) {
            mAdapter.remove(position);
        }
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    private void showDeleteDialog(final MyCustomerGroupInfo.Group item, final int position) {
        // The positive button, labelled 取消, has no listener and just closes the dialog. The
        // negative "删除分组" button starts the delete, and Long.valueOf throws if the group id is not
        // numeric text.
        new AlertDialog.Builder(mContext).setMessage("确认删除该分组吗？")
                .setPositiveButton("取消", null)
                .setNegativeButton("删除分组", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deleteCustomerGroup(position, Long.valueOf(item.getId()));
                    }
                }).show();

    }
}
