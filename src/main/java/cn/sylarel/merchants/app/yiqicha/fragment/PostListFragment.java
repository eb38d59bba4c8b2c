/*
 * Shows one category of posts, picked by a type argument, in a pull-to-refresh list. Pages load
 * through PostListPresenter, which reports back through the PostListContract.View callbacks below.
 * Row actions (share, like, reply, open) go to the presenter or open the post's route. The clicked
 * post's id and position are kept so that onResume and a web-share event can reload or count that
 * post later. EventBus events trigger full or single-post reloads, and the ask-help tab can show a
 * five-step full-screen guide overlay in the activity window.
 */
package cn.sylarel.merchants.app.yiqicha.fragment;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.YiqichaMessageManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.ViewUtils;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.adapter.PostListAdAdapter;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshEmptyPostListEvent;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshPostFromInternalEvent;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshPostListEvent;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.PostListContract;
import cn.sylarel.merchants.app.yiqicha.presenter.PostListPresenter;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaMainContact;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.share.event.RefreshPostFromWebShareEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class PostListFragment extends BaseListFragment<YiqichaPostInfoResponse, PostListPresenter> implements PostListContract.View {

    /**
     * Category codes passed to the presenter's getPostLists and to setPostRead; 1 is also the
     * fallback when the arguments lack a type.
     */
    public static final int TYPE_ASK_HELP = 1;
    public static final int TYPE_EXPOSE = 2;
    public static final int TYPE_RECOMMEND = 3;

    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_DEFAULT_TYPE = "KEY_DEFAULT_TYPE";
    /**
     * Preference flag set to true just before the guide is first shown; while it stays true,
     * doAction skips the guide.
     */
    private static final String KEY_YIQICHA_GUIDE_SHOWED_FLAG = "KEY_YIQICHA_GUIDE_SHOWED_FLAG";

    private int mType = TYPE_ASK_HELP;
    /**
     * Read from the "yqc_is_vip" preference in getExtras; it picks the footer variant and decides
     * whether load-more fetches further pages.
     */
    private boolean isVipStatus;
    /**
     * Current guide step, from 1 to 5; each tap-up on the overlay adds one, and passing 5 removes
     * the overlay.
     */
    private volatile int mBackgroundId = 1;
    private View mGuideView;
    /**
     * Id of the post last opened by reply or item click; onResume reloads that post and then
     * clears this id.
     */
    private String mClickedCreditPostId = null;
    /**
     * Position kept alongside the id; the web-share handler needs both set, so it only counts
     * while the id has not yet been cleared by onResume.
     */
    private int mClickedCreditPostPosition = -1;
    /**
     * The category whose posts are marked read in onResume when it matches mType.
     */
    private int mDefaultType = TYPE_ASK_HELP;
    /**
     * Optional callback told on each scroll whether the list is at its bottom; onScrolled skips it
     * while it is null.
     */
    private YiqichaMainContact.View mYiqichaMainContactView;
    private FloatingUpButton mFabToTop;

    /**
     * The bundle written here is read back in getExtras, with TYPE_ASK_HELP as the fallback for
     * both values.
     */
    public static PostListFragment newInstance(int type, int defaultType) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putInt(KEY_DEFAULT_TYPE, defaultType);
        PostListFragment fragment = new PostListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so it can be chained directly after newInstance.
     */
    public PostListFragment setYiqichaMainContactView(YiqichaMainContact.View yiqichaMainContactView) {
        mYiqichaMainContactView = yiqichaMainContactView;
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_post_list;
    }

    @Override
    protected PostListAdAdapter createAdapter() {
        return new PostListAdAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean onRefresh) {
        // VIP users get no footer view; everyone else gets a newly inflated upgrade footer on
        // every request, before the presenter is asked for the page.
        if (isVipStatus) {
            ((PostListAdAdapter) mAdapter).showFootView(true, null, true);
        } else {
            ((PostListAdAdapter) mAdapter).showFootView(true, createFoot(mRecyclerView), false);
        }
        // onRefresh true asks for the list from the start; false asks for the next page.
        mPresenter.getPostLists(onRefresh, mType);
    }

    @Override
    protected PostListPresenter initPresenter() {
        return new PostListPresenter();
    }

    @Override
    protected void getExtras(Bundle args) {
        mType = args.getInt(KEY_TYPE, TYPE_ASK_HELP);
        mDefaultType = args.getInt(KEY_DEFAULT_TYPE, TYPE_ASK_HELP);
        isVipStatus = PreferencesUtils.getBoolean(mContext, "yqc_is_vip");
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        mLoadingLayout.setEmptyImage(R.drawable.ic_yiqicha_empty);
        mFabToTop = (FloatingUpButton) view.findViewById(R.id.btn_float_up);
        // Ties the back-to-top button to the inner list of the pull-to-refresh layout.
        mFabToTop.attachToRecyclerView(mPullToRefreshRecyclerView.getRefreshView());
    }

    /**
     * True when the last visible adapter position is the final item. With 20 items, a last visible
     * position of 19 gives 20 > 20, which is false, so it returns true; position 15 gives 20 > 16
     * and returns false. An empty list reports -1 and 0 > 0, so it also counts as the bottom.
     */
    public boolean isVisBottom() {
        LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        //获取最后一个可见view的位置
        int lastItemPosition = llm.findLastVisibleItemPosition();
        //获取可见的ItemView的个数
        int visibleCount = llm.getChildCount();
        //获取总个数
        int totalCount = llm.getItemCount();
        mRecyclerView.getScrollState();
        //最后一个可见的ITEM是否为最后一项
        if (totalCount > lastItemPosition + 1) {
            return false;
        }
        return true;
    }

    @Override
    protected void registerListeners() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sends false at the bottom and true elsewhere on every scroll event, not only
                // when the state flips.
                if (mYiqichaMainContactView != null) {
                    if (isVisBottom()) {
                        mYiqichaMainContactView.setStatus(false);
                    } else {
                        mYiqichaMainContactView.setStatus(true);
                    }
                }
            }
        });

        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down shows the loading view, reloads from the start and logs the pull-down
                // analytics event.
                showLoadingView();
                requestData(true);
                AnalyticsManager.onEvent(mContext, "c_list_pulldown");
            }

            @Override
            public void onLoadMore() {
                // Non-VIP users never page past the first load; their list ends with the upgrade
                // footer instead.
                if (isVipStatus) {
                    requestData(false);
                }
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingView();
                requestData(true);
            }
        });
        ((PostListAdAdapter) mAdapter).setPostClickListener(new PostListAdAdapter.PostClickListener() {
            @Override
            public void onShare(YiqichaPostInfoResponse mode, int position) {
                // The share info is fetched first; the presenter then calls showShareDialog with
                // the same post id and position.
                mPresenter.getShareInfo(mode.getCreditPostId(), position);
            }

            @Override
            public void onLike(YiqichaPostInfoResponse mode, int position) {
                // Sends "0" to remove a collected post and "1" to add one; the local flag is
                // flipped only later, in likePostSuccess.
                if (mode.isCollected()) {
                    //取消收藏
                    mPresenter.operateYiqichaLike(mode.getCreditPostId(), "0", position);
                } else {
                    //添加收藏
                    mPresenter.operateYiqichaLike(mode.getCreditPostId(), "1", position);
                }
            }

            @Override
            public void onReply(YiqichaPostInfoResponse mode, int position) {
                //处理跳转
                mClickedCreditPostId = mode.getCreditPostId();
                // Remembering the post lets onResume reload it after the route returns and lets a
                // web-share event count a share against it.
                mClickedCreditPostPosition = position;
                Routers.open(mode.getLink(), mContext);
            }

            @Override
            public void onClickItem(YiqichaPostInfoResponse mode, int position) {
                //处理跳转
                mClickedCreditPostId = mode.getCreditPostId();
                mClickedCreditPostPosition = position;
                Routers.open(mode.getLink(), mContext);
            }
        });

        mFabToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first row.
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void doAction() {
        // The guide appears only on the ask-help tab, only while the flag is unset, and only for
        // the current account type whose code is "4". The flag is saved before the overlay is
        // added, so an interrupted guide is not shown again.
        if (mType == TYPE_ASK_HELP
                && !PreferencesUtils.getBoolean(mContext, KEY_YIQICHA_GUIDE_SHOWED_FLAG, false)
                && AccountManager.getInstance().getCurrentAccountType().getCode().equals("4")) {
            //第一次使用易企查功能，展示蒙层
            PreferencesUtils.putBoolean(mContext, KEY_YIQICHA_GUIDE_SHOWED_FLAG, true);
            int width = ViewUtils.getScreenWidth(mContext);
            int height = ViewUtils.getScreenHeight(mContext);
            // Chooses long-screen artwork when the height-to-width ratio exceeds 1.8. For example,
            // 1080x2160 gives 2.0, which is long, and 1080x1920 gives about 1.78, which is normal;
            // a zero width also falls back to normal and avoids dividing by zero.
            showGuideView(width != 0 && (float) height / width > 1.8f);
        }
    }

    @Override
    public void replaceData(List data) {
        super.replaceData(data);
        // Hides the back-to-top button each time the whole list content is replaced.
        mFabToTop.hide(false);
    }

    /**
     * Ad size reports are ignored here.
     */
    @Override
    public void showAd(int size) {
    }

    @Override
    public void showFoot() {
        // Unlike requestData, the VIP branch passes false as the last flag here.
        if (isVipStatus) {
            ((PostListAdAdapter) mAdapter).showFootView(true, null, false);
        } else {
            ((PostListAdAdapter) mAdapter).showFootView(true, createFoot(mRecyclerView), false);
        }
    }

    @Override
    public void likePostSuccess(int position) {
        // The toast text comes from the state before the flip: a collected post reports a removal.
        // The flag is then inverted and only that row is redrawn.
        try {
            YiqichaPostInfoResponse info = mAdapter.getItem(position);
            if (info != null) {
                if (info.isCollected()) {
                    ToastUtils.showShortToast(mContext, "取消收藏成功");
                } else {
                    ToastUtils.showShortToast(mContext, "收藏成功");
                }
                info.setCollected(!info.isCollected());
                mAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            //越界会抛出异常
        }
    }

    @Override
    public void sharePostSuccess(int position) {
        try {
            YiqichaPostInfoResponse info = mAdapter.getItem(position);
            if (info != null) {
                // Adds one share to the local count and redraws the row without reloading it from
                // the server.
                info.setShareCount(info.getShareCount() + 1);
                mAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            //越界会抛出异常
        }
    }

    @Override
    public void refreshSinglePost(YiqichaPostInfoResponse response) {
        // A response with an empty id is ignored; otherwise every row with the same id is
        // replaced, so duplicate entries all get the new data.
        if (!TextUtils.isEmpty(response.getCreditPostId())) {
            try {
                List<YiqichaPostInfoResponse> lists = ((PostListAdAdapter) mAdapter).getBizDatas();
                if (lists != null && lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {
                        if (response.getCreditPostId().equals(lists.get(i).getCreditPostId())) {
                            mAdapter.set(i, response);
                        }
                    }
                }
            } catch (Exception e) {
                //越界会抛出异常
            }
        }
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult, String creditPostId, int position) {
        // Copies the title, link, text and picture of the fetched share result into the share
        // dialog's model.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareInfoResult.getTitle());
        shareInfo.setTitleUrl(shareInfoResult.getLink());
        shareInfo.setText(shareInfoResult.getContent());
        shareInfo.setImageUrl(shareInfoResult.getPic());
        ShareBottomDialog shareBottomDialog = ShareBottomDialog.newInstance(shareInfo);
        shareBottomDialog.setCustomItemClickListener(new ShareBottomDialog.CustomItemClickListener() {
            @Override
            public void onItemClick(int sharePosition) {
                // Each chosen share channel reports its index together with the captured post id
                // and list position, so the presenter can count the share and later call
                // sharePostSuccess.
                mPresenter.addYiqichaShareCount(creditPostId, sharePosition, position);
            }
        });
        shareBottomDialog.show(getFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshPost(RefreshPostFromInternalEvent event) {
        // Asks for a fresh copy of the post only when it is in the current list; an id that
        // appears in several rows sends one request per match.
        if (event != null) {
            try {
                List<YiqichaPostInfoResponse> lists = ((PostListAdAdapter) mAdapter).getBizDatas();
                if (lists != null && lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {
                        if (event.getCreditPostId().equals(lists.get(i).getCreditPostId())) {
                            mPresenter.getSinglePostInfo(event.getCreditPostId());
                        }
                    }
                }
            } catch (Exception e) {
                //越界会抛出异常
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshEmptyPost(RefreshEmptyPostListEvent event) {
        // Reloads only when the list currently has no rows.
        if (event != null && mAdapter.isEmpty()) {
            requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshPost(RefreshPostListEvent event) {
        if (event != null) {
            // Reloads from the start on every such event, whatever the list holds.
            requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshFromWebShare(RefreshPostFromWebShareEvent event) {
        // Counts a share made from the web page against the post last opened from this list. The
        // extra false argument sets this path apart from the in-app share dialog path.
        if (event != null && !TextUtils.isEmpty(mClickedCreditPostId) && mClickedCreditPostPosition != -1) {
            mPresenter.addYiqichaShareCount(mClickedCreditPostId, event.getSharePosition(), mClickedCreditPostPosition, false);
        }
    }

    @Override
    public void onResume() {
        // Order matters here: the clicked post is reloaded once and its id is cleared so the next
        // resume does not repeat the request, an empty list is fully reloaded, and the unread mark
        // is cleared only for the default tab.
        super.onResume();
        //刷新单个信息
        if (!TextUtils.isEmpty(mClickedCreditPostId)) {
            mPresenter.getSinglePostInfo(mClickedCreditPostId);
            mClickedCreditPostId = null;
        }
        //刷新全部
        if (mAdapter.isEmpty()) {
            requestData(true);
        }
        if (mType == mDefaultType) {
            YiqichaMessageManager.getInstance().setPostRead(mType);
        }
    }

    /**
     * Only ACTION_UP is consumed. Each tap advances one guide step, and the tap after step 5
     * removes the window view.
     */
    private void showGuideView(boolean needLongScreen) {
        final View guideView = new View(mContext);
        guideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mBackgroundId++;
                    if (mBackgroundId > 5) {
                        getActivity().getWindowManager().removeView(view);
                    } else {
                        setGuideBgResource(view, needLongScreen);
                    }
                    return true;
                }
                return false;
            }
        });
        setGuideBgResource(guideView, needLongScreen);
        // The overlay is an application-level window with local focus mode and a transparent pixel
        // format, centred and sized to fill the screen.
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(WindowManager
                .LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE,
                PixelFormat.TRANSPARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The overlay is a separate full-screen window on the activity. It stays until the fifth
        // tap, or until this fragment's view is destroyed, removes it.
        getActivity().getWindowManager().addView(guideView, mLayoutParams);
        // Kept so that onDestroyView can take the overlay down if it is still showing.
        mGuideView = guideView;
    }

    @Override
    public void onDestroyView() {
        // Removal is skipped when the overlay no longer has a parent (for example after the final
        // tap) or when the fragment has no activity.
        if (mGuideView != null && mGuideView.getParent() != null && getActivity() != null) {
            getActivity().getWindowManager().removeViewImmediate(mGuideView);
        }
        mGuideView = null;
        super.onDestroyView();
    }

    private void setGuideBgResource(View view, boolean needLongScreen) {
        // Maps steps 1 to 5 to matching long or normal artwork; any other value leaves the
        // background unchanged.
        if (mBackgroundId == 1) {
            view.setBackgroundResource(needLongScreen ? R.drawable.yiqicha_guide_long_1 : R
                    .drawable.yiqicha_guide_normal_1);
        } else if (mBackgroundId == 2) {
            view.setBackgroundResource(needLongScreen ? R.drawable.yiqicha_guide_long_2 : R
                    .drawable.yiqicha_guide_normal_2);
        } else if (mBackgroundId == 3) {
            view.setBackgroundResource(needLongScreen ? R.drawable.yiqicha_guide_long_3 : R
                    .drawable.yiqicha_guide_normal_3);
        } else if (mBackgroundId == 4) {
            view.setBackgroundResource(needLongScreen ? R.drawable.yiqicha_guide_long_4 : R
                    .drawable.yiqicha_guide_normal_4);
        } else if (mBackgroundId == 5) {
            view.setBackgroundResource(needLongScreen ? R.drawable.yiqicha_guide_long_5 : R
                    .drawable.yiqicha_guide_normal_5);
        }
    }

    /**
     * Inflates the upgrade footer without attaching it; the parent is used only to build layout
     * params.
     */
    private View createFoot(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.foot_yiqicha_view, parent,
                false);
        view.findViewById(R.id.tv_yiqicha_go_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upgrade link comes from the "yqc_vip_link_url" preference; if it is empty, a
                // tap does nothing.
                String url = PreferencesUtils.getString(mContext, "yqc_vip_link_url");
                if (!TextUtils.isEmpty(url)) {
                    Routers.open(url, mContext);
                }
            }
        });
        return view;
    }
}
