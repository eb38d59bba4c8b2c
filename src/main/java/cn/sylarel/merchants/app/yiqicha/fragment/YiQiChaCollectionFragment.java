/*
 * Shows collected posts or collected companies in one lazily loaded page, loading through
 * YiQiChaCollectionListPresenter and receiving results through the contract callbacks. On the post
 * tab, likes toggle collection and shares go through a bottom dialog whose chosen channel is
 * reported back to the presenter. Opening a post also remembers its id and position, so a share
 * made in the opened page can be counted when RefreshPostFromWebShareEvent arrives. On the company
 * tab, removing an item needs confirmation in a dialog first. Two refresh events on the event bus
 * reload the whole list.
 */
package cn.sylarel.merchants.app.yiqicha.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseLazyFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.adapter.CompanyListAdapter;
import cn.sylarel.merchants.app.yiqicha.adapter.PostListAdapter;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshListtEvent;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshPostFromInternalEvent;
import cn.sylarel.merchants.app.yiqicha.model.response.YiQiChaCompanyResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.YiQiChaCollectionListContract;
import cn.sylarel.merchants.app.yiqicha.presenter.YiQiChaCollectionListPresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.share.event.RefreshPostFromWebShareEvent;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One fragment serves two tabs: status 1 lists posts, anything else lists companies. setType keeps
 * mStatus in the arguments and onCreate reads it back, before createAdapter and registerListeners,
 * which both branch on it.
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiQiChaCollectionFragment extends BaseLazyFragment<Object, YiQiChaCollectionListPresenter>
        implements YiQiChaCollectionListContract.View {
    private static final String KEY_STATUS = "KEY_STATUS";
    private int mStatus;
    /**
     * Set when a post is opened; receiveRefreshFromWebShare uses them only when both are set, with
     * null and -1 meaning no post has been opened yet.
     */
    private String mClickedCreditPostId = null;
    private int mClickedCreditPostPosition = -1;

    public static YiQiChaCollectionFragment newInstance() {
        // An empty Bundle is attached here so setType has arguments to write into; after the
        // system recreates the fragment the field is back at 0, and only the stored argument
        // restores it.
        Bundle args = new Bundle();
        YiQiChaCollectionFragment fragment = new YiQiChaCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Meant to be called right after newInstance and before the fragment is created, since
     * onCreate reads the argument; it returns this for chaining.
     */
    public YiQiChaCollectionFragment setType(int status) {
        mStatus = status;
        Bundle args = getArguments();
        if (args != null) {
            args.putInt(KEY_STATUS, status);
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras(getArguments());
    }

    @Override
    protected void getExtras(Bundle bundle) {
        if (bundle != null) {
            // Falls back to the current field value when the key is missing, so a status set by
            // setType survives even without arguments written.
            mStatus = bundle.getInt(KEY_STATUS, mStatus);
        }
    }

    @Override
    protected void initData() {
        // The presenter is told the tab before any request; the fetch runs only while the adapter
        // is empty, so returning to a filled page keeps its rows.
        mPresenter.setStatus(mStatus);
        if (mAdapter.isEmpty()) {
            mPresenter.requestData(true);
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // These casts match createAdapter's choice, which also branches on mStatus; changing one
        // branch without the other causes a ClassCastException.
        if (mStatus == 1) {
            ((PostListAdapter) mAdapter).isShowTop(false);
            ((PostListAdapter) mAdapter).isShowPostType(true);
            ((PostListAdapter) mAdapter).setPostClickListener(new PostListAdapter.PostClickListener() {
                @Override
                public void onShare(YiqichaPostInfoResponse item, int position) {
                    mPresenter.getShareInfo(item.getCreditPostId(), position);
                }

                @Override
                public void onLike(YiqichaPostInfoResponse item, int position) {
                    if (item.isCollected()) {
                        // Sends "0" when the post is already collected and "1" otherwise, so the
                        // same button toggles collection.
                        mPresenter.operateYiqichaLike(item.getCreditPostId(), "0", 0, position);
                    } else {
                        mPresenter.operateYiqichaLike(item.getCreditPostId(), "1", 0, position);
                    }
                }

                @Override
                public void onReply(YiqichaPostInfoResponse itemBean, int itemPosition) {
                    mClickedCreditPostId = itemBean.getCreditPostId();
                    mClickedCreditPostPosition = itemPosition;
                    // The id and position are recorded before the link opens, so a share made from
                    // that page can be credited to this post.
                    Routers.open(itemBean.getLink(), mContext);
                }

                @Override
                public void onClickItem(YiqichaPostInfoResponse item, int position) {
                    mClickedCreditPostId = item.getCreditPostId();
                    mClickedCreditPostPosition = position;
                    Routers.open(item.getLink(), mContext);
                }
            });
        } else {
            ((CompanyListAdapter) mAdapter).isShowTop(false);
            ((CompanyListAdapter) mAdapter).isShowPostType(true);
            ((CompanyListAdapter) mAdapter).setCompanyClickListener(new CompanyListAdapter.CompanyClickListener() {
                @Override
                public void onDeleteItem(YiQiChaCompanyResponse item, int position) {
                    // Cancelling needs confirmation; only the positive button calls
                    // CancelCollection with the company id and the tapped position.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("确定取消");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mPresenter.CancelCollection(item.getComId(),position);
                        }
                    });
                    builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    @Override
    protected QuickRecyclerAdapter createAdapter() {
        if (mStatus == 1) {
            return new PostListAdapter(getActivity());
        } else {
            return new CompanyListAdapter(getActivity());
        }
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.requestData(isRefresh);
    }

    @Override
    protected YiQiChaCollectionListPresenter initPresenter() {
        return new YiQiChaCollectionListPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void doAction() {
        // Sets the empty image and text that the base loading layout shows when the list has no
        // rows.
        mLoadingLayout.setEmptyImage(R.drawable.ic_yiqicha_empty)
                .setEmptyText("您还没有相关数据");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshListtEvent event) {
        // Only a page that is currently visible to the user reloads, so hidden tabs do not fetch
        // on every event.
        if (getUserVisibleHint()) {
            Logger.e("接受到订单状态发生改变，当前页面可见");
            mPresenter.requestData(true);
        }
    }

    @Override
    public void likePostSuccess(int itemPosition) {
        try {
            if (mStatus == 1) {
                // The item's collected flag is read as it stands: true gives the cancel message,
                // false the collected message. The company tab only cancels, so its message is
                // fixed. Exceptions, such as an out-of-range position, are swallowed.
                YiqichaPostInfoResponse bizData = (YiqichaPostInfoResponse) mAdapter.getItem(itemPosition);
                if (bizData != null) {
                    if (bizData.isCollected()) {
                        ToastUtils.showShortToast(mContext, "取消收藏成功");
                    } else {
                        ToastUtils.showShortToast(mContext, "收藏成功");
                    }
                }
            } else {
                ToastUtils.showShortToast(mContext, "取消收藏成功");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void sharePostSuccess(int position) {
        try {
            YiqichaPostInfoResponse bizData = (YiqichaPostInfoResponse) mAdapter.getItem(position);
            if (bizData != null) {
                // Raises the count locally by one and redraws only that row, without refetching
                // the list.
                bizData.setShareCount(bizData.getShareCount() + 1);
                mAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void refreshSinglePost(YiqichaPostInfoResponse itemBean) {
        // Posts with an empty id are skipped, and every row with the same id is replaced. On the
        // company tab the cast to PostListAdapter fails and the catch makes the call do nothing.
        if (!TextUtils.isEmpty(itemBean.getCreditPostId())) {
            try {
                List<Object> bizDatas = ((PostListAdapter) mAdapter).getBizDatas();
                if (bizDatas != null && bizDatas.size() > 0) {
                    for (int i = 0; i < bizDatas.size(); i++) {
                        if (itemBean.getCreditPostId().equals(((YiqichaPostInfoResponse)bizDatas.get(i)).getCreditPostId())) {
                            mAdapter.set(i, itemBean);
                        }
                    }
                }
            } catch (Exception ignore) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshFromWebShare(RefreshPostFromWebShareEvent event) {
        if (event != null) {
            // Credits the share to the last opened post, using the share channel from the event;
            // the trailing false is the only difference from the call in showShareDialog.
            if (!TextUtils.isEmpty(mClickedCreditPostId) && mClickedCreditPostPosition != -1) {
                mPresenter.addYiqichaShareCount(mClickedCreditPostId, event.getSharePosition(), mClickedCreditPostPosition,false);
            }
        }
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult, String creditPostId, int position) {
        // Copies title, link, content and picture from the server result into the share dialog's
        // model.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareInfoResult.getTitle());
        shareInfo.setTitleUrl(shareInfoResult.getLink());
        shareInfo.setText(shareInfoResult.getContent());
        shareInfo.setImageUrl(shareInfoResult.getPic());
        ShareBottomDialog mShareDialog = ShareBottomDialog.newInstance(shareInfo)  ;
        mShareDialog.setCustomItemClickListener(new ShareBottomDialog.CustomItemClickListener() {
            @Override
            public void onItemClick(int shareType) {
                // Reports the chosen channel together with the post id and row position captured
                // when the dialog was built.
                mPresenter.addYiqichaShareCount(creditPostId, shareType, position);
            }
        });
        mShareDialog.show(getChildFragmentManager());

    }

    @Override
    public void showFoot() {
        ((PostListAdapter) mAdapter).showFootView(true,null,false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshPost(RefreshPostFromInternalEvent event) {
        // Unlike onOrderStatusChanged, this reloads even when the page is not visible.
        mPresenter.requestData(true);
    }
}
