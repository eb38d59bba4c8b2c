/*
 * Shows a pull-to-refresh, paged list of opportunities and acts as the view side of
 * OpportunityContract, so the presenter pushes list data, empty states, notices, membership
 * prompts and a guide overlay into it. doAction starts the first load, and requestData and the
 * membership flag checked in onResume call the presenter's requestBizData again. Accepting an item
 * stores its id in BusinessManager before the detail screen opens, and a later AcceptedEvent from
 * the EventBus uses that stored id to drop the item from the adapter. A refresh tip shown after
 * each data replacement is hidden by a five-second timer held in mSubscription, which each
 * refresh, each new replacement and view destruction cancel.
 */
package cn.sylarel.merchants.app.opportunity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.opportunity.activity.OpportunityDetailActivity;
import cn.sylarel.merchants.app.opportunity.activity.OpportunitySettingActivity;
import cn.sylarel.merchants.app.opportunity.adapter.OpportunityAdapter;
import cn.sylarel.merchants.app.opportunity.fragment.IgnoreDialogFragment;
import cn.sylarel.merchants.app.opportunity.model.event.AcceptedEvent;
import cn.sylarel.merchants.app.opportunity.model.response.OpporNotice;
import cn.sylarel.merchants.app.opportunity.model.response.Opportunity;
import cn.sylarel.merchants.app.opportunity.presenter.OpportunityContract;
import cn.sylarel.merchants.app.opportunity.presenter.OpportunityPresenter;
import cn.sylarel.merchants.app.opportunity.utils.BusinessManager;
import cn.sylarel.merchants.app.opportunity.widgets.CustomImgTextSwitcher;
import cn.sylarel.merchants.app.opportunity.widgets.FastScrollLinearLayoutManager;
import cn.sylarel.merchants.app.opportunity.widgets.fab.FloatingActionButton;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.MessageManager;
import cn.sylarel.merchants.lib.base.manager.RxUserAuth;
import cn.sylarel.merchants.lib.base.model.response.ResponsePagaData;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.lib.base.widgets.HighLightView;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class MainFragment extends BaseListFragment<Opportunity, OpportunityPresenter> implements OpportunityContract.View {

    /**
     * Banner shown by replaceData and hidden by the timer or by a refresh; showMatchedWord sets
     * its text.
     */
    private TextView mTvRefreshTip;
    /**
     * Hidden whenever the list data is replaced; clicking it smooth-scrolls the list to position
     * 0.
     */
    private FloatingActionButton mFabToTop;
    /**
     * Rotating notice strip filled by showNotice; its scrolling is stopped in onPause.
     */
    private CustomImgTextSwitcher mCustomImgTextSwitcher;
    private ImageView mTvCategorySetting;//采购设置

    /**
     * Set when the buy button on the membership overlay is tapped, so the next onResume, after
     * returning from the opened page, reloads the list from the first page and clears the flag.
     */
    private boolean mHasClickOpenMemship = false;
    /**
     * Views of the empty layout, assigned only from the inflate listener set up in assignViews, so
     * they are unset until LoadingLayout inflates that layout.
     */
    private TextView mEmptyDesc;
    private TextView mEmptyBtn;

    /**
     * Overlay placed over the list when membership is not opened, with its own description and buy
     * button.
     */
    private LinearLayout mLLNotOpenMemship;
    private TextView mNotOpenMemshipDesc;
    private TextView mNotOpenMemshipBtn;
    private TextView mAcceptedEntrance;

    /**
     * Pending timer that hides mTvRefreshTip; set to null when a refresh or view destruction
     * cancels it.
     */
    private Subscription mSubscription;

    @Override
    protected OpportunityPresenter initPresenter() {
        return new OpportunityPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_opportunity;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        // Replaces the default empty view with the opportunity layout, whose description and
        // button are captured when it inflates.
        mLoadingLayout.setEmpty(R.layout.loading_opportunity_empty);
        mTvRefreshTip = view.findViewById(R.id.refresh_tip);
        mFabToTop = view.findViewById(R.id.btn_top);
        mCustomImgTextSwitcher = view.findViewById(R.id.opportunity_notice);

        mRecyclerView.setLayoutManager(new FastScrollLinearLayoutManager(getActivity()));
        // Separator lines between items use the line color and a size of 12 dp converted to
        // pixels.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, getResources().getColor(R.color.line_color), (int) ScreenUtils.dpToPx(12)));
        // Links the button to the scrolling list inside the pull-to-refresh view.
        mFabToTop.attachToRecyclerView(mPullToRefreshRecyclerView.getRefreshView());
        mTvCategorySetting = view.findViewById(R.id.tv_category_setting);

        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View inflated) {
                mEmptyDesc = inflated.findViewById(R.id.tv_empty_desc);
                mEmptyBtn = inflated.findViewById(R.id.tv_empty_retry);
            }
        });

        mLLNotOpenMemship = view.findViewById(R.id.ll_not_open_memship);

        // Looked up inside the overlay rather than the whole fragment view.
        mNotOpenMemshipBtn = mLLNotOpenMemship.findViewById(R.id.not_open_memship_btn);
        mNotOpenMemshipDesc = mLLNotOpenMemship.findViewById(R.id.not_open_memship_desc);
        mAcceptedEntrance=view.findViewById(R.id.tv_my_accepted);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from the buy page opened by the overlay, show loading and request the
        // first page again, then clear the flag so later resumes do not reload.
        if (mHasClickOpenMemship) {
            showLoadingView();
            mPresenter.requestBizData(true);
            mHasClickOpenMemship = false;
        }
        if(PreferencesUtils.getBoolean(mContext, "KEY_OPPORTUNITY_SETTING_FLAG", true)){
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the notice rotation while the fragment is paused.
        mCustomImgTextSwitcher.stopScroll();
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        ((OpportunityAdapter) mAdapter).setOnAcceptClickListener(new OpportunityAdapter.OnAcceptClickListener() {
            @Override
            public void onAcceptClick(final Opportunity opportunity) {
                AnalyticsManager.onEvent(getActivity(), "gotoBuild");
                // The detail screen opens only when login emits true; the id is stored first so
                // onAcceptedEvent can find and remove this item afterwards.
                RxUserAuth.getInstance().requestLogin().subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            BusinessManager.getInstance().setCurrentId(opportunity.getId());
                            OpportunityDetailActivity.start(getActivity(), opportunity.getId(),false);
                        }
                    }
                });
            }

            @Override
            public void onIgnoreClick(final Opportunity opportunity) {
                AnalyticsManager.onEvent(getActivity(), "b_closepurchase");
                // Logged-in users get the reason dialog, and the chosen description is sent with
                // the item id to the presenter; other users are only prompted to log in.
                if (AccountManager.getInstance().isLogin()) {
                    IgnoreDialogFragment ignoreDialogFragment = IgnoreDialogFragment.newInstance();
                    ignoreDialogFragment.show(getFragmentManager(), null);
                    ignoreDialogFragment.setOnIgnoreClickListener(new IgnoreDialogFragment.OnIgnoreClickListener() {
                        @Override
                        public void onIgnoreClick(String description) {
                            Logger.d("原因：" + description);
                            mPresenter.ignoreSubject(opportunity.getId(), description);
                            AnalyticsManager.onEvent(mContext, "b_closedsuccessful");
                        }
                    });
                } else {
                    RxUserAuth.getInstance().requestLogin().subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {

                        }
                    });
                }
            }
        });
        mFabToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
        mTvCategorySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "b_indexset");
                // The setting-guide flag is cleared as soon as the icon is tapped, before the shop
                // check finishes.
                PreferencesUtils.putBoolean(mContext, "KEY_OPPORTUNITY_SETTING_FLAG", false);
                // The settings screen opens only when requestShop emits true.
                RxUserAuth.getInstance().requestShop().subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(aBoolean) {
                            if(PreferencesUtils.getBoolean(getActivity(),
                                    "KEY_OPPORTUNITY_SETTING_FLAG", true)) {
                                PreferencesUtils.putBoolean(getActivity(),
                                        "KEY_OPPORTUNITY_SETTING_FLAG", false);
                            }
                            OpportunitySettingActivity.start(getActivity());
                        }
                    }
                });
            }
        });
        mAcceptedEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(getActivity(), "yijie");
                // Opens the accepted-business list through the router scheme.
                Routers.open("sylarel://myBusiness", getContext());
            }
        });
    }


    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void doAction() {
        // Initial load shows the loading view, requests the first page, refreshes the new-order
        // message state and lets the presenter decide whether to call showGuideView.
        showLoadingView();
        mPresenter.requestBizData(true);
        MessageManager.getInstance().refreshNewOrder();
        mPresenter.checkShowGuide(getActivity());
    }

    @Override
    protected QuickRecyclerAdapter<Opportunity> createAdapter() {
        return new OpportunityAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // A refresh cancels any pending hide timer and hides the tip at once, while loading a
        // further page only forwards the request.
        if (isRefresh) {
            if (mSubscription != null) {
                mSubscription.unsubscribe();
                mSubscription = null;
            }
            mTvRefreshTip.setVisibility(View.GONE);
        }
        mPresenter.requestBizData(isRefresh);
        // Either kind of request clears the new-order message marker.
        MessageManager.getInstance().setHasNewOrderMessage(false);
    }

    /**
     * Runs on the main thread because it changes the adapter. Uses the id stored when accept was
     * tapped and removes only the first matching item; nothing happens if the id is empty or no
     * item matches. With items a, b, c and a stored id of b, position 1 is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptedEvent(AcceptedEvent event) {
        String itemId = BusinessManager.getInstance().getCurrentId();
        if (!TextUtils.isEmpty(itemId)) {
            int count = mAdapter.getItemCount();
            for (int i = 0; i < count; i++) {
                if (TextUtils.equals(mAdapter.getItem(i).getId(), itemId)) {
                    Logger.e("找到需要移除的id:" + itemId + "  position:" + i);
                    mAdapter.remove(i);
                    // Stops the scan because count no longer matches the adapter after a removal.
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer so it does not touch mTvRefreshTip after the view is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void replaceData(List<Opportunity> data) {
        // After the base class replaces the data, the top button is hidden, the tip is shown and
        // any earlier timer is cancelled, so only the newest timer hides the tip five seconds
        // later. For example, two replacements two seconds apart hide the tip five seconds after
        // the second one, not three.
        super.replaceData(data);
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
    public void showGuideView() {
        // Waits 100 ms on the settings icon's message queue, then highlights the icon with an oval
        // outline padded by 10 dp and draws the guide image offset by 16 and 20 dp.
        mTvCategorySetting.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap guilde = BitmapFactory.decodeResource(getResources(), R.drawable.oppor_guide);
                new HighLightView.Builder(getActivity()).setTarget(mTvCategorySetting).setHighLightStyle(HighLightView.STYLE_OVAL)
                        .setPadding((int) ScreenUtils.dpToPx(10))
                        .setGuideBitmap(new HighLightView.GuideInfo(guilde,
                                (int) ScreenUtils.dpToPx(16),
                                (int) ScreenUtils.dpToPx(20), 0, 0
                                , 4)).build().show();
            }
        }, 100);
    }

    @Override
    public void showOpportunityEmpty(boolean openSaas, final ResponsePagaData<Opportunity> listBn) {
        // showEmpty is called before the empty views are touched, since those fields are set only
        // from the inflate listener.
        mLoadingLayout.showEmpty();
        // With openSaas the description and button are shown, and their text and buy link come
        // from listBn only when it is non-null, otherwise the earlier text stays. Without it both
        // are hidden.
        if (openSaas) {
            mEmptyBtn.setVisibility(View.VISIBLE);
            mEmptyDesc.setVisibility(View.VISIBLE);

            if (null != listBn) {
                mEmptyDesc.setText(listBn.getSaasDesc());
                mEmptyBtn.setText(listBn.getBuyBtnName());
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Routers.open(listBn.getBuyUrl(), mContext);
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
    public void showNotOpenMemship(boolean openMemship, final ResponsePagaData<Opportunity> listBn) {
        // With openMemship the overlay is shown and blocks touches. The description and button
        // text are replaced only when non-empty, so the layout's own text stays otherwise.
        if (openMemship) {
            mLLNotOpenMemship.setVisibility(View.VISIBLE);
            // Swallow touches so the list underneath can't be used
            mLLNotOpenMemship.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            if (!TextUtils.isEmpty(listBn.getSaasDesc())) {
                mNotOpenMemshipDesc.setText(listBn.getSaasDesc());
            }

            if (!TextUtils.isEmpty(listBn.getBuyBtnName())) {
                mNotOpenMemshipBtn.setText(listBn.getBuyBtnName());
            }

            mNotOpenMemshipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before routing so that onResume reloads the list on return.
                    mHasClickOpenMemship = true;
                    Routers.open(listBn.getBuyUrl(), mContext);
                }
            });
        } else {
            mLLNotOpenMemship.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotice(List<OpporNotice.NoticeInfo> noticeList) {
        // The switcher receives the presenter's notice list as is.
        mCustomImgTextSwitcher.setData(noticeList);
    }

    @Override
    public void showMatchedWord(String marchedWord) {
        // Shows the matched word in the same banner that replaceData reveals.
        mTvRefreshTip.setText(marchedWord);
    }

}
