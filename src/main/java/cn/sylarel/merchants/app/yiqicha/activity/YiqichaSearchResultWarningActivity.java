/*
 * Lists the posts tied to one company id and lets the user share, collect or open each one.
 * start() puts the id under key "id", getExtras reads it back, and each list request sends it to
 * the presenter. Presenter callbacks then patch rows by adapter position: a toggled collect flag,
 * an incremented share count, or a reloaded post. Opening a post records its id and row. onResume
 * reloads and broadcasts that post once, and a web-share event that arrives while the id is still
 * pending adds a share count for the same row.
 */
package cn.sylarel.merchants.app.yiqicha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.adapter.PostListAdapter;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshPostFromInternalEvent;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaSearchResultWarningContract;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaSearchResultWarningPresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.share.event.RefreshPostFromWebShareEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaSearchResultWarningActivity extends BaseListActivity<Object, YiqichaSearchResultWarningPresenter> implements YiqichaSearchResultWarningContract.View {

    private static final String KEY_COMPANY_ID = "id";

    private String mCompanyId;
    /**
     * Set when a post is opened; cleared by onResume after it triggers a single refresh.
     */
    private String mClickedCreditPostId = null;
    /**
     * Row of the last opened post; starts at -1 and is only overwritten by later clicks.
     */
    private int mClickedCreditPostPosition = -1;

    /**
     * Builds an explicit intent carrying the company id under KEY_COMPANY_ID, the same key
     * getExtras reads. A null id is stored and forwarded unchanged.
     */
    public static void start(Context context, String companyId) {
        Intent intent = new Intent(context, YiqichaSearchResultWarningActivity.class);
        intent.putExtra(KEY_COMPANY_ID, companyId);
        context.startActivity(intent);
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        toolBar.setTitle("风险预警");
        mLoadingLayout.setEmptyImage(R.drawable.ic_yiqicha_empty);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        ((PostListAdapter) mAdapter).isShowTop(false);
        ((PostListAdapter) mAdapter).isShowPostType(true);
        ((PostListAdapter) mAdapter).setPostClickListener(new PostListAdapter.PostClickListener() {
            @Override
            public void onShare(YiqichaPostInfoResponse data, int position) {
                mPresenter.getShareInfo(data.getCreditPostId(), position);
            }

            @Override
            public void onLike(YiqichaPostInfoResponse data, int position) {
                // The flag sent inverts the current state, so tapping a collected post sends "0".
                // The local state waits for likePostSuccess.
                if (data.isCollected()) {
                    mPresenter.operateYiqichaLike(data.getCreditPostId(), "0", position);
                } else {
                    mPresenter.operateYiqichaLike(data.getCreditPostId(), "1", position);
                }
            }

            @Override
            public void onReply(YiqichaPostInfoResponse data, int position) {
                // Records the post before leaving for its link, so the refresh in onResume targets
                // this row.
                mClickedCreditPostId = data.getCreditPostId();
                mClickedCreditPostPosition = position;
                Routers.open(data.getLink(), mContext);
            }

            @Override
            public void onClickItem(YiqichaPostInfoResponse data, int position) {
                mClickedCreditPostId = data.getCreditPostId();
                mClickedCreditPostPosition = position;
                Routers.open(data.getLink(), mContext);
            }
        });
    }

    @Override
    protected QuickRecyclerAdapter<Object> createAdapter() {
        return new PostListAdapter(mContext);
    }

    @Override
    protected void requestData(boolean bePullRefresh) {
        ((PostListAdapter) mAdapter).showFootView(true, null, true);
        // The company id fills the place the search screen gives to its search word.
        mPresenter.getPostLists(bePullRefresh, mCompanyId);
    }

    @Override
    protected YiqichaSearchResultWarningPresenter initPresenter() {
        return new YiqichaSearchResultWarningPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        mCompanyId = extras.getString(KEY_COMPANY_ID);
    }

    @Override
    protected void doAction() {
        // Starts the first load with bePullRefresh true.
        requestData(true);
    }

    @Override
    public void likePostSuccess(int position) {
        try {
            YiqichaPostInfoResponse data = (YiqichaPostInfoResponse) mAdapter.getItem(position);
            if (data != null) {
                // The message is picked before the flag flips: a post that was not collected shows
                // the success toast and becomes collected. Exceptions, for example from a stale
                // position, are swallowed.
                if (data.isCollected()) {
                    ToastUtils.showShortToast(mContext, "取消收藏成功");
                } else {
                    ToastUtils.showShortToast(mContext, "收藏成功");
                }
                data.setCollected(!data.isCollected());
                mAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void sharePostSuccess(int position) {
        try {
            YiqichaPostInfoResponse data = (YiqichaPostInfoResponse) mAdapter.getItem(position);
            if (data != null) {
                // Adds one to the cached count, for example 0 becomes 1, and redraws only that
                // row.
                data.setShareCount(data.getShareCount() + 1);
                mAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void refreshSinglePost(YiqichaPostInfoResponse creditPost) {
        // An empty id would not identify a row, so nothing is replaced.
        if (TextUtils.isEmpty(creditPost.getCreditPostId())) {
            return;
        }
        try {
            List<Object> bizDatas = ((PostListAdapter) mAdapter).getBizDatas();
            if (bizDatas != null && bizDatas.size() > 0) {
                // Replaces every row whose id matches. An exception, including a failed cast of a
                // row, stops the scan and leaves the remaining rows as they were.
                for (int i = 0; i < bizDatas.size(); i++) {
                    if (creditPost.getCreditPostId().equals(((YiqichaPostInfoResponse) bizDatas.get(i)).getCreditPostId())) {
                        mAdapter.set(i, creditPost);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only after a post was opened. Nulling the id means a later resume will not reload
        // or re-post RefreshPostFromInternalEvent for it.
        if (!TextUtils.isEmpty(mClickedCreditPostId)) {
            mPresenter.getSinglePostInfo(mClickedCreditPostId);
            EventBus.getDefault().post(new RefreshPostFromInternalEvent(mClickedCreditPostId));
            mClickedCreditPostId = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshFromWebShare(RefreshPostFromWebShareEvent event) {
        // Ignored once onResume has cleared the pending id, or when no row position was ever
        // recorded.
        if (event == null || TextUtils.isEmpty(mClickedCreditPostId)) {
            return;
        }
        if (mClickedCreditPostPosition == -1) {
            return;
        }
        mPresenter.addYiqichaShareCount(mClickedCreditPostId, event.getSharePosition(), mClickedCreditPostPosition, false);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfo, final String creditPostId, final int position) {
        // Maps the share response's title, link, content and picture onto ShareInfo for the
        // dialog.
        ShareInfo info = new ShareInfo();
        info.setTitle(shareInfo.getTitle());
        info.setTitleUrl(shareInfo.getLink());
        info.setText(shareInfo.getContent());
        info.setImageUrl(shareInfo.getPic());

        final ShareBottomDialog shareDialog = ShareBottomDialog.newInstance(info);
        shareDialog.setCustomItemClickListener(new ShareBottomDialog.CustomItemClickListener() {

            @Override
            public void onItemClick(int sharePosition) {
                // creditPostId and position are the values from this showShareDialog call, so the
                // count goes to the row that requested sharing.
                mPresenter.addYiqichaShareCount(creditPostId, sharePosition, position);
            }
        });
        shareDialog.show(getSupportFragmentManager());
    }

    @Override
    public void showFoot(boolean show) {
        ((PostListAdapter) mAdapter).showFootView(show, null, false);
    }
}
