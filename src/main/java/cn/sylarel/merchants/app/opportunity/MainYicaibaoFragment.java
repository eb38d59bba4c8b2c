/*
 * A paged list screen of Opportunity items whose data comes from OpportunityYicaibaoPresenter,
 * which calls back through the View contract methods at the bottom of the class. The type from the
 * arguments is passed unchanged into every presenter request. Results switch the screen between
 * content, an empty layout, and a purchase panel for non-members. A tip bar is shown for five
 * seconds after each refresh. EventBus events remove an accepted item or force a reload, and a
 * flag set by the purchase button triggers one reload the next time the fragment resumes.
 */
package cn.sylarel.merchants.app.opportunity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.MessageManager;
import cn.sylarel.lib.base.manager.RxUserAuth;
import cn.sylarel.lib.base.model.SharedPreferencesManagerKey;
import cn.sylarel.lib.base.model.response.ResponsePagaData;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.merchants.app.opportunity.activity.OpportunityDetailActivity;
import cn.sylarel.merchants.app.opportunity.adapter.OpportunityAdAdapter;
import cn.sylarel.merchants.app.opportunity.fragment.IgnoreDialogFragment;
import cn.sylarel.merchants.app.opportunity.model.event.AcceptedEvent;
import cn.sylarel.merchants.app.opportunity.model.event.RefreshListYicaibaoEvent;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.opportunity.model.response.Opportunity;
import cn.sylarel.merchants.app.opportunity.presenter.OpportunityYicaibaoContract;
import cn.sylarel.merchants.app.opportunity.presenter.OpportunityYicaibaoPresenter;
import cn.sylarel.merchants.app.opportunity.utils.BusinessManager;
import cn.sylarel.merchants.app.opportunity.widgets.FastScrollLinearLayoutManager;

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
 * Description：意采宝
 */
@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class MainYicaibaoFragment extends BaseListFragment<Opportunity, OpportunityYicaibaoPresenter>
        implements OpportunityYicaibaoContract.View {

    /**
     * Argument key written by newInstance and read in getExtras.
     */
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * Type values are only stored and forwarded to the presenter's requestBizData; this class does
     * not branch on them.
     */
    public static final int TYPE_RELATE = 1;
    public static final int TYPE_RECMMON = 2;
    private FloatingUpButton opportunityMainYicaibaoTop;
    private TextView opportunityMainYicaibaoRefreshTip;
    private LinearLayout mLLNotOpenMemship;
    private TextView yicaibaoNotOpenMemshipDesc, yicaibaoNotOpenMemshipBtn;
    private TextView mEmptyDesc;
    private TextView mEmptyBtn;
    /**
     * Set when the purchase button is tapped and cleared in onResume, so returning from the
     * purchase page reloads the list exactly once.
     */
    private boolean mHasClickOpenMemship = false;
    /**
     * Pending five-second timer that hides the refresh tip; it is cancelled when a refresh starts
     * and in onDestroyView.
     */
    private Subscription mSubscription;
    private int mCurrentType = TYPE_RELATE;

    /**
     * Stores the type in the arguments bundle, which getExtras reads back.
     */
    public static MainYicaibaoFragment newInstance(int type) {
        MainYicaibaoFragment fragment = new MainYicaibaoFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected OpportunityYicaibaoPresenter initPresenter() {
        return new OpportunityYicaibaoPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_opportunity_main_yicaibao;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        // The empty layout is set before its inflate listener, and mEmptyDesc and mEmptyBtn stay
        // null until that listener has run.
        mLoadingLayout.setEmpty(R.layout.loading_opportunity_empty);
        opportunityMainYicaibaoRefreshTip = view.findViewById(R.id.opportunity_main_yicaibao_refresh_tip);
        opportunityMainYicaibaoTop = view.findViewById(R.id.opportunity_main_yicaibao_top);
        mRecyclerView.setLayoutManager(new FastScrollLinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, getResources().getColor(R.color.line_color), (int) ScreenUtils.dpToPx(12)));
        // Binds the up button to the refresh control's inner list, the same one the click listener
        // below scrolls to the top.
        opportunityMainYicaibaoTop.attachToRecyclerView(mPullToRefreshRecyclerView.getRefreshView());

        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View inflated) {
                mEmptyDesc = inflated.findViewById(R.id.tv_empty_desc);
                mEmptyBtn = inflated.findViewById(R.id.tv_empty_retry);
            }
        });
        mLLNotOpenMemship = view.findViewById(R.id.opportunity_main_yicaibao_not_open_memship);
        yicaibaoNotOpenMemshipDesc = mLLNotOpenMemship.findViewById(R.id.yicaibao_not_open_memship_desc);
        yicaibaoNotOpenMemshipBtn = mLLNotOpenMemship.findViewById(R.id.yicaibao_not_open_memship_btn);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before posting, so one purchase tap causes only one reload even if
        // the fragment resumes again.
        if (mHasClickOpenMemship) {
            mHasClickOpenMemship = false;
            // The event is posted rather than handled directly; this fragment subscribes to it, so
            // ClickMemshipRefreshListYicaibaoEvent performs the reload, and any other subscribers
            // receive it too.
            EventBus.getDefault().post(new RefreshListYicaibaoEvent());
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true is required for the @Subscribe methods below to receive events.
        return true;
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        ((OpportunityAdAdapter) mAdapter).setOppoItemClickListener(new OpportunityAdAdapter.OppoOnItemClickListener() {
            @Override
            public void onAcceptClick(final Opportunity opportunity) {
                AnalyticsManager.onEvent(getActivity(), "gotoBuild");
                RxUserAuth.getInstance().requestLogin()
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean isLogin) {
                                // The id is stored only after a successful login, so
                                // onAcceptedEvent can later find and remove this item.
                                if (isLogin) {
                                    BusinessManager.getInstance().setCurrentId(opportunity.getId());
                                    // The login result arrives asynchronously, so the fragment may
                                    // already be detached and getActivity may return null.
                                    if (getActivity() != null) {
                                        OpportunityDetailActivity.start(getActivity(), opportunity.getId(), false);
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onIgnoreClick(final Opportunity opportunity, final int position) {
                AnalyticsManager.onEvent(getActivity(), "b_closepurchase");
                if (AccountManager.getInstance().isLogin()) {
                    IgnoreDialogFragment fragment = IgnoreDialogFragment.newInstance();
                    // If there is no fragment manager the dialog is not shown, yet the listener is
                    // still attached to the unused instance.
                    if (getFragmentManager() != null) {
                        fragment.show(getFragmentManager(), null);
                    }
                    fragment.setOnIgnoreClickListener(new IgnoreDialogFragment.OnIgnoreClickListener() {
                        @Override
                        public void onIgnoreClick(String reason) {
                            mPresenter.ignoreSubject(opportunity.getId(), reason);
                            AnalyticsManager.onEvent(mContext, "b_closedsuccessful");
                            // The position was captured when the dialog opened, so if the list has
                            // since shrunk to that size or below, nothing is removed. Removal is
                            // by index, not by id.
                            if (mAdapter.getItemCount() > position) {
                                mAdapter.remove(position);
                            }
                        }
                    });
                } else {
                    // Without a login only the login flow is started, and its result is ignored,
                    // so the user must tap ignore again.
                    RxUserAuth.getInstance().requestLogin()
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                }
                            });
                }
            }

            @Override
            public void onChatClick(Opportunity opportunity) {
                // The presenter looks up the chat user and answers through gotoChat.
                mPresenter.getChatUserInfo(opportunity.getId());
            }
        });

        opportunityMainYicaibaoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // If the key is missing, the type falls back to TYPE_RELATE, matching the field's initial
        // value.
        mCurrentType = bundle.getInt(EXTRA_TYPE, TYPE_RELATE);
    }

    @Override
    protected void doAction() {
        // Initial load: shows the loading view, then requests the first page as a refresh.
        showLoadingView();
        ((OpportunityAdAdapter) mAdapter).showFootView(true);
        mPresenter.requestBizData(true, mCurrentType);
    }

    @Override
    protected QuickRecyclerAdapter<Opportunity> createAdapter() {
        return new OpportunityAdAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        if (isRefresh) {
            // Cancels any earlier hide-timer and hides the tip; replaceData shows it again and
            // starts a new timer once fresh data arrives.
            if (mSubscription != null) {
                mSubscription.unsubscribe();
                mSubscription = null;
            }
            opportunityMainYicaibaoRefreshTip.setVisibility(View.GONE);
        }
        ((OpportunityAdAdapter) mAdapter).showFootView(true);
        mPresenter.requestBizData(isRefresh, mCurrentType);
        // The new-order flag is cleared on every request, including requests for later pages.
        MessageManager.getInstance().setHasNewOrderMessage(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptedEvent(AcceptedEvent event) {
        // This relies on onAcceptClick having stored the id; with no id, nothing is removed.
        String currentId = BusinessManager.getInstance().getCurrentId();
        if (TextUtils.isEmpty(currentId)) {
            return;
        }
        int count = mAdapter.getItemCount();
        // Only the first matching item is removed. The loop breaks right after the removal, so the
        // count read before the loop is never used on the shortened list.
        for (int i = 0; i < count; i++) {
            Opportunity data = mAdapter.getItem(i);
            if (TextUtils.equals(data.getId(), currentId)) {
                mAdapter.remove(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ClickMemshipRefreshListYicaibaoEvent(RefreshListYicaibaoEvent event) {
        // Repeats doAction's first-page load, replacing the list with fresh data.
        showLoadingView();
        ((OpportunityAdAdapter) mAdapter).showFootView(true);
        mPresenter.requestBizData(true, mCurrentType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so its callback cannot touch the tip view after the view is destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void replaceData(List data) {
        // Runs when a refresh's data replaces the list: hides the up button, shows the tip, and
        // schedules the tip to hide after five seconds.
        super.replaceData(data);
        opportunityMainYicaibaoTop.hide(false);
        opportunityMainYicaibaoRefreshTip.setVisibility(View.VISIBLE);
        // The field is overwritten with the new timer so requestData and onDestroyView can cancel
        // it.
        mSubscription = Observable.timer(5, TimeUnit.SECONDS)
                .compose(SchedulersCompat.<Long>applyIoSchedulers())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        opportunityMainYicaibaoRefreshTip.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void gotoChat(ChatUser chatUser) {
        Routers.openSession(mContext, chatUser.getAccid());
    }

    /**
     * Passes false to showFootView, the opposite of the true set before every request.
     */
    @Override
    public void showFoot() {
        ((OpportunityAdAdapter) mAdapter).showFootView(false);
    }

    @Override
    public void showAd(int page) {
        // The page number from the presenter becomes the pageSize parameter of loadExpressAd.
        loadExpressAd(page);
    }

    @Override
    public void showOpportunityEmpty(boolean isEnableOpenVIP, final ResponsePagaData<Opportunity> data) {
        // mEmptyDesc and mEmptyBtn are assigned only by the inflate listener set in assignViews,
        // so this code relies on the empty layout having been inflated at this point.
        mLoadingLayout.showEmpty();
        if (isEnableOpenVIP) {
            mEmptyBtn.setVisibility(View.VISIBLE);
            mEmptyDesc.setVisibility(View.VISIBLE);
            // With null data, both views stay visible but keep their earlier text and click
            // listener.
            if (data != null) {
                mEmptyDesc.setText(data.getSaasDesc());
                mEmptyBtn.setText(data.getBuyBtnName());
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Routers.open(data.getBuyUrl(), mContext);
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
    public void showNotOpenMemship(boolean showNotOpenMemshipPage, final ResponsePagaData<Opportunity> data) {
        // When the flag is true, data must be non-null, because getSaasDesc is called on it
        // without a check. An empty description or button name keeps the text the layout already
        // shows.
        if (showNotOpenMemshipPage) {
            mLLNotOpenMemship.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getSaasDesc())) {
                yicaibaoNotOpenMemshipDesc.setText(data.getSaasDesc());
            }
            if (!TextUtils.isEmpty(data.getBuyBtnName())) {
                yicaibaoNotOpenMemshipBtn.setText(data.getBuyBtnName());
            }
            yicaibaoNotOpenMemshipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set before leaving the screen, so the onResume after returning
                    // triggers the reload.
                    mHasClickOpenMemship = true;
                    AnalyticsManager.onEvent(mContext, "b_buyvip");
                    Routers.open(data.getBuyUrl(), mContext);
                }
            });
        } else {
            mLLNotOpenMemship.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMatchedWord(String desc) {
        // Only sets the tip's text; its visibility is handled by replaceData and requestData.
        opportunityMainYicaibaoRefreshTip.setText(desc);
    }

    /**
     * 在数据集中插入广告数据
     */
    private void loadExpressAd(int pageSize) {
        // An ad entry is inserted for any non-supplier account, and for a supplier whose stored
        // IS_VIP value is "0".
        if (AccountManager.getInstance().getCurrentAccountType() != AccountType.SUPPLIER ||
                SharedPreferencesManager.getString(SharedPreferencesManagerKey.IS_VIP).equals("0")) {
            // The insert index is pageSize * 11 - 6, so page 1 gives index 5, page 2 gives 16, and
            // page 3 gives 27, placing each page's entry 11 positions after the previous one.
            Opportunity entryAd = new Opportunity();
            entryAd.setAd(4);
            entryAd.setAdv(null);
            ((OpportunityAdAdapter) mAdapter).setData((pageSize * 11) - 6, entryAd);
        }
    }
}
