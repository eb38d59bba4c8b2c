/*
 * Shows the signed-in user's auction summary page and routes each of its entries to a detail
 * screen. doAction, onResume and onHiddenChanged (when shown) each ask the presenter for the
 * summary via myAuction; the presenter answers through responseSuccess, which stops the refresh
 * spinner, then fills in the avatar, name, counters, badges, hint text and authentication label.
 * registerListeners binds the entries whose targets are fixed, while responseSuccess binds the
 * entries that open links carried in the response. registerListeners and responseSuccess both use
 * the view fields that assignViews looks up, so assignViews has to run before either of them.
 */
package cn.sylarel.merchants.app.yiqipai.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiBalancePaymentListActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiCollectionListActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiDepositListActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiRemindtListActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiRemindtSettingActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiSubjectMatterListActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiTransactionFeesActivity;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiMeDataResponse;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiMeContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiMePresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 我的竞拍
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiMeFragment extends BaseFragment<YiQiPaiMePresenter> implements YiQiPaiMeContract.View{
    private PullToRefreshLayout pullToRefreshLayout;//上下拉刷新布局
    /**
     * Bundle key under which newInstance stores the status string and getExtras reads it back.
     */
    private static final String KEY_STATUS = "KEY_STATUS";
    private ImageView ivAuctionCommission;
    private LinearLayout llMainadvContainer;
    private LoadingLayout loadingLayout;
    private TextView tvYiqipaiAlreadyAuction;
    private TextView tvAllSubjectMatter;
    private TextView tvRemindSetting;
    private RelativeLayout rlMyInsurance;
    private TextView tvOpenMembershipTitle;
    private TextView tvYiqipaiWaitInsurance;
    private TextView tvYiqipaiWaitAuction;
    private TextView tvYiqipaiDoAuction;
    private TextView tvYiqipaiNotAuction;
    private RelativeLayout rlMyServiceCharge;
    private RelativeLayout rlMySublease;
    private RelativeLayout rlMyFeedback;
    private LinearLayout llRemind;
    private LinearLayout llCollection;
    private TextView tvRemind;
    private TextView tvCollection;
    /**
     * These five views are the small counter badges beside the matching list entries. setTextNum
     * alone decides their text and visibility.
     */
    private TextView tvYiqipaiWaitInsuranceNum;
    private TextView tvYiqipaiWaitAuctionNum;
    private TextView tvYiqipaiDoAuctionNum;
    private TextView tvYiqipaiAlreadyAuctionNum;
    private TextView tvYiqipaiNotAuctionNum;
    private RelativeLayout rlAboutYiqipai;
    /**
     * Holds the pending-payment hint. responseSuccess shows it only when unpaidNum is positive and
     * hides it otherwise.
     */
    private TextView tvSupplemented;
    private int tipPosition;
    private RelativeLayout rlMyBalancePayment;
    private TextView tvServiceTelephone;
    private BezelImageView ivStoreAvatar;
    private TextView tvStoreName;
    private RelativeLayout rlMyHelpCenter;
    private TextView tvAuthentication;
    private ImageView ivBack;
    /**
     * This default holds until getExtras runs. getExtras then replaces it with the argument
     * string, which is null when the bundle has no KEY_STATUS entry.
     */
    private String checkedStatus = "0";
    private String requestId = "";
    /**
     * The status goes into the arguments bundle rather than a field, because Android keeps
     * fragment arguments when it recreates the fragment. getExtras is where the value is read
     * back.
     */
    public static YiQiPaiMeFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATUS, status);
        YiQiPaiMeFragment fragment = new YiQiPaiMeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        // Every id that assignViews looks up must exist in this layout. Otherwise findViewById
        // returns null and the first call on that field throws.
        return R.layout.fragment_yiqipai_me;
    }

    @Override
    protected void assignViews(View view) {
        // The refresh layout comes first among these lookups because registerListeners configures
        // it before it binds any click handler.
        pullToRefreshLayout = view.findViewById(R.id.yiqipai_home_page_pull_to_refresh);
        ivAuctionCommission = view.findViewById(R.id.iv_auction_commission);
        llMainadvContainer = view.findViewById(R.id.ll_mainadv_container);
        loadingLayout = view.findViewById(R.id.loading_layout);
        tvYiqipaiAlreadyAuction = view.findViewById(R.id.tv_yiqipai_already_auction);
        tvAllSubjectMatter = view.findViewById(R.id.tv_all_subject_matter);
        tvRemindSetting = view.findViewById(R.id.tv_remind_setting);
        rlMyInsurance = view.findViewById(R.id.rl_my_insurance);
        tvOpenMembershipTitle = view.findViewById(R.id.tv_open_membership_title);
        tvYiqipaiWaitInsurance = view.findViewById(R.id.tv_yiqipai_wait_insurance);
        tvYiqipaiWaitAuction = view.findViewById(R.id.tv_yiqipai_wait_auction);
        tvYiqipaiDoAuction = view.findViewById(R.id.tv_yiqipai_do_auction);
        tvYiqipaiNotAuction = view.findViewById(R.id.tv_yiqipai_not_auction);
        rlMyServiceCharge = view.findViewById(R.id.rl_my_service_charge);
        rlMySublease = view.findViewById(R.id.rl_my_sublease);
        rlMyFeedback = view.findViewById(R.id.rl_my_feedback);
        rlMyBalancePayment = view.findViewById(R.id.rl_my_balance_payment);
        rlMyHelpCenter = view.findViewById(R.id.rl_my_help_center);
        llRemind = view.findViewById(R.id.ll_remind);
        llCollection = view.findViewById(R.id.ll_collection);
        tvServiceTelephone = view.findViewById(R.id.tv_service_telephone);
        tvAuthentication = view.findViewById(R.id.tv_authentication);
        ivBack = view.findViewById(R.id.iv_back);
        ivStoreAvatar = view.findViewById(R.id.iv_store_avatar);

        tvStoreName = view.findViewById(R.id.tv_store_name);
        tvRemind = view.findViewById(R.id.tv_remind);
        tvCollection = view.findViewById(R.id.tv_collection);
        tvSupplemented = view.findViewById(R.id.tv_supplemented);


        tvYiqipaiWaitInsuranceNum = view.findViewById(R.id.tv_yiqipai_wait_insurance_num);
        tvYiqipaiWaitAuctionNum = view.findViewById(R.id.tv_yiqipai_wait_auction_num);
        tvYiqipaiDoAuctionNum = view.findViewById(R.id.tv_yiqipai_do_auction_num);
        tvYiqipaiAlreadyAuctionNum = view.findViewById(R.id.tv_yiqipai_already_auction_num);
        tvYiqipaiNotAuctionNum = view.findViewById(R.id.tv_yiqipai_not_auction_num);

        // Like the other views bound in responseSuccess, this row gets its click handler only
        // after a summary response arrives. Until then, tapping it does nothing.
        rlAboutYiqipai = view.findViewById(R.id.rl_about_yiqipai);

    }

    @Override
    protected void registerListeners() {
        // This layout only refreshes. Load-more is switched off and onLoadMore does nothing,
        // because the summary is a single response.
        pullToRefreshLayout.setHasMoreItems(false);
        // Enabling the layout lets a pull gesture reach onRefresh, which is the only way a user
        // can reload the summary by hand.
        pullToRefreshLayout.setEnabled(true);
        // onRefresh runs once for each pull. The refreshing state it starts is cleared in
        // onRefreshComplete, which responseSuccess calls first thing.
        pullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the summary and shows the content layer at once. The spinner
                // is stopped later by onRefreshComplete in responseSuccess.
                mPresenter.myAuction();
                loadingLayout.showContent();
            }
            @Override
            public void onLoadMore() {

            }
        });
        // With throttleFirst, only the first click in each one-second window gets through, so a
        // double tap opens the target once.
        RxView.clicks(tvAllSubjectMatter)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_subjectAll");
                        // The int passed to the subject list differs per entry: 0 for all and
                        // membership, then 1 to 5 for the wait-insurance, wait-auction, bidding,
                        // taken and not-filmed entries in that order.
                        YiQiPaiSubjectMatterListActivity.start(mContext,0);
                    }
                });
        // The collection entry opens the favourites list with no argument, unlike the subject
        // list, which takes a status index.
        RxView.clicks(llCollection)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_collection");
                        YiQiPaiCollectionListActivity.start(mContext);
                    }
                });
        // The service-charge row opens the transaction fees screen and logs the commission event.
        RxView.clicks(rlMyServiceCharge)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_commission");
                        YiQiPaiTransactionFeesActivity.startActivity(mContext);
                    }
                });
        RxView.clicks(tvOpenMembershipTitle)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The membership title opens the same list and logs the same event as the
                        // all-subjects entry.
                        AnalyticsManager.onEvent(mContext,"YQP_mine_subjectAll");
                        YiQiPaiSubjectMatterListActivity.start(mContext,0);

                    }
                });
        // Each of the five status entries passes its own index to the same subject list activity,
        // so the list screen chooses its filter from that int.
        RxView.clicks(tvYiqipaiWaitInsurance)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_tobeinsured");
                        YiQiPaiSubjectMatterListActivity.start(mContext,1);
                    }
                });
        RxView.clicks(tvYiqipaiWaitAuction)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_toStart");
                        YiQiPaiSubjectMatterListActivity.start(mContext,2);
                    }
                });
        RxView.clicks(tvYiqipaiDoAuction)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_bidding");
                        YiQiPaiSubjectMatterListActivity.start(mContext,3);
                    }
                });
        RxView.clicks(tvYiqipaiAlreadyAuction)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_taken");
                        YiQiPaiSubjectMatterListActivity.start(mContext,4);
                    }
                });
        RxView.clicks(tvYiqipaiNotAuction)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_notFilmed");
                        YiQiPaiSubjectMatterListActivity.start(mContext,5);
                    }
                });
        // The remind row opens the reminder list, while tvRemindSetting below opens the reminder
        // settings. Both log separate events.
        RxView.clicks(llRemind)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_remind");
                        YiQiPaiRemindtListActivity.start(mContext);
                    }
                });
        RxView.clicks(tvRemindSetting)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_remindSetting");
                        YiQiPaiRemindtSettingActivity.start(mContext);
                    }
                });
        // Despite the view's name, this row opens the deposit list and logs the sellMargin event.
        RxView.clicks(rlMyInsurance)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_sellMargin");
                        YiQiPaiDepositListActivity.start(mContext);
                    }
                });
        RxView.clicks(rlMyBalancePayment)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // This entry opens its list without logging an analytics event.
                        YiQiPaiBalancePaymentListActivity.startActivity(mContext);
                    }
                });
        // Dials the fixed service number through IntentUtils.call, passing the host activity as
        // the context. No analytics event is logged.
        RxView.clicks(tvServiceTelephone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        IntentUtils.call(getActivity(),"10000000000");
                    }
                });
        // The sublease row is the only fixed entry that opens through a route string; the
        // link-based entries in responseSuccess also use Routers.
        RxView.clicks(rlMySublease)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // This opens a route by URI through Routers instead of starting an
                        // activity class.
                        Routers.open("sylarel://iPostedList", mContext);
                    }
                });

        // The back icon finishes the whole host activity rather than popping this fragment, so the
        // screen closes entirely.
        RxView.clicks(ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getActivity().finish();
                    }
                });

    }
    /**
     * Android does not call onResume for show/hide transitions, so the summary is reloaded here
     * when the fragment becomes visible again. Nothing reloads when it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The super call runs first, so the base class sees the state change before the summary is
        // requested.
        super.onHiddenChanged(hidden);
        // The null check covers calls that arrive before initPresenter has supplied mPresenter; in
        // that case nothing reloads.
        if (mPresenter != null && !hidden) {
            loadBannerAd();
            mPresenter.myAuction();
            loadingLayout.showContent();
        }
    }
    @Override
    public void onResume() {
        // The super call goes first, as Android requires for onResume. Without it the fragment
        // throws SuperNotCalledException.
        super.onResume();
        // Resuming reloads the banner and the summary. It is skipped while mPresenter is null.
        if(mPresenter != null){
            loadBannerAd();
            mPresenter.myAuction();
            loadingLayout.showContent();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns false, as FeesListFragment does, so this fragment is not set up for event bus
        // messages.
        return false;
    }

    @Override
    protected YiQiPaiMePresenter initPresenter() {
        // A new presenter is built each time the base class calls this, and the result becomes
        // mPresenter, which every reload path uses.
        return new YiQiPaiMePresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Bundle.getString yields null for an absent key, so a fragment made without newInstance
        // ends up with a null checkedStatus.
        checkedStatus = extras.getString(KEY_STATUS);
    }

    @Override
    protected void doAction() {
        // This is the initial summary request. The loading layer is switched to content straight
        // away rather than waiting for the response.
        mPresenter.myAuction();
        loadingLayout.showContent();
    }

    /**
     * 数据刷新完毕
     */
    public void onRefreshComplete() {
        // This resets both the refreshing state and the more-items flag, so load-more stays off
        // after every response.
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.setRefreshing(false);
        }
        if(pullToRefreshLayout.isHasMoreItems()){
            pullToRefreshLayout.setHasMoreItems(false);
        }
    }

    /**
     * 设置角标
     */
    public void setTextNum(int numberInt, TextView textView) {
        // Any count of zero or less takes the else branch, so a negative value from the response
        // also hides the badge.
        if (numberInt > 0) {
            // Badge rule: zero or negative hides the badge, 1 to 99 shows the number, and anything
            // above 99 shows "99+". For example, 120 displays as "99+" and 0 hides it.
            if(numberInt > 99){
                textView.setText("99+");
            }else {
                // The int is concatenated into a String first. TextView.setText(int) would treat a
                // bare int as a string resource id and fail to find it.
                textView.setText("" + numberInt);
            }
            textView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE takes the badge out of the layout, so the entry does not
            // keep an empty gap.
            textView.setVisibility(View.GONE);
        }


    }
    @Override
    public void responseSuccess(final YiQiPaiMeDataResponse result) {
        // This runs before the null check so the pull-to-refresh spinner stops even when the
        // response has no auctionCentre.
        onRefreshComplete();
        // Any null result or null auctionCentre ends the update here. The views then keep the
        // values from the previous response, and the link-based handlers keep their earlier
        // bindings.
        if(result == null  || result.auctionCentre == null){
            return;
        }
        // The avatar is reloaded on every response with no placeholder or corner options. The
        // store name is set straight from nickname.
        ImageHelper.loadImageNoOptions(mContext, result.auctionCentre.headPic).into(ivStoreAvatar);
        tvStoreName.setText(result.auctionCentre.nickname);
        // The reminder and collection counts are shown as given, without the 99+ cap or the hiding
        // that setTextNum applies to the badges.
        tvRemind.setText(result.auctionCentre.noticeNum);
        tvCollection.setText(result.auctionCentre.favoriteNum);
        // The response counts map to badges as follows: waitDepositNum goes to wait-insurance,
        // waitOpenAuctionNum to wait-auction, and bidingNum to bidding. For example, a bidingNum
        // of 150 shows "99+" on the bidding entry.
        setTextNum(result.auctionCentre.waitDepositNum, tvYiqipaiWaitInsuranceNum);
        setTextNum(result.auctionCentre.waitOpenAuctionNum, tvYiqipaiWaitAuctionNum);
        setTextNum(result.auctionCentre.bidingNum, tvYiqipaiDoAuctionNum);
        // These two badges always receive 0, so they stay hidden whatever the response holds.
        setTextNum(0, tvYiqipaiAlreadyAuctionNum);
        setTextNum(0, tvYiqipaiNotAuctionNum);

        // unpaidNum is read through intValue() without a null check, so every response that
        // reaches here must carry it. The hint appears only for a positive count, for example
        // "有3笔待补款".
        if(result.auctionCentre.unpaidNum.intValue() > 0){
            tvSupplemented.setVisibility(View.VISIBLE);
            // The concatenation calls unpaidNum's toString, so for 3 the text reads 有3笔待补款.
            tvSupplemented.setText("有"+result.auctionCentre.unpaidNum +"笔待补款");
        }else {
            tvSupplemented.setVisibility(View.GONE);
        }
        // Only the value 1 counts as authenticated. Every other value shows the prompt.
        if (result.auctionCentre.authentication.intValue() != 1) {
            // authentication is also unboxed with intValue() without a null check, so a response
            // must carry it for this branch to run.
            tvAuthentication.setText("请先完成竞拍身份认证");
        } else {
            tvAuthentication.setText("已认证");
        }

        // This handler, and the ones for help center, commission, feedback and about, are bound
        // here rather than in registerListeners because they open links taken from the response.
        // Each handler uses the result it was bound with.
        RxView.clicks(tvAuthentication)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_certify");
                        // The link comes from the result captured when this handler was bound, so
                        // it matches the response that bound it.
                        Routers.open(result.auctionCentre.authenticationLink, mContext);
                    }
                });
        RxView.clicks(rlMyHelpCenter)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_helpCenter");
                        // The help center opens whatever route helpInfo holds. It is read at click
                        // time from the captured result.
                        Routers.open(result.auctionCentre.helpInfo, mContext);
                    }
                });
        RxView.clicks(ivAuctionCommission)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"YQP_mine_entrust");
                        // The commission banner opens auctonLink. The name is the response field
                        // exactly as it is spelled.
                        Routers.open(result.auctionCentre.auctonLink, mContext);
                    }
                });
        // An empty auctonLinkPic skips the load, so the view keeps whatever image it already
        // shows. Corners are rounded by 5dp converted to pixels.
        if (!TextUtils.isEmpty(result.auctionCentre.auctonLinkPic)) {
            // img_default is passed twice, once for each of the two drawable slots. The last
            // argument is the 5dp corner radius converted to pixels.
            ImageHelper.loadImage(mContext, result.auctionCentre.auctonLinkPic, ivAuctionCommission, R.drawable.img_default,R.drawable.img_default, (int) ScreenUtils.dpToPx(5.0F));
        }
        RxView.clicks(rlMyFeedback)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The event is logged before the login check, so it is recorded whether or
                        // not the user is logged in.
                        AnalyticsManager.onEvent(mContext,"YQP_mine_feedback");
                        // Feedback needs a logged-in account. Users who are not logged in go to
                        // the login route instead.
                        if(AccountManager.getInstance().isLogin()){
                            // Logged-in users get the local page registered under the
                            // ycbSuggestFeedBack key, opened through LocalUrlManager rather than
                            // Routers.
                            LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.ycbSuggestFeedBack.getKey());
                        }else {
                            Routers.open("sylarel://userLogin", mContext);
                        }

                    }
                });
        // The About row is bound only when aboutMe is non-empty, so a response without it leaves
        // the row unbound.
        if(result != null && !TextUtils.isEmpty(result.auctionCentre.aboutMe)){
            // aboutMe is the route opened on click, so an empty value would leave nothing to open.
            // That is why binding depends on it being non-empty.
            RxView.clicks(rlAboutYiqipai)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The handler opens the captured aboutMe route and logs no analytics
                            // event, unlike most other entries.
                            Routers.open(result.auctionCentre.aboutMe, mContext);


                        }
                    });
        }
    }

    private void loadBannerAd() {
    }

}
