/*
 * Lists finished lives through the shared list base, opens a row's URL when it is played, and
 * deletes a row after a confirm dialog. The presenter's delete reply comes back in showLiveDelete,
 * which removes the confirmed row locally or reloads the whole list. Every resume and every
 * refresh goes through requestData, which loads with type "3" and drops any pending delete index.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.MyLiveFinishedAdapter;
import cn.sylarel.merchants.app.store.model.response.MyLiveStatus;
import cn.sylarel.merchants.app.store.presenter.MyLiveFinishedContract;
import cn.sylarel.merchants.app.store.presenter.MyLiveFinishedPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyLiveFinishedListFragment extends BaseListFragment<MyLiveStatus, MyLiveFinishedPresenter> implements MyLiveFinishedContract.View {
    /**
     * Holds the row index of the pending confirmed delete, or -1 when none is pending.
     * showLiveDelete removes this index, so it relies on one delete at a time; a refresh clears it
     * and the reply then reloads the list instead.
     */
    private int deletePosition = -1;

    public static MyLiveFinishedListFragment newInstance() {
        return new MyLiveFinishedListFragment();
    }

    @Override
    protected MyLiveFinishedPresenter initPresenter() {
        return new MyLiveFinishedPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected QuickRecyclerAdapter<MyLiveStatus> createAdapter() {
        return new MyLiveFinishedAdapter(getActivity());
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews(View v) {
        super.assignViews(v);
        mLoadingLayout
                .setEmptyImage(R.drawable.ic_live_empty)
                .setEmptyText(getString(R.string.course_empty_text));
    }

    @Override
    protected void doAction() {
        ((MyLiveFinishedAdapter) mAdapter).setOnItemClickListener(new MyLiveFinishedAdapter.OnItemClickListener() {
            @Override
            public void OnItemPlayClick(String url) {
                Routers.open(url, getActivity());
            }

            @Override
            public void OnItemDeleteClick(final int position, final String liveId) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("确定要删除该直播吗?")
                        .setMessage("删除后，直播将不可恢复")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deletePosition = position;
                                mPresenter.getLiveDelete(liveId);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        // Shows the loading state until the first load answers.
        showLoadingView();
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // A refresh replaces the rows, so an index saved before it could point at a different row.
        if (isRefresh) {
            deletePosition = -1;
        }
        mPresenter.getInShopLiveList(isRefresh, "3");
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData(true);
    }

    /**
     * Example: confirming row 2 sets deletePosition to 2, and the reply removes row 2 and resets
     * the index to -1. If a refresh ran in between, the index is -1 and the list is reloaded
     * instead.
     */
    @Override
    public void showLiveDelete() {
        if (deletePosition >= 0) {
            mAdapter.remove(deletePosition);
        } else {
            requestData(true);
        }
        deletePosition = -1;
        ToastUtils.showShortToast(mContext, "删除成功");
        // After a removal the adapter may be empty, so the loading layout switches to the empty
        // view rather than staying on content.
        if (mAdapter.isEmpty()){
            mLoadingLayout.showEmpty();
        }else {
            mLoadingLayout.showContent();
        }
    }
}
