/*
 * Shows the user's collected posts as a paged list and keeps each row in sync with actions taken
 * on it. Share and like taps go to the presenter, which answers through showShareDialog,
 * sharePostSuccess and likePostSuccess with the tapped row's position. Opening a post through
 * reply or item click records its id and position. When this screen resumes, that post is
 * refetched into refreshSinglePost and announced with RefreshPostFromInternalEvent, and a share
 * made on the opened page is counted through RefreshPostFromWebShareEvent.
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
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaMyLikedContract;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaMyLikedPresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.share.event.RefreshPostFromWebShareEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏的页面
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaMyLikedActivity extends BaseListActivity<Object, YiqichaMyLikedPresenter> implements YiqichaMyLikedContract.View {

    /**
     * Id of the last opened post, cleared in onResume once its refresh has been requested.
     */
    private String mClickedCreditPostId = null;
    /**
     * Row of that post. It is -1 until a post is opened and is not reset afterwards.
     */
    private int mClickedCreditPostPosition = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, YiqichaMyLikedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected YiqichaMyLikedPresenter initPresenter() {
        return new YiqichaMyLikedPresenter();
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        toolBar.setTitle("我的收藏");
        mLoadingLayout.setEmptyImage(R.drawable.ic_yiqicha_empty);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        ((PostListAdapter) mAdapter).isShowTop(false);
        ((PostListAdapter) mAdapter).isShowPostType(true);
        ((PostListAdapter) mAdapter).setPostClickListener(new PostListAdapter.PostClickListener() {
            @Override
            public void onShare(YiqichaPostInfoResponse postInfo, int position) {
                mPresenter.getShareInfo(postInfo.getCreditPostId(), position);
            }

            @Override
            public void onLike(YiqichaPostInfoResponse postInfo, int position) {
                // Toggles the state: "0" removes a collected post and "1" collects one. The local
                // flag flips only in likePostSuccess.
                if(postInfo.isCollected()){
                    mPresenter.operateYiqichaLike(postInfo.getCreditPostId(), "0", position);
                }else{
                    mPresenter.operateYiqichaLike(postInfo.getCreditPostId(), "1", position);
                }
            }

            @Override
            public void onReply(YiqichaPostInfoResponse postInfo, int position) {
                // Remembered so that onResume can refresh this post when the user comes back from
                // its link.
                mClickedCreditPostId = postInfo.getCreditPostId();
                mClickedCreditPostPosition = position;
                Routers.open(postInfo.getLink(), mContext);
            }

            @Override
            public void onClickItem(YiqichaPostInfoResponse postInfo, int position) {
                mClickedCreditPostId = postInfo.getCreditPostId();
                mClickedCreditPostPosition = position;
                Routers.open(postInfo.getLink(), mContext);
            }
        });
    }

    @Override
    protected QuickRecyclerAdapter<Object> createAdapter() {
        return new PostListAdapter(mContext);
    }

    @Override
    protected void requestData(boolean refreshDatas) {
        ((PostListAdapter) mAdapter).showFootView(true, null, true);
        mPresenter.getPostLists(refreshDatas);
    }

    @Override
    protected void doAction() {
        requestData(true);

    }

    @Override
    public void likePostSuccess(int position) {
        try {
            // Exceptions, such as a position past the end of the list or an item that is not a
            // post, are caught and the update is skipped.
            YiqichaPostInfoResponse bean = (YiqichaPostInfoResponse) mAdapter.getItem(position);
            if(bean != null){
                // The toast reads the state before the flip, so a collected post reports that it
                // was removed.
                if(bean.isCollected()){
                    ToastUtils.showShortToast(mContext,"取消收藏成功");
                }else{
                    ToastUtils.showShortToast(mContext,"收藏成功");
                }
                bean.setCollected(!bean.isCollected());
                mAdapter.notifyItemChanged(position);
            }
        }catch (Exception e) {

        }
    }

    @Override
    public void sharePostSuccess(int position) {
        try {
            YiqichaPostInfoResponse bean = (YiqichaPostInfoResponse) mAdapter.getItem(position);
            if(bean != null){
                // Adds one locally, for example 4 becomes 5, without refetching the post.
                bean.setShareCount(bean.getShareCount() + 1);
                mAdapter.notifyItemChanged(position);
            }
        }catch (Exception e) {

        }
    }

    @Override
    public void refreshSinglePost(YiqichaPostInfoResponse infoBean) {
        // Every item with a matching id is replaced, not only the first one.
        if(!TextUtils.isEmpty(infoBean.getCreditPostId())) {
            try {
                List<Object> data = ((PostListAdapter) mAdapter).getBizDatas();
                if(data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if(infoBean.getCreditPostId().equals(((YiqichaPostInfoResponse)data.get(i)).getCreditPostId())){
                            mAdapter.set(i, infoBean);
                        }
                    }
                }
            }catch (Exception e) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, but acts only after a post has been opened.
        if(!TextUtils.isEmpty(mClickedCreditPostId)) {
            mPresenter.getSinglePostInfo(mClickedCreditPostId);
            EventBus.getDefault().post(new RefreshPostFromInternalEvent(mClickedCreditPostId));
            // Cleared so that a later resume does not request the same post again.
            mClickedCreditPostId = null;
        }
    }

    /**
     * 接收到分享页面分享
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshFromWebShare(RefreshPostFromWebShareEvent event) {
        // Acts only while the opened post's id is still set, that is, before onResume clears it.
        if(event != null && !TextUtils.isEmpty(mClickedCreditPostId) && mClickedCreditPostPosition != -1) {
            // The share channel comes from the web page's event, while the post and row come from
            // the stored click.
            mPresenter.addYiqichaShareCount(mClickedCreditPostId, event.getSharePosition(), mClickedCreditPostPosition, false);
        }
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult, final String creditPostId, final int position) {
        // Copies the server's share fields into the share library's model: the link becomes the
        // title URL and the content becomes the text.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareInfoResult.getTitle());
        shareInfo.setTitleUrl(shareInfoResult.getLink());
        shareInfo.setText(shareInfoResult.getContent());
        shareInfo.setImageUrl(shareInfoResult.getPic());
        ShareBottomDialog shareBottomDialog = ShareBottomDialog.newInstance(shareInfo);
        shareBottomDialog.setCustomItemClickListener(new ShareBottomDialog.CustomItemClickListener() {
            @Override
            public void onItemClick(int sharePosition) {
                // creditPostId and position are captured from the request, so the count update
                // targets the row whose share was tapped.
                mPresenter.addYiqichaShareCount(creditPostId, sharePosition, position);
            }
        });
        shareBottomDialog.show(getSupportFragmentManager());
    }

    /**
     * Called by the presenter to switch the footer by passing false as the last argument, unlike
     * the true passed in requestData.
     */
    @Override
    public void showFoot() {
        ((PostListAdapter) mAdapter).showFootView(true, null, false);
    }
}
