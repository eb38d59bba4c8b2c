/*
 * Lists the shop's foreign-trade promotion posts with pull-to-refresh and load-more paging.
 * requestData asks the presenter for a page, and the answer comes back through replaceData or
 * addData, then onRefreshComplete and setHasMoreItems. Button taps in the adapter carry an op
 * code: edit opens the send screen, open goes straight to the presenter, and close or delete first
 * ask for confirmation. optPromoteDynamicsSuccess patches one row's status after close or open but
 * reloads the whole list after delete. The empty panel and the content panel are swapped in
 * onRefreshComplete, depending on whether the adapter holds any rows.
 */
package cn.sylarel.merchants.app.store.activity.foreign_trade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.ForeignPromoteListAdapter;
import cn.sylarel.merchants.app.store.model.response.PromoteDynamics;
import cn.sylarel.merchants.app.store.presenter.ForeignPromoteListContract;
import cn.sylarel.merchants.app.store.presenter.ForeignPromoteListPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignPromoteListActivity extends BaseActivity<ForeignPromoteListPresenter> implements ForeignPromoteListContract.View {
    /**
     * Not inflated on its own; it is taken from the pull-to-refresh wrapper in assignViews.
     */
    private RecyclerView mRecyclerView;
    private PullToRefreshRecyclerView mPullToRefresh;

    /**
     * rlEmpty and llContent are shown one at a time, and onRefreshComplete chooses which.
     */
    private RelativeLayout rlEmpty;
    private TextView tvEmptyPublish;
    private LinearLayout llContent;
    private TextView tvContentPublish;

    private ForeignPromoteListAdapter mAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForeignPromoteListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ForeignPromoteListPresenter initPresenter() {
        return new ForeignPromoteListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_foreign_promotion_list;
    }

    @Override
    protected void assignViews() {
        rlEmpty = findViewById(R.id.rl_empty);
        tvEmptyPublish = findViewById(R.id.tv_empty_publish);
        llContent = findViewById(R.id.ll_content);
        tvContentPublish = findViewById(R.id.tv_content_publish);

        mPullToRefresh = findViewById(R.id.pull_to_refresh);
        // The list lives inside the wrapper, so the wrapper must be looked up before the
        // RecyclerView can be configured.
        mRecyclerView = mPullToRefresh.getRefreshView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ForeignPromoteListAdapter(mActivity);
        mAdapter.setOnButtonClickListener(new ForeignPromoteListAdapter.OnButtonClickListener() {
            @Override
            public void onClick(final PromoteDynamics pd, final int opt) {
                // 1: close, 2: open, 3: delete, 4: edit
                switch (opt) {
                    case 4:
                        // Edit passes the post's id, whereas the publish buttons pass an empty id.
                        ForeignPromoteSendActivity.start(mActivity, pd.getId());
                        break;
                    // Reopening needs no confirmation, so the request goes straight to the
                    // presenter.
                    case 2:
                        mPresenter.optPromoteDynamics(pd.getId(), opt);
                        break;
                    // pd and opt are final so the dialog's listener can use them after this method
                    // returns.
                    case 1:
                        new AlertDialog.Builder(mContext)
                                .setTitle("提醒")
                                .setMessage("关闭后，采购商将无法看到本条信息，是否确认关闭？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The same opt is forwarded so that
                                        // optPromoteDynamicsSuccess can tell which action
                                        // finished.
                                        mPresenter.optPromoteDynamics(pd.getId(), opt);
                                    }
                                })
                                .show();
                        break;
                    case 3:
                        new AlertDialog.Builder(mContext)
                                .setTitle("提醒")
                                .setMessage("删除后，本条信息将无法恢复，是否确认删除？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.optPromoteDynamics(pd.getId(), opt);
                                    }
                                })
                                .show();
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mPullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down passes true and load-more passes false; the two cases return through
                // replaceData and addData respectively.
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // opens a single send screen.
        RxView.clicks(tvEmptyPublish)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // An empty id opens the send screen for a new post rather than an edit.
                        ForeignPromoteSendActivity.start(mActivity, "");
                    }
                });
        RxView.clicks(tvContentPublish)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ForeignPromoteSendActivity.start(mActivity, "");
                    }
                });
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so posts created or edited in the send screen show up on
        // return.
        requestData(true);
    }

    private void requestData(boolean refresh) {
        mPresenter.getPromoteList(refresh);
    }

    @Override
    public void replaceData(List list) {
        mAdapter.replaceAll(list);
    }

    @Override
    public void addData(List list) {
        mAdapter.addAll(list);
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefresh.setRefreshing(false);
        // For example, if a delete removes the last post and the reload comes back empty, the
        // empty panel replaces the list.
        if (mAdapter.isEmpty()) {
            rlEmpty.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            rlEmpty.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mPullToRefresh.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void optPromoteDynamicsSuccess(String id, int opt) {
        // Close stores status "1" and open stores "0" on the matching row, with no reload.
        if (opt == 1) {
            mAdapter.updateStatus(id, "1");
            ToastUtils.showShortToast(mContext, "关闭成功");
        } else if (opt == 2) {
            mAdapter.updateStatus(id, "0");
            ToastUtils.showShortToast(mContext, "开启成功");
        } else if (opt == 3) {
            // A delete refetches the list instead of removing the row locally, so the paging and
            // the empty panel are recalculated.
            requestData(true);
            ToastUtils.showShortToast(mContext, "删除成功");
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
