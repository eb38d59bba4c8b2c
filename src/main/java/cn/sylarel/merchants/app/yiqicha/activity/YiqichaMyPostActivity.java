/*
 * Shows the user's own credit posts in a list and sends share, like, reply and open actions to
 * YiqichaMyPostPresenter, updating single rows when its callbacks arrive. Replying to or opening a
 * post records its id and list position. The next onResume fetches that post again, posts a
 * RefreshPostFromInternalEvent for other screens and clears the id, and refreshSinglePost replaces
 * every row with a matching id. A web share event counts as a share only while an id is recorded.
 * The adapter holds Object items, which callbacks cast to YiqichaPostInfoResponse, and they
 * swallow any exception from the cast or position lookup.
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
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaMyPostContract;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaMyPostPresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.share.event.RefreshPostFromWebShareEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的帖子列表
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaMyPostActivity extends BaseListActivity<Object, YiqichaMyPostPresenter> implements YiqichaMyPostContract.View {

    // 记录的是点击的对应的信用贴的id
    private String mClickedCreditPostId = null;

    // 点击的信用贴在列表中的位置
    private int mClickedCreditPostPosition = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, YiqichaMyPostActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true so that receiveRefreshFromWebShare below gets RefreshPostFromWebShareEvent.
        return true;
    }


    @Override
    protected void assignViews() {
        super.assignViews();
        toolBar.setTitle("我发布的");
        mLoadingLayout.setEmptyImage(R.drawable.ic_yiqicha_empty);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        ((PostListAdapter) mAdapter).isShowTop(false);
        ((PostListAdapter) mAdapter).isShowPostType(true);
        ((PostListAdapter) mAdapter).setPostClickListener(new PostListAdapter.PostClickListener() {
            @Override
            public void onShare(YiqichaPostInfoResponse response, int position) {
                // Share info is fetched first, and the presenter hands the same id and position
                // back through showShareDialog.
                mPresenter.getShareInfo(response.getCreditPostId(), position);
            }

            @Override
            public void onLike(YiqichaPostInfoResponse response, int position) {
                // Sends the opposite of the current state: a collected post sends "0" and an
                // uncollected one sends "1". The local flag is flipped only later, in
                // likePostSuccess.
                if (response.isCollected()) {
                    mPresenter.operateYiqichaLike(response.getCreditPostId(), "0", position);
                } else {
                    mPresenter.operateYiqichaLike(response.getCreditPostId(), "1", position);
                }
            }

            @Override
            public void onReply(YiqichaPostInfoResponse response, int position) {
                // Recorded so that onResume can refresh this post after the user returns from its
                // page.
                mClickedCreditPostId = response.getCreditPostId();
                mClickedCreditPostPosition = position;
                Routers.open(response.getLink(), mContext);
            }

            @Override
            public void onClickItem(YiqichaPostInfoResponse response, int position) {
                // Same bookkeeping as onReply, so returning from a plain open also refreshes the
                // row.
                mClickedCreditPostId = response.getCreditPostId();
                mClickedCreditPostPosition = position;
                Routers.open(response.getLink(), mContext);
            }
        });
    }

    @Override
    protected QuickRecyclerAdapter<Object> createAdapter() {
        // Every cast to PostListAdapter in this class depends on this factory returning that type.
        return new PostListAdapter(mContext);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        //首先显示加载view
        ((PostListAdapter) mAdapter).showFootView(true, null, true);

        // isRefresh is passed through unchanged to the presenter.
        mPresenter.getPostLists(isRefresh);
    }

    @Override
    protected YiqichaMyPostPresenter initPresenter() {
        return new YiqichaMyPostPresenter();
    }

    @Override
    protected void doAction() {
        requestData(true);

    }

    @Override
    public void likePostSuccess(int position) {
        try {
            YiqichaPostInfoResponse yiqichaPostInfoResponse = (YiqichaPostInfoResponse) mAdapter.getItem(position);
            if (yiqichaPostInfoResponse != null) {
                // The toast follows the state before the flip. A collected post shows the
                // uncollect message, and its flag then becomes false.
                if (yiqichaPostInfoResponse.isCollected()) {
                    ToastUtils.showShortToast(mContext, "取消收藏成功");
                } else {
                    ToastUtils.showShortToast(mContext, "收藏成功");
                }
                yiqichaPostInfoResponse.setCollected(!yiqichaPostInfoResponse.isCollected());
                // Redraws only this row instead of the whole list.
                mAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void sharePostSuccess(int position) {
        try {
            YiqichaPostInfoResponse yiqichaPostInfoResponse = (YiqichaPostInfoResponse) mAdapter.getItem(position);
            if (yiqichaPostInfoResponse != null) {
                // Updates the count locally, for example from 3 to 4, without fetching the post
                // again.
                yiqichaPostInfoResponse.setShareCount(yiqichaPostInfoResponse.getShareCount() + 1);
                mAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void refreshSinglePost(YiqichaPostInfoResponse response) {
        // An empty id returns early, so a response with no id never replaces any row.
        if (TextUtils.isEmpty(response.getCreditPostId())) {
            return;
        }
        try {
            List<Object> beans = ((PostListAdapter) mAdapter).getBizDatas();
            if (null != beans && beans.size() > 0) {
                // The loop has no break, so every row with the same id is replaced, not only the
                // first.
                for (int i = 0; i < beans.size(); i++) {
                    YiqichaPostInfoResponse yiqichaPostInfoResponse = (YiqichaPostInfoResponse) beans.get(i);
                    if (response.getCreditPostId().equals(yiqichaPostInfoResponse.getCreditPostId())) {
                        // Replaces the row with the fetched response object itself.
                        mAdapter.set(i, response);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从详情等页面返回后刷新
        if (!TextUtils.isEmpty(mClickedCreditPostId)) {
            // Runs only after a post was opened or replied to, because only those handlers set the
            // id.
            mPresenter.getSinglePostInfo(mClickedCreditPostId);
            //通知其他页面刷新此信用贴
            EventBus.getDefault().post(new RefreshPostFromInternalEvent(mClickedCreditPostId));
            // Clearing the id stops later resumes from fetching again. The position is not cleared
            // and keeps its last value.
            mClickedCreditPostId = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshFromWebShare(RefreshPostFromWebShareEvent event) {
        // Needs a recorded id, so this acts only between opening a post and the next onResume,
        // which clears it.
        if (event != null && !TextUtils.isEmpty(mClickedCreditPostId)
                && mClickedCreditPostPosition != -1) {
            // Uses the four-argument overload with false, unlike the three-argument call made from
            // the share dialog.
            mPresenter.addYiqichaShareCount(mClickedCreditPostId, event.getSharePosition(),mClickedCreditPostPosition,false);
        }
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult, final String creditPostId, final int position) {
        // Maps the result onto ShareInfo: the link becomes the title URL, the content becomes the
        // text and the pic becomes the image URL.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareInfoResult.getTitle());
        shareInfo.setTitleUrl(shareInfoResult.getLink());
        shareInfo.setText(shareInfoResult.getContent());
        shareInfo.setImageUrl(shareInfoResult.getPic());
        ShareBottomDialog dialog = ShareBottomDialog.newInstance(shareInfo);
        dialog.setCustomItemClickListener(new ShareBottomDialog.CustomItemClickListener() {
            @Override
            public void onItemClick(int sharePosition) {
                // Passes the dialog's sharePosition together with the row position captured when
                // getShareInfo was called.
                mPresenter.addYiqichaShareCount(creditPostId, sharePosition, position);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Switches the list footer with false as its last argument, where requestData passes true.
     */
    @Override
    public void showFoot() {
        ((PostListAdapter) mAdapter).showFootView(true, null, false);
    }
}
