/*
 * Shows a pull-to-refresh list of guard messages loaded through MallGuardNewsPresenter, which
 * reports back through showOnRefreshComplete, showEmpty and showAiGuardMsgGetStatus. Every load
 * goes through requestData: on first action, on pull-to-refresh, on load-more and each time the
 * fragment is unhidden. Tapping the remind icon asks the presenter for a status that then opens a
 * PushModelDialog. On the first visit ever, a full-screen guide of two images is added to the
 * activity's WindowManager; each tap advances mBackgroundId, and the second tap removes it, as
 * does onDestroyView if it is still showing.
 */
package cn.sylarel.merchants.app.yiqicha.fragment;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ViewUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.adapter.MallGuardNewsAdapter;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardMsgListResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.MallGuardNewsContract;
import cn.sylarel.merchants.app.yiqicha.presenter.MallGuardNewsPresenter;
import cn.sylarel.merchants.app.yiqicha.widgets.PushModelDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardNewsFragment extends BaseListFragment<AiGuardMsgListResponse, MallGuardNewsPresenter> implements MallGuardNewsContract.View {
    private LoadingLayout mallGuardNewsLoading;
    private PullToRefreshRecyclerView mallGuardNewsRecycler;
    private ImageView mallGuardNewsRemind;
    /**
     * Preference key; once stored as true, the guide is not shown again.
     */
    private final static String KEY_MG_NEWS_GUIDE_SHOWED_FLAG = "KEY_MG_NEWS_GUIDE_SHOWED_FLAG";
    /**
     * Guide step: 1 shows the first image, 2 the second, and anything above 2 means the overlay
     * has been removed.
     */
    private volatile int mBackgroundId = 1;
    /** The guide overlay while it is in the activity's WindowManager, otherwise null. */
    private View mGuideMask;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mall_guard_news;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected QuickRecyclerAdapter<AiGuardMsgListResponse> createAdapter() {
        return new MallGuardNewsAdapter(getContext());
    }

    @Override
    protected MallGuardNewsPresenter initPresenter() {
        return new MallGuardNewsPresenter();
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);

        mallGuardNewsRemind = view.findViewById(R.id.mall_guard_news_remind);
        mallGuardNewsLoading = view.findViewById(R.id.mall_guard_news_loading);
        mallGuardNewsRecycler = view.findViewById(R.id.mall_guard_news_recycler);
        // Rows are laid out vertically, with a transparent 10 dp divider between them, and bound
        // to the adapter held by the base class.
        mallGuardNewsRecycler.getRefreshView().setLayoutManager(new LinearLayoutManager(mContext));
        mallGuardNewsRecycler.getRefreshView().addItemDecoration(new DividerItemDecoration(mContext, getResources().getColor(R.color.transparent), (int) ScreenUtils.dpToPx(10)));
        mallGuardNewsRecycler.getRefreshView().setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mallGuardNewsRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer arrives in showAiGuardMsgGetStatus, which opens the dialog.
                mPresenter.getAiGuardMsgGetStatus();
            }
        });
        mallGuardNewsRecycler.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
    }

    /**
     * Shows the guide before the first load, but only if the preference flag is still unset.
     */
    @Override
    protected void doAction() {
        showGuideViewMethod();
        requestData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check skips the reload when no presenter has been set yet; otherwise the list
        // is refreshed each time the fragment becomes visible again.
        if (mPresenter != null && !hidden) {
            requestData(true);
        }
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // The first argument is always 0, so refresh and load-more differ only in isRefresh.
        mPresenter.getAiGuardMsgList(0, isRefresh);
    }

    @Override
    public void showOnRefreshComplete() {
        // Swaps the loading layout to its content and stops the refresh indicator.
        mallGuardNewsLoading.showContent();
        mallGuardNewsRecycler.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        mallGuardNewsLoading.showEmpty();
        mallGuardNewsLoading.setEmptyText("暂无新消息~");
    }

    @Override
    public void showAiGuardMsgGetStatus(int result) {
        new PushModelDialog(mContext,result).show();
        AnalyticsManager.onEvent(mContext,"pushSettings");
    }

    private void showGuideViewMethod() {
        // The flag is written before the overlay is added, so the guide is not offered again even
        // if this visit ends early.
        if (!PreferencesUtils.getBoolean(mContext, KEY_MG_NEWS_GUIDE_SHOWED_FLAG, false)) {
            PreferencesUtils.putBoolean(mContext, KEY_MG_NEWS_GUIDE_SHOWED_FLAG, true);
            int screenWidth = ViewUtils.getScreenWidth(mContext);
            int screenHeight = ViewUtils.getScreenHeight(mContext);
            boolean isShowLongScreenPic = false;
            // Height over width above 1.8 picks the long images: 1080x2160 gives 2.0, so long;
            // 1080x1920 gives about 1.78, so normal. A width of 0 keeps the normal images.
            if (!(screenWidth == 0 || (float) screenHeight / screenWidth <= 1.8)) {
                isShowLongScreenPic = true;
            }
            showGuideView(isShowLongScreenPic);
        }
    }

    private void showGuideView(final boolean isShowLongScreenPic) {
        View mask = new View(mContext);
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lift advances the guide and consumes the event; other actions
                // return false.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Starting from 1, the first tap makes it 2 and shows the second image; the
                    // second tap makes it 3 and removes the overlay.
                    mBackgroundId++;
                    if (mBackgroundId > 2) {
                        getActivity().getWindowManager().removeView(v);
                        mGuideMask = null;
                    } else {
                        setGuideBgResource(v, isShowLongScreenPic);
                    }
                    return true;
                }
                return false;
            }
        });
        setGuideBgResource(mask, isShowLongScreenPic);

        // An application-type window over the activity, with a transparent pixel format; it is
        // stretched to fill the screen below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE, PixelFormat.TRANSPARENT);
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        getActivity().getWindowManager().addView(mask, params);
        // Kept so that onDestroyView can remove the overlay if the user leaves before tapping
        // through it.
        mGuideMask = mask;
    }

    @Override
    public void onDestroyView() {
        // Removes the overlay synchronously while the activity is still attached, before the base
        // class tears down the view.
        if (mGuideMask != null && getActivity() != null) {
            getActivity().getWindowManager().removeViewImmediate(mGuideMask);
            mGuideMask = null;
        }
        super.onDestroyView();
    }

    private void setGuideBgResource(View mask, boolean isShowLongScreenPic) {
        // Values other than 1 or 2 leave the background unchanged.
        if (mBackgroundId == 1) {
            mask.setBackgroundResource(isShowLongScreenPic ? R.drawable.mg_news_guide_long_1 : R.drawable.mg_news_guide_normal_1);
        } else if (mBackgroundId == 2) {
            mask.setBackgroundResource(isShowLongScreenPic ? R.drawable.mg_news_guide_long_2 : R.drawable.mg_news_guide_normal_2);
        }
    }
}
