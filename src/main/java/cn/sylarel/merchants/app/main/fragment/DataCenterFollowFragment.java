/*
 * Lists the shops the user follows, loaded through the presenter. It lets the user unfollow a shop
 * after a confirmation dialog. When the presenter reports a successful unfollow, the view shows a
 * toast and removes the item from the adapter. The fragment is registered on the EventBus and
 * reloads the whole list when a RefreshDataCenterFollowEvent arrives. DataCenterRankingFragment
 * posts that event after each follow change, which keeps the two lists in step.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.DataCenterFollowAdapter;
import cn.sylarel.merchants.app.main.model.event.RefreshDataCenterFollowEvent;
import cn.sylarel.merchants.app.main.presenter.DataCenterFollowFragmentContract;
import cn.sylarel.merchants.app.main.presenter.DataCenterFollowFragmentPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterFollowFragment extends BaseListFragment<Object, DataCenterFollowFragmentPresenter>
        implements DataCenterFollowFragmentContract.View {
    /**
     * Argument key written by newInstance and read back in getExtras.
     */
    private static final String EXTRA_SHOP_ID = "shopId";

    private String mShopId;
    private TextView mTvEvaluate;
    private TextView mTvReply;
    private TextView mTvScore;

    /**
     * The shop id goes into the arguments Bundle rather than a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static DataCenterFollowFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        DataCenterFollowFragment fragment = new DataCenterFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_data_center_follow;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        mLoadingLayout.setEmptyImage(R.drawable.ic_empty_default);
        mLoadingLayout.setEmptyText("您还没有关注商铺哟～");
        // Manual pull-to-refresh is turned off. The list reloads only on the first doAction and on
        // refresh events.
        mPullToRefreshRecyclerView.setEnabled(false);
        ((DataCenterFollowAdapter) mAdapter).setFollowOptionLister(new DataCenterFollowAdapter.FollowOptionLister() {
            @Override
            public void resItem(String fishPoolId, int shopId, int postion) {
                // A confirmation step runs before unfollowing. Only the positive button reaches
                // the presenter, and the negative button just closes the dialog.
                AlertDialog.Builder build = new AlertDialog.Builder(mContext);
                build.setTitle("确定取消关注！");
                build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The ids and list position are passed through so the presenter's callback
                        // (showUpData) can find the item to drop.
                        mPresenter.dofollow(fishPoolId, shopId, postion);
                    }
                });
                build.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                build.show();

            }
        });
    }

    @Override
    protected QuickRecyclerAdapter<Object> createAdapter() {
        return new DataCenterFollowAdapter(mContext);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.getFollowRank(isRefresh);
    }

    @Override
    protected DataCenterFollowFragmentPresenter initPresenter() {
        return new DataCenterFollowFragmentPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // An empty string is used when the argument is absent, so mShopId is never null after this
        // call.
        mShopId = bundle.getString(EXTRA_SHOP_ID, "");
    }

    @Override
    protected void doAction() {
        // The first load is a refresh, so the list starts from the beginning.
        requestData(true);
    }

    /**
     * Called after a successful unfollow. The item is removed locally instead of refetching the
     * list.
     */
    @Override
    public void showUpData(final int id, int objectId) {
        ToastUtils.showLongToast(mContext, "取消关注成功！");
        ((DataCenterFollowAdapter) mAdapter).removeItem(id);
    }

    @Override
    public void showRecyclerViewFoot() {
        ((DataCenterFollowAdapter) mAdapter).showFootView(true);
    }

    /**
     * MAIN thread mode makes the reload and the UI updates that follow run on the main thread. The
     * event arrives only because isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshPost(RefreshDataCenterFollowEvent event) {
        mPresenter.getFollowRank(true);
    }
}
