/*
 * Shows a paged, pull-to-refresh list of opportunities of one type, related or recommended, and
 * acts as the view for a presenter that loads the data. The type comes from the fragment arguments
 * and is passed on every request. The presenter calls back to show content, an empty state, a
 * membership prompt or the footer, and to set matched keywords as a tip that hides five seconds
 * after each list replacement. Item clicks start login, detail, ignore or chat flows. EventBus
 * events remove an accepted item or reload the list after the purchase page.
 */
package cn.sylarel.merchants.app.opportunity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.MessageManager;
import cn.sylarel.lib.base.manager.RxUserAuth;
import cn.sylarel.lib.base.model.response.ResponsePagaData;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.merchants.app.opportunity.activity.OpportunityDetailActivity;
import cn.sylarel.merchants.app.opportunity.adapter.OpportunityAdapter;
import cn.sylarel.merchants.app.opportunity.fragment.IgnoreDialogFragment;
import cn.sylarel.merchants.app.opportunity.model.event.AcceptedEvent;
import cn.sylarel.merchants.app.opportunity.model.event.RefreshListI18nEvent;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.opportunity.model.response.Opportunity;
import cn.sylarel.merchants.app.opportunity.presenter.OpportunityI18nContract;
import cn.sylarel.merchants.app.opportunity.presenter.OpportunityI18nPresenter;
import cn.sylarel.merchants.app.opportunity.utils.BusinessManager;
import cn.sylarel.merchants.app.opportunity.widgets.FastScrollLinearLayoutManager;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Main fragment
 */
@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class MainI18nFragment extends BaseListFragment<Opportunity,
        OpportunityI18nPresenter> implements OpportunityI18nContract.View {

    /**
     * Argument key for the list type; getExtras falls back to TYPE_RELATE when the key is absent.
     */
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final int TYPE_RELATE = 1;
    public static final int TYPE_RECMMON = 2;

    private TextView mTvRefreshTip;
    private FloatingUpButton mFabToTop;
    private TextView mEmptyBtn;
    private TextView mEmptyDesc;
    private LinearLayout mLLNotOpenMemship;
    private TextView mNotOpenMemshipDesc;
    private TextView mNotOpenMemshipBtn;
    /**
     * Set when the membership button opens the purchase page, so that the next onResume reloads
     * the list once.
     */
    private boolean mHasClickOpenMemship = false;

    /**
     * Timer that hides the refresh tip. It is replaced on each data replacement and cancelled on
     * refresh and when the view is destroyed.
     */
    private Subscription mSubscription;

    private int mCurrentType = TYPE_RELATE;

    /**
     * Stores the type in the fragment arguments under EXTRA_TYPE, where getExtras looks it up. Any
     * int is accepted, not only the two constants.
     */
    public static MainI18nFragment newInstance(int type) {
        MainI18nFragment fragment = new MainI18nFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected OpportunityI18nPresenter initPresenter() {
        return new OpportunityI18nPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_opportunity_main_i18n;
    }

    @Override
    protected void assignViews(View rootView) {
        super.assignViews(rootView);
        // The views of the empty layout come from the inflate listener below, not from rootView,
        // so mEmptyBtn and mEmptyDesc stay null until that listener runs.
        mLoadingLayout.setEmpty(R.layout.loading_opportunity_empty);
        mTvRefreshTip = rootView.findViewById(R.id.refresh_tip);
        mFabToTop = rootView.findViewById(R.id.btn_top);
        mRecyclerView.setLayoutManager(new FastScrollLinearLayoutManager((getActivity())));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                getResources().getColor(R.color.line_color), (int) ScreenUtils.dpToPx(12)));
        mFabToTop.attachToRecyclerView(mPullToRefreshRecyclerView.getRefreshView());

        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View inflatedView) {
                mEmptyDesc = inflatedView.findViewById(R.id.tv_empty_desc);
                mEmptyBtn = inflatedView.findViewById(R.id.tv_empty_retry);
            }
        });

        mLLNotOpenMemship = rootView.findViewById(R.id.ll_not_open_memship);
        mNotOpenMemshipBtn  = mLLNotOpenMemship.findViewById(R.id.not_open_memship_btn);
        mNotOpenMemshipDesc = mLLNotOpenMemship.findViewById(R.id.not_open_memship_desc);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag that the membership button set, so coming back from the purchase page
        // triggers exactly one reload through RefreshListI18nEvent.
        if (mHasClickOpenMemship) {
            mHasClickOpenMemship = false;
            EventBus.getDefault().post(new RefreshListI18nEvent());
        }
        PreferencesUtils.getBoolean(mContext, "KEY_OPPORTUNITY_SETTING_FLAG", true);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        ((OpportunityAdapter) mAdapter).setOppoItemClickListener(new OpportunityAdapter.OppoOnItemClickListener() {
            @Override
            public void onAcceptClick(final Opportunity opportunity) {
                AnalyticsManager.onEvent(getActivity(), "gotoBuild");
                // Login is requested first. Only a true result records the id in BusinessManager
                // and opens the detail screen, and onAcceptedEvent later uses that recorded id to
                // remove the item.
                RxUserAuth.getInstance().requestLogin().subscribe(new BaseSubscriber<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            BusinessManager.getInstance().setCurrentId(opportunity.getId());
                            OpportunityDetailActivity.start(getActivity(), opportunity.getId(), false);
                        }
                    }
                });
            }


            @Override
            public void onIgnoreClick(final Opportunity opportunity, final int position) {
                AnalyticsManager.onEvent(getActivity(), "b_closepurchase");// 埋点，点击忽略
                // A logged-in user picks a reason in a dialog. Anyone else is only sent to login
                // and must tap ignore again afterwards.
                if (AccountManager.getInstance().isLogin()) {
                    IgnoreDialogFragment dialogFragment = IgnoreDialogFragment.newInstance();
                    dialogFragment.show(getFragmentManager(), null);
                    dialogFragment.setOnIgnoreClickListener(new IgnoreDialogFragment.OnIgnoreClickListener() {
                        @Override
                        public void onIgnoreClick(String content) {
                            Logger.d("原因：" + content);
                            mPresenter.ignoreSubject(opportunity.getId(), content);
                            AnalyticsManager.onEvent(mContext, "b_closedsuccessful");// 埋点，提交原因成功后
                            // The position was captured when the item was clicked; this check
                            // skips the removal if the list has since shrunk to that size or less.
                            if (mAdapter.getItemCount() > position) {
                                mAdapter.remove(position);
                            }
                        }
                    });
                } else {
                    RxUserAuth.getInstance().requestLogin().subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean status) {
                        }
                    });
                }
            }

            @Override
            public void onChatClick(Opportunity item) {
                // Only asks the presenter for chat user info by opportunity id; no screen opens in
                // this method.
                mPresenter.getChatUserInfo(item.getId());
            }
        });
        mFabToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Unknown types are kept as given; only a missing key falls back to TYPE_RELATE.
        mCurrentType = bundle.getInt(EXTRA_TYPE, TYPE_RELATE);
    }

    @Override
    protected void doAction() {
        // Initial load: shows the loading view, shows the footer, and asks for a refreshing load
        // of the current type.
        showLoadingView();
        ((OpportunityAdapter) mAdapter).showFootView(true);
        mPresenter.requestBizData(true,mCurrentType);
    }

    @Override
    protected QuickRecyclerAdapter<Opportunity> createAdapter() {
        return new OpportunityAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // A refresh cancels the pending tip-hiding timer and hides the tip at once; loading more
        // leaves both alone.
        if (isRefresh) {
            if (mSubscription != null) {
                mSubscription.unsubscribe();
                mSubscription = null;
            }
            mTvRefreshTip.setVisibility(View.GONE);
        }
        ((OpportunityAdapter) mAdapter).showFootView(true);
        mPresenter.requestBizData(isRefresh,mCurrentType);
        // Clears the new-order message flag on every request, whether refresh or load-more.
        MessageManager.getInstance().setHasNewOrderMessage(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptedEvent(AcceptedEvent event) {
        // The id comes from BusinessManager, which onAcceptClick sets; an empty id means there is
        // nothing to remove.
        String id = BusinessManager.getInstance().getCurrentId();
        if (!TextUtils.isEmpty(id)) {
            int count = mAdapter.getItemCount();
            // The count is read only once, which holds because the loop stops right after removing
            // the first match.
            for (int index = 0; index < count; index++) {
                Opportunity opportunity = (Opportunity) mAdapter.getItem(index);
                if (TextUtils.equals(opportunity.getId(), id)) {
                    Logger.e("找到需要移除的id:" + id + "  position:" + index);
                    mAdapter.remove(index);
                    break;
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ClickMemshipRefreshListI18nEvent(RefreshListI18nEvent event){
        // Performs the same reload as doAction: loading view, footer, and a refreshing request for
        // the current type.
        showLoadingView();
        ((OpportunityAdapter) mAdapter).showFootView(true);
        mPresenter.requestBizData(true,mCurrentType);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts this fragment into EventBus, which the two @Subscribe handlers need.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer so that it cannot touch mTvRefreshTip after the view is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void replaceData(List datas) {
        super.replaceData(datas);
        // Each replacement hides the back-to-top button and shows the tip. It also restarts the
        // five-second hide timer and cancels any earlier timer, so only the newest one hides the
        // tip.
        mFabToTop.hide(false);
        mTvRefreshTip.setVisibility(View.VISIBLE);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.timer(5, TimeUnit.SECONDS)
                .compose(SchedulersCompat.<Long>applyIoSchedulers())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mTvRefreshTip.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void gotoChat(ChatUser chatUser) {
        // Opens a chat session keyed by the user's account id.
        Routers.openSession(mContext, chatUser.getAccid());
    }

    /**
     * Passes false, which asks the adapter to hide its footer view; each request passes true
     * beforehand.
     */
    @Override
    public void showFoot() {
        ((OpportunityAdapter) mAdapter).showFootView(false);
    }

    @Override
    public void showOpportunityEmpty(boolean isServiceSubscribed,
                                     final ResponsePagaData<Opportunity> responsePagaData) {
        mLoadingLayout.showEmpty();
        // When isServiceSubscribed is true, the button and description are shown and, if data came
        // back, filled from it and linked to its buy URL. With null data they keep their earlier
        // text. When it is false, both are hidden.
        if (isServiceSubscribed) {
            mEmptyBtn.setVisibility(View.VISIBLE);
            mEmptyDesc.setVisibility(View.VISIBLE);
            if (responsePagaData != null) {
                mEmptyDesc.setText(responsePagaData.getSaasDesc());
                mEmptyBtn.setText(responsePagaData.getBuyBtnName());
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(responsePagaData.getBuyUrl(), mContext);
                    }
                });
            }
        } else {
            mEmptyBtn.setVisibility(View.GONE);
            mEmptyDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
    }

    @Override
    public void showOpportunityContent() {
        mLoadingLayout.showContent();
    }

    @Override
    public void showNotOpenMemship(boolean show,final ResponsePagaData<Opportunity> responsePagaData) {
        // responsePagaData must be non-null when show is true. Empty server texts leave the
        // layout's default texts in place.
        if (show) {
            mLLNotOpenMemship.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(responsePagaData.getSaasDesc())){
                mNotOpenMemshipDesc.setText(responsePagaData.getSaasDesc());
            }
            if (!TextUtils.isEmpty(responsePagaData.getBuyBtnName())){
                mNotOpenMemshipBtn.setText(responsePagaData.getBuyBtnName());
            }
            mNotOpenMemshipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the click before leaving, so onResume reloads the list when the user
                    // comes back.
                    mHasClickOpenMemship = true;
                    AnalyticsManager.onEvent(mContext, "b_buyvip");
                    Routers.open(responsePagaData.getBuyUrl(), mContext);
                }
            });
        } else {
            mLLNotOpenMemship.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMatchedWord(String keyWords) {
        // The matched keywords become the tip text, which replaceData shows and later hides.
        mTvRefreshTip.setText(keyWords);
    }
}
