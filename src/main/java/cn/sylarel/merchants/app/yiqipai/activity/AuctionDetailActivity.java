/*
 * Shows the detail page of one auction item and keeps it current while bidding is open. The item
 * id comes from the launching intent, and the presenter is asked for the detail on every resume
 * and on each pull-to-refresh. The result is drawn into the banner, tags, price, record lists,
 * info rows and three content tabs, and its status string chooses a showDetailStatus method for
 * the top strip, price label, bottom bar and countdown. In status "3" a WebSocket is opened; its
 * open event subscribes this item, and a "refresh" message leads to onRefreshAfterBid, which
 * merges new bid fields into the stored auctionDetailResult that most click handlers read. onStop
 * cancels both timers and closes the socket, and the next onResume reload restarts them.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.ServerConfigManager;
import cn.sylarel.lib.base.http.environment.Environment;
import cn.sylarel.lib.base.model.TagType;
import cn.sylarel.lib.base.model.event.IntegralBrowsePageTaskEvent;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.BrowseTaskPopupWindow;
import cn.sylarel.lib.base.widgets.MarqueeTextView;
import cn.sylarel.lib.base.widgets.banner.BannerLayoutManager;
import cn.sylarel.lib.base.widgets.banner.BannerPager;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.lib.base.widgets.banner.IndicatorView;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.lib.base.widgets.searchtab.SearchFlowLayout;
import cn.sylarel.lib.base.widgets.searchtab.TagTypeAdapter;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.DetailBannerAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.DetailBidRecordAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.DetailPriorityAdapter;
import cn.sylarel.merchants.app.yiqipai.dialog.DetailBidDialog;
import cn.sylarel.merchants.app.yiqipai.dialog.DetailCustomDialog;
import cn.sylarel.merchants.app.yiqipai.dialog.LoadingProgressDialog;
import cn.sylarel.merchants.app.yiqipai.dialog.ShareLocalPosterDialog;
import cn.sylarel.merchants.app.yiqipai.fragment.AuctionDetailFragment;
import cn.sylarel.merchants.app.yiqipai.model.event.DetailBidEvent;
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionDetailResult;
import cn.sylarel.merchants.app.yiqipai.model.result.BidRecord;
import cn.sylarel.merchants.app.yiqipai.model.result.BidRefreshResult;
import cn.sylarel.merchants.app.yiqipai.model.result.PreOrderResult;
import cn.sylarel.merchants.app.yiqipai.presenter.AuctionDetailContract;
import cn.sylarel.merchants.app.yiqipai.presenter.AuctionDetailPresenter;
import cn.sylarel.merchants.app.yiqipai.socket.WebSocketClient;
import cn.sylarel.merchants.app.yiqipai.socket.WebSocketMessageEvent;
import cn.sylarel.merchants.app.yiqipai.socket.WebSocketOpenEvent;
import cn.sylarel.merchants.app.yiqipai.utils.TextUtils;
import cn.sylarel.merchants.app.yiqipai.utils.TimeUtils;
import cn.sylarel.merchants.app.yiqipai.widget.PopupPaymentDepositHelper;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.share.event.ShowLocalPosterDialogEvent;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拍卖详情页面
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class AuctionDetailActivity extends BaseActivity<AuctionDetailPresenter>
        implements AuctionDetailContract.View {

    /**
     * Intent extra key written by startActivity and read back in getExtras; both must use this
     * same constant.
     */
    public static final String KEY_AUCTION_ID = "itemId";

    private ImageView ivBack;

    private ImageView ivShare;

    private FloatingUpButton fubTop;

    private NestedScrollView nestedScrollView;

    private PullToRefreshLayout pullToRefreshLayout;

    private RelativeLayout rlIndicator;

    private BannerPager bannerPager;

    private SearchFlowLayout sflFeatured;

    private TextView tvBaseInfoPrice;

    private TextView tvPriceCycle;

    private TextView tvTipsLiupai;

    private TextView tvSalesConfirmation;

    private ImageView cbCollect;

    private TextView tvAuctionTitle;

    private LinearLayout llGetAuction;

    private TextView tvBmPeopleNumb;

    private TextView tvTxPeopleNumb;

    private TextView tvWgNumb;

    private LinearLayout llRedTips;

    private TextView tvFwfRedTips;

    private View line2;

    private TextView tvYjRedTips;

    private RelativeLayout rlAuctionNumb;

    private TextView tvMyAuctionNumb;

    private View line3;

    private LinearLayout llRecordContainer;

    private LinearLayout llBuyRecordLabel;

    private TextView tvBuyRecordNumb;

    private RecyclerView rvBuyRecord;

    private View line4;

    private TextView tvPreemptionPeopleNumb;

    private RecyclerView rvPreemptionPeople;

    private TextView tvAuctionInfo;

    private TextView tvAuctionInfoBzj;

    private TextView tvHowToPay;

    private TextView tvAuctionInfoQpj;

    private TextView tvAuctionInfoJjfd;

    private LinearLayout llPgjBlj;

    private TextView tvAuctionInfoPgj;

    private TextView tvAuctionInfoBlj;

    private TextView tvAuctionInfoYxgmqr;

    private TextView tvAuctionInfoJjzqLabel;

    private TextView tvAuctionInfoJjzq;

    private TextView tvAuctionInfoYszq;

    private TextView tvAuctionInfoWkzf;

    private ImageView ivAuctionInfoHelp;

    private TextView tvAuctionInfoCjgz;

    private View line5;

    private LinearLayout llAddressContainer;

    private TextView tvAuctionInfoDz;

    private TextView tvHowToMap;

    private TextView tvAuctionInfoCzjg;

    private TextView tvAuctionSteps;

    private TextView tvHotQuestion;

    private TextView tvHelpBzjgz;

    private TextView tvHelpYsjj;

    private TextView tvHelpDezz;

    private TextView tvHelpJplc;

    private TextView tvHelpRjfwfhyj;

    private TextView tvHelpBlj;

    private TabLayout tabLayout;

    private TextView tvTopTimeTips;

    private LinearLayout llTopTimeJJZ;

    private TextView tvTopTimeDay;

    private TextView tvTopUnitDay;

    private TextView tvTopTimeHour;

    private TextView tvTopTimeMinute;

    private TextView tvTopTimeSecond;

    private TextView tvTopTimeYscs;

    private MarqueeTextView tvTopReason;

    private TextView tvTopStatusTips;

    private LinearLayout llBottom01;

    private ImageView ivBottom1Kf;

    private ImageView ivBottom1Tx;

    private TextView tvBottom1Cj;

    private TextView tvBottom1Ckgdbd;

    private LinearLayout llBottom1Jbzj;

    private TextView tvBottom1Jbzj;

    private TextView tvBottom1JbzjDesc;

    private LinearLayout llBottom02;

    private RelativeLayout rlBottom2Kf;

    private TextView tvBottom2Ckgdbd;

    private TextView tvBottom2Zfsxf;

    /**
     * Holds the name and indicator views of one tab's custom layout, so the tab listener can
     * restyle a tab from tab.getCustomView().
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View v) {
            tvTabName = (TextView) v.findViewById(R.id.tv_tab_name);
            ivTabIndicator = (ImageView) v.findViewById(R.id.iv_tab_indicator);
        }
    }

    /**
     * Scratch holder that is overwritten for each tab being built or restyled; it does not keep
     * pointing at any one tab.
     */
    private MyViewHolder mViewHolder;

    /**
     * Per-second countdown to the end of bidding, used only in status "3"; it is null whenever no
     * such timer is running.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Countdown to the start of bidding, used only in status "4"; it is null whenever no such
     * timer is running.
     */
    private CountDownTimer cdtStartAuction = null;

    /**
     * Cleared and refilled by setTagView on every detail load, so tags from an earlier load never
     * pile up.
     */
    private final List<TagType> tagList = new ArrayList<>();

    /**
     * Tab titles in display order; index 0, 1 and 2 match the type index that setWebView passes to
     * each AuctionDetailFragment.
     */
    private final String[] tabItems = {"标的介绍", "拍卖公告", "竞买须知"};

    /**
     * Stays empty until the first detail arrives; the tab listener checks this so that taps made
     * before loading do not index an empty list.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    private static final int DEFAULT_SELECTED = 0;

    /**
     * Index of the selected tab, updated on every selection, so a reload in setWebView shows the
     * tab the user last picked.
     */
    private int mDefaultTab = DEFAULT_SELECTED;

    /**
     * Stays "" if the intent has no extra; it is sent as-is to the presenter and parsed with
     * Integer.parseInt in the favorite and reminder handlers.
     */
    private String auctionId = "";

    /**
     * Favorite state last reported by the server or by a successful toggle; the collect button
     * reads it to choose the value it sends.
     */
    private boolean flag_favorite;

    /**
     * Socket address; connectWebSocket reassigns it from the release type and then from the
     * environment setting before each connect.
     */
    String webSocketUrl = "ws://api.internal.example/websocket";

    /**
     * Reminder state, kept the same way as flag_favorite and read by the reminder button.
     */
    private boolean flag_reminder;
    private DetailBidRecordAdapter bidRecordAdapter;
    private DetailPriorityAdapter priorityAdapter;
    /**
     * Latest detail from the server, also updated in place by onRefreshAfterBid; it is null until
     * the first load finishes.
     */
    private AuctionDetailResult auctionDetailResult;
    private BrowseTaskPopupWindow popupWindow = null;
    /**
     * Current banner dot view; the page-change listener reads this field, so it always drives the
     * newest indicator after a reload.
     */
    private IndicatorView bannerIndicator;
    private DetailBannerAdapter bannerAdapter;

    /**
     * Launches the page for one item; the id travels as a string extra under KEY_AUCTION_ID.
     */
    public static void startActivity(Context context, String auctionId) {
        Intent intent = new Intent(context, AuctionDetailActivity.class);
        intent.putExtra(KEY_AUCTION_ID, auctionId);
        context.startActivity(intent);
    }

    @Override
    protected AuctionDetailPresenter initPresenter() {
        return new AuctionDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auction_detail;
    }

    /**
     * Binds every view once; initTabLayout is called at the end because it needs tabLayout to be
     * assigned.
     */
    @Override
    protected void assignViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        fubTop = (FloatingUpButton) findViewById(R.id.fub_go_top);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        rlIndicator = (RelativeLayout) findViewById(R.id.rl_indicator);
        bannerPager = (BannerPager) findViewById(R.id.banner_auction_detail);
        // 设置轮播图的宽高保持1：1
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) bannerPager.getLayoutParams();
        bannerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Uses the window width as the height, so the banner is square; for example, a 1080 px
        // wide window gives a 1080 × 1080 banner.
        bannerParams.height = CommonUtil.getWindowWidth(this);
        bannerPager.setLayoutParams(bannerParams);
        bannerPager.setLayoutManager(new BannerLayoutManager(this));
        // Keeps up to nine off-screen banner items cached by the RecyclerView instead of rebinding
        // them.
        bannerPager.setItemViewCacheSize(9);
        sflFeatured = (SearchFlowLayout) findViewById(R.id.sfl_featured);
        tvBaseInfoPrice = (TextView) findViewById(R.id.tv_base_info_price);
        tvPriceCycle = (TextView) findViewById(R.id.tv_price_cycle);
        tvTipsLiupai = (TextView) findViewById(R.id.tv_tips_liupai);
        tvSalesConfirmation = (TextView) findViewById(R.id.tv_sales_confirmation);
        cbCollect = (ImageView) findViewById(R.id.cb_collect);
        tvAuctionTitle = (TextView) findViewById(R.id.tv_auction_title);
        llGetAuction = (LinearLayout) findViewById(R.id.ll_get_auction);
        tvBmPeopleNumb = (TextView) findViewById(R.id.tv_bm_people_numb);
        tvTxPeopleNumb = (TextView) findViewById(R.id.tv_tx_people_numb);
        tvWgNumb = (TextView) findViewById(R.id.tv_wg_numb);
        llRedTips = (LinearLayout) findViewById(R.id.ll_red_tips);
        tvFwfRedTips = (TextView) findViewById(R.id.tv_fwf_red_tips);
        line2 = (View) findViewById(R.id.line2);
        tvYjRedTips = (TextView) findViewById(R.id.tv_yj_red_tips);
        rlAuctionNumb = (RelativeLayout) findViewById(R.id.rl_auction_numb);
        tvMyAuctionNumb = (TextView) findViewById(R.id.tv_my_auction_numb);
        line3 = (View) findViewById(R.id.line3);
        llRecordContainer = (LinearLayout) findViewById(R.id.ll_record_container);
        llBuyRecordLabel = (LinearLayout) findViewById(R.id.ll_buy_record_label);
        tvBuyRecordNumb = (TextView) findViewById(R.id.tv_buy_record_numb);
        rvBuyRecord = (RecyclerView) findViewById(R.id.rv_buy_record);
        line4 = (View) findViewById(R.id.line4);
        tvPreemptionPeopleNumb = (TextView) findViewById(R.id.tv_preemption_people_numb);
        rvPreemptionPeople = (RecyclerView) findViewById(R.id.rv_preemption_people);
        tvAuctionInfo = (TextView) findViewById(R.id.tv_auction_info);
        tvAuctionInfoBzj = (TextView) findViewById(R.id.tv_auction_info_bzj);
        tvHowToPay = (TextView) findViewById(R.id.tv_how_to_pay);
        tvAuctionInfoQpj = (TextView) findViewById(R.id.tv_auction_info_qpj);
        tvAuctionInfoJjfd = (TextView) findViewById(R.id.tv_auction_info_jjfd);
        llPgjBlj = (LinearLayout) findViewById(R.id.ll_pgj_blj);
        tvAuctionInfoPgj = (TextView) findViewById(R.id.tv_auction_info_pgj);
        tvAuctionInfoBlj = (TextView) findViewById(R.id.tv_auction_info_blj);
        tvAuctionInfoYxgmqr = (TextView) findViewById(R.id.tv_auction_info_yxgmqr);
        tvAuctionInfoJjzqLabel = (TextView) findViewById(R.id.tv_auction_info_jjzq_label);
        tvAuctionInfoJjzq = (TextView) findViewById(R.id.tv_auction_info_jjzq);
        tvAuctionInfoYszq = (TextView) findViewById(R.id.tv_auction_info_yszq);
        tvAuctionInfoWkzf = (TextView) findViewById(R.id.tv_auction_info_wkzf);
        ivAuctionInfoHelp = (ImageView) findViewById(R.id.iv_auction_info_help);
        tvAuctionInfoCjgz = (TextView) findViewById(R.id.tv_auction_info_cjgz);
        line5 = (View) findViewById(R.id.line5);
        llAddressContainer = (LinearLayout) findViewById(R.id.ll_address_container);
        tvAuctionInfoDz = (TextView) findViewById(R.id.tv_auction_info_dz);
        tvHowToMap = (TextView) findViewById(R.id.tv_how_to_map);
        tvAuctionInfoCzjg = (TextView) findViewById(R.id.tv_auction_info_czjg);
        tvAuctionSteps = (TextView) findViewById(R.id.tv_auction_steps);
        tvHotQuestion = (TextView) findViewById(R.id.tv_hot_question);
        tvHelpBzjgz = (TextView) findViewById(R.id.tv_help_bzjgz);
        tvHelpYsjj = (TextView) findViewById(R.id.tv_help_ysjj);
        tvHelpDezz = (TextView) findViewById(R.id.tv_help_dezz);
        tvHelpJplc = (TextView) findViewById(R.id.tv_help_jplc);
        tvHelpRjfwfhyj = (TextView) findViewById(R.id.tv_help_rjfwfhyj);
        tvHelpBlj = (TextView) findViewById(R.id.tv_help_blj);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tvTopTimeTips = (TextView) findViewById(R.id.tv_top_time_tips);
        llTopTimeJJZ = (LinearLayout) findViewById(R.id.ll_top_time_jjz);
        tvTopTimeDay = (TextView) findViewById(R.id.tv_top_time_day);
        tvTopUnitDay = (TextView) findViewById(R.id.tv_top_unit_day);
        tvTopTimeHour = (TextView) findViewById(R.id.tv_top_time_hour);
        tvTopTimeMinute = (TextView) findViewById(R.id.tv_top_time_minute);
        tvTopTimeSecond = (TextView) findViewById(R.id.tv_top_time_second);
        tvTopTimeYscs = (TextView) findViewById(R.id.tv_top_time_yscs);
        tvTopReason = (MarqueeTextView) findViewById(R.id.tv_top_reason);
        tvTopStatusTips = (TextView) findViewById(R.id.tv_top_status_tips);
        llBottom01 = (LinearLayout) findViewById(R.id.ll_bottom_01);
        ivBottom1Kf = (ImageView) findViewById(R.id.iv_bottom1_kf);
        ivBottom1Tx = (ImageView) findViewById(R.id.iv_bottom1_tx);
        tvBottom1Cj = (TextView) findViewById(R.id.tv_bottom1_cj);
        tvBottom1Ckgdbd = (TextView) findViewById(R.id.tv_bottom1_ckgdbd);
        llBottom1Jbzj = (LinearLayout) findViewById(R.id.ll_bottom1_jbzj);
        tvBottom1Jbzj = (TextView) findViewById(R.id.tv_bottom1_jbzj);
        tvBottom1JbzjDesc = (TextView) findViewById(R.id.tv_bottom1_jbzj_desc);
        llBottom02 = (LinearLayout) findViewById(R.id.ll_bottom_02);
        rlBottom2Kf = (RelativeLayout) findViewById(R.id.rl_bottom2_kf);
        tvBottom2Ckgdbd = (TextView) findViewById(R.id.tv_bottom2_ckgdbd);
        tvBottom2Zfsxf = (TextView) findViewById(R.id.tv_bottom2_zfsxf);

        initTabLayout();
        // The back-to-top button starts hidden and is only shown by the scroll listener below.
        fubTop.hide(true);
    }

    @Override
    protected void registerListeners() {
        // Each click stream below keeps only the first tap in any 500 ms window, so a double tap
        // opens one screen or sends one request.
        RxView.clicks(ivBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> finish());

        RxView.clicks(ivShare)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Any exception here, such as a null detail before the first load or an empty
                    // picture array at index 0, is caught and only logged, so the tap then does
                    // nothing.
                    try {
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setTitle("【义企拍】" + auctionDetailResult.getItemName());
                        shareInfo.setText("我在义企拍发现了个不错的拍品，快来看看吧！");
                        // Falls back to an empty link when the detail has no H5 links or no
                        // item-detail link.
                        if (auctionDetailResult.getH5links() != null && auctionDetailResult.getH5links().getAuctionItemsDetails() != null) {
                            shareInfo.setTitleUrl(auctionDetailResult.getH5links().getAuctionItemsDetails());
                        } else {
                            shareInfo.setTitleUrl("");
                        }
                        String imageUrl = auctionDetailResult.getItemPics()[0];
                        shareInfo.setImageUrl(imageUrl);
                        shareInfo.setType(13);
                        ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

        RxView.clicks(fubTop)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    fubTop.hide();
                    nestedScrollView.scrollTo(0, 0);
                });
        // View.setOnScrollChangeListener needs API 23; on older devices no listener is set, so the
        // button stays hidden from assignViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Scrolling back to the very top hides the button; any positive offset shows
                    // it.
                    if (scrollY <= 0) {
                        fubTop.hide();
                    } else {
                        fubTop.show();
                    }
                }
            });
        }

        // The help and link handlers from here on open an H5 link from the loaded detail and do
        // nothing while the detail or its link set is still null.
        RxView.clicks(tvFwfRedTips)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                        Routers.open(auctionDetailResult.getH5links().getRuanjianfuwufeishuoming(), mContext);
                    }
                });
        RxView.clicks(tvYjRedTips)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                        Routers.open(auctionDetailResult.getH5links().getYongjinshuoming(), mContext);
                    }
                });

        RxView.clicks(llBuyRecordLabel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v ->
                        YiQiPaiBuyRecordActivity.startActivity(mContext, auctionId));

        RxView.clicks(ivAuctionInfoHelp)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null) {
                        String msg = "";
                        // A finalPayType of 1 means platform payment; null or any other value gets
                        // the offline text, the same split setAuctionInfo uses for the
                        // final-payment row.
                        if (auctionDetailResult.getFinalPayType() != null && auctionDetailResult.getFinalPayType() == 1) {
                            msg = "通过平台支付即可在平台上选择在线支付或大额转账的方式进行支付。";
                        } else {
                            msg = "线下自行支付即直接根据机构提供的方式进行支付，支付前请先与处置机构进行确认。";
                        }
                        new AlertDialog.Builder(mContext).setMessage(msg)
                                .setCancelable(false)
                                .setNegativeButton("确定", (dialog, which) -> dialog.dismiss()).create().show();
                    }
                });

        RxView.clicks(tvHowToPay)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                        Routers.open(auctionDetailResult.getH5links().getRuhezhifu(), mContext);
                    }
                });

        RxView.clicks(tvHowToMap)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                        Routers.open(auctionDetailResult.getH5links().getItemMap(), mContext);
                    }
                });

        RxView.clicks(tvAuctionSteps)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                        Routers.open(auctionDetailResult.getH5links().getJingpailiucheng(), mContext);
                    }
                });
        RxView.clicks(tvHotQuestion)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                        Routers.open(auctionDetailResult.getH5links().getYiqipai(), mContext);
                    }
                });
        RxView.clicks(tvHelpBzjgz)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                        Routers.open(auctionDetailResult.getH5links().getBaozhengjinguize(), mContext);
                    }
                });
        RxView.clicks(tvHelpYsjj)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                        Routers.open(auctionDetailResult.getH5links().getYanshiguize(), mContext);
                    }
                });
        RxView.clicks(tvHelpDezz)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                        Routers.open(auctionDetailResult.getH5links().getRuhezhifu(), mContext);
                    }
                });
        RxView.clicks(tvHelpJplc)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                        Routers.open(auctionDetailResult.getH5links().getJingpailiucheng(), mContext);
                    }
                });
        RxView.clicks(tvHelpRjfwfhyj)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                        Routers.open(auctionDetailResult.getH5links().getShouxufeishuoming(), mContext);
                    }
                });
        RxView.clicks(tvHelpBlj)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                        Routers.open(auctionDetailResult.getH5links().getBaoliujiaguize(), mContext);
                    }
                });

        // Pull-to-refresh reloads the whole detail; the spinner is stopped later in
        // onRefreshCompleted.
        pullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestAuctionDetail();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The second argument is 1 for favorite and 0 for reminder, matching opType in
        // operationRemindOrFavoriteSuccess; the third is 1 when the item is already favorited and
        // 0 when it is not.
        RxView.clicks(cbCollect)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (flag_favorite) {
                        mPresenter.operationRemindOrFavorite(Integer.parseInt(auctionId), 1, 1);
                    } else {
                        mPresenter.operationRemindOrFavorite(Integer.parseInt(auctionId), 1, 0);
                    }
                });
        // Same toggle as the favorite button, but with operation type 0 and flag_reminder as the
        // current state.
        RxView.clicks(ivBottom1Tx)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (flag_reminder) {
                        mPresenter.operationRemindOrFavorite(Integer.parseInt(auctionId), 0, 1);
                    } else {
                        mPresenter.operationRemindOrFavorite(Integer.parseInt(auctionId), 0, 0);
                    }
                });
        // The answer comes back through onPreOrder, which picks between the deposit popup, the
        // bond detail page, the withdrawn dialog or a reload.
        RxView.clicks(llBottom1Jbzj)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    mPresenter.checkPreOrder(auctionId);
                });
        RxView.clicks(tvBottom1Ckgdbd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    YiQiPaiSearchResultActivity.start(mActivity, "");
                });
        RxView.clicks(tvBottom2Ckgdbd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    YiQiPaiSearchResultActivity.start(mActivity, "");
                });
        RxView.clicks(ivBottom1Kf)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null) {
                        DetailCustomDialog.newInstance(auctionDetailResult.getContacts(), auctionDetailResult.getContacts_phone()).show(getSupportFragmentManager());
                    }
                });
        RxView.clicks(rlBottom2Kf)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (auctionDetailResult != null) {
                        DetailCustomDialog.newInstance(auctionDetailResult.getContacts(), auctionDetailResult.getContacts_phone()).show(getSupportFragmentManager());
                    }
                });
        // The bid dialog gets the current detail; on confirm it is closed first, and the chosen
        // amount is sent as a string together with the user's bidder number.
        RxView.clicks(tvBottom1Cj)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    DetailBidDialog dialog = DetailBidDialog.newInstance(auctionDetailResult);
                    dialog.setOnBidListener(data -> {
                        dialog.dismiss();
                        mPresenter.bid(auctionId, String.valueOf(data), auctionDetailResult.getMyBidNo());
                    });
                    dialog.show(getSupportFragmentManager());
                });
        RxView.clicks(tvBottom2Zfsxf)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    YiQiPaiFeesDetailActivity.startActivity(mContext, auctionId);
                });
        RxView.clicks(tvTopReason)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    tvTopReason.setFocusable(true);
                    tvTopReason.requestFocus();
                });
    }

    @Override
    protected void doAction() {
    }

    /**
     * With no extras, or no id in them, auctionId keeps its default "".
     */
    @Override
    protected void getExtras(Bundle extras) {
        if (extras != null) {
            auctionId = extras.getString(KEY_AUCTION_ID, "");
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Reloading on every resume picks up changes made on other screens, such as a paid deposit,
     * and restarts the timers and socket that onStop cancelled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestAuctionDetail();
    }

    /**
     * The presenter replies through this class's View callbacks, starting with showAuctionDetail.
     */
    private void requestAuctionDetail() {
        mPresenter.getAuctionDetail(auctionId);
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        // Builds the three tabs from tabItems; only the tab at mDefaultTab starts red with a
        // visible indicator, and the others are grey with the indicator hidden.
        TabLayout.Tab tab;
        for (int i = 0; i < tabItems.length; i++) {
            tab = tabLayout.newTab();
            tab.setCustomView(R.layout.tab_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(tabItems[i]);
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.text_color_F24040));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
            tabLayout.addTab(tab, i);
        }
        // Selection records the index first, so a tab chosen before the first load is still shown
        // once setWebView runs.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mDefaultTab = tab.getPosition();
                if (!fragmentList.isEmpty()) {
                    onTabItemSelected(tab.getPosition());
                }

                // The selected tab turns red with a visible indicator, and onTabUnselected turns
                // the previous one back to grey; all tabs keep text size 14.
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.text_color_F24040));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showAuctionDetail(final AuctionDetailResult result) {
        // Stored before anything else, because setAuctionInfo and the click handlers read this
        // field rather than the parameter.
        auctionDetailResult = result;
        // Status values not listed here leave the top strip, price and bottom bar as the previous
        // load set them.
        switch (result.getStatus()) {
            case "-2":   //已撤拍
                showDetailStatus_fu2(result);
                break;
            case "2":    //已过期
                showDetailStatus_2(result);
                break;
            case "3":    //竞拍中
                showDetailStatus_3(result);
                break;
            case "4":    //即将开拍
                showDetailStatus_4(result);
                break;
            case "5":    //已中止
                showDetailStatus_5(result);
                break;
            case "6":    //已结束（流拍）
            case "7":
            case "8":
            case "9":
                showDetailStatus_6_7_8_9(result);
                break;
        }

        // 处理轮播图
        setBannerPager(result);
        // 标题字符串
        if ("1".equals(result.getBidType())) {
            tvAuctionTitle.setText(TextUtils.setTextWithIcon(mContext, result.getItemName(),
                    new int[]{R.drawable.icon_yiqipai_sell_off}));
        } else {
            tvAuctionTitle.setText(result.getItemName());
        }
        //标签
        setTagView(result);
        // 租赁周期
        if (StringUtils.isEmpty(result.getRentalPeriod())) {
            tvPriceCycle.setVisibility(View.GONE);
        } else {
            // The price is followed by a unit, for example a rental period of "月" shows "元/月".
            tvPriceCycle.setText("元/" + result.getRentalPeriod());
            tvPriceCycle.setVisibility(View.VISIBLE);
        }
        // 售货确认书
        if (StringUtils.isEmpty(result.getBidConfirmationpdf())) {
            tvSalesConfirmation.setVisibility(View.GONE);
        } else {
            tvSalesConfirmation.setVisibility(View.VISIBLE);
            // The listener is set again on every load, so it always reads this load's PDF address.
            tvSalesConfirmation.setOnClickListener(v1 -> {
                String fileName = "";
                try {
                    // Uses the last path segment as the file name, for example "a/b/confirm.pdf"
                    // gives "confirm.pdf"; on an exception a random number with ".pdf" is used
                    // instead.
                    String[] split = result.getBidConfirmationpdf().split("/");
                    fileName = split[split.length - 1];
                } catch (Exception e) {
                    fileName = (int) (Math.random() * 100000000) + ".pdf";
                }
                FilePreviewActivity.start(mContext, fileName,
                        result.getBidConfirmationpdf());
            });
        }
        // 收藏
        if ("1".equals(result.getFavorite())) {
            cbCollect.setImageResource(R.drawable.ic_yshc);
            flag_favorite = true;
        } else {
            cbCollect.setImageResource(R.drawable.ic_wshc);
            flag_favorite = false;
        }
        // 提醒
        if ("1".equals(result.getIsNotice())) {
            ivBottom1Tx.setImageResource(R.drawable.ic_ystx);
            flag_reminder = true;
        } else {
            ivBottom1Tx.setImageResource(R.drawable.ic_tx);
            flag_reminder = false;
        }
        // 中拍
        if ("1".equals(result.getSuccessBid())) {
            llGetAuction.setVisibility(View.VISIBLE);
        } else {
            llGetAuction.setVisibility(View.GONE);
        }
        // 报名人数、提醒人数、围观次数
        tvBmPeopleNumb.setText(result.getApplyNum() + "人");
        tvTxPeopleNumb.setText(result.getNoticeNum() + "人");
        tvWgNumb.setText(result.getViewNum() + "次");
        // 软件服务费、佣金提示
        if (StringUtils.isEmpty(result.getServiceChargeRatio()) && StringUtils.isEmpty(result.getCommissionRatio())) {
            llRedTips.setVisibility(View.GONE);
        } else {
            llRedTips.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(result.getCommissionRatio()) || "0%".equals((result.getCommissionRatio()))) {
                line2.setVisibility(View.GONE);
                tvYjRedTips.setVisibility(View.GONE);
            } else {
                line2.setVisibility(View.VISIBLE);
                tvYjRedTips.setVisibility(View.VISIBLE);
                tvYjRedTips.setText("成交后，需另支付成交价的" + result.getCommissionRatio() + "作为竞拍佣金");
            }
            tvFwfRedTips.setText("成交后，需另支付成交价的" + result.getServiceChargeRatio() + "作为软件服务费");
        }
        // 竞买记录
        setRecordAndPriority(result);
        // 拍卖信息
        setAuctionInfo(result);
        // 设置标签内容
        setWebView(result);
    }

    /**
     * Ignored until a full detail has loaded. Only six bid fields are copied into the stored
     * result, and the status int becomes a string so it matches the switch keys. The banner, tags
     * and info rows are left as they were.
     */
    @Override
    public void onRefreshAfterBid(BidRefreshResult resul) {
        if (auctionDetailResult != null) {
            BidRefreshResult.BidRefresh result = resul.getItem();
            Log.d("WebSocketClient", "onRefreshAfterBid: 111111");
            auctionDetailResult.setCurrentCost(result.getCurrentCost());
            auctionDetailResult.setBidNum(result.getBidNum());
            auctionDetailResult.setBidRecord(result.getBidRecord());
            auctionDetailResult.setDelayTime(result.getDelayTime());
            auctionDetailResult.setStatus(String.valueOf(result.getStatus()));
            auctionDetailResult.setRemainingTime(result.getRemainingTime());
            // Posts the updated detail on the event bus before the status screen is redrawn.
            EventBus.getDefault().post(new DetailBidEvent(auctionDetailResult));
            // Re-running the status method also restarts the end countdown from the new remaining
            // time, so an extension sent by the server shows at once.
            switch (auctionDetailResult.getStatus()) {
                case "-2":   //已撤拍
                    showDetailStatus_fu2(auctionDetailResult);
                    break;
                case "2":    //已过期
                    showDetailStatus_2(auctionDetailResult);
                    break;
                case "3":    //竞拍中
                    showDetailStatus_3(auctionDetailResult);
                    break;
                case "4":    //即将开拍
                    showDetailStatus_4(auctionDetailResult);
                    break;
                case "5":    //已中止
                    showDetailStatus_5(auctionDetailResult);
                    break;
                case "6":    //已结束（流拍）
                case "7":
                case "8":
                case "9":
                    showDetailStatus_6_7_8_9(auctionDetailResult);
                    break;
            }
            setRecordAndPriority(auctionDetailResult);
        }
    }

    @Override
    public void onRefreshCompleted() {
        // Only stops the spinner when a pull is in progress, so loads from onResume or timers
        // leave the layout untouched.
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void operationRemindOrFavoriteSuccess(int opType, int value) {
        if (opType == 1) {
            // Value 0 means the item was not favorited when the request was sent, so it is
            // favorited now; for example, tapping an empty heart sends 0 and a success sets the
            // flag to true.
            flag_favorite = value == 0;
            if (flag_favorite) {
                cbCollect.setImageResource(R.drawable.ic_yshc);
                ToastUtils.showShortToast(mContext, "收藏成功");
            } else {
                ToastUtils.showShortToast(mContext, "取消收藏");
                cbCollect.setImageResource(R.drawable.ic_wshc);
            }
        } else if (opType == 0) {
            // Same rule for reminders: value 0 means the reminder is now set.
            flag_reminder = value == 0;
            if (flag_reminder) {
                ToastUtils.showShortToast(mContext, "提醒已设置");
                ivBottom1Tx.setImageResource(R.drawable.ic_ystx);
            } else {
                ToastUtils.showShortToast(mContext, "取消提醒");
                ivBottom1Tx.setImageResource(R.drawable.ic_tx);
            }
        }
    }

    @Override
    public void onPreOrder(PreOrderResult result) {
        // A null result does nothing; the other branches assume a detail has already loaded,
        // because they write to auctionDetailResult without a null check.
        if (result != null) {
            String status = result.getStatus();
            String orderNo = result.getOrderNo();
            // 已撤拍
            if ("-2".equals(status)) {
                auctionDetailResult.setStatus(status);
                showDetailStatus_fu2(auctionDetailResult);
            } else if ("3".equals(status) || "4".equals(status)) {  // 竞拍中、即将开拍
                // 未报名
                if (StringUtils.isEmpty(orderNo)) {
                    new PopupPaymentDepositHelper(getWindow().getDecorView(), mContext, auctionId).showPopupWindow();
                } else { //已报名
                    YiQiPaiBondDetailActivity.startActivity(mActivity, orderNo);
                }
            } else {
                // Any other status means the page is out of date, so the full detail is fetched
                // again.
                requestAuctionDetail();
            }
        }
    }

    @Override
    public void onCancelAuction() {
        auctionDetailResult.setStatus("-2");
        showDetailStatus_fu2(auctionDetailResult);
    }

    @Override
    public void gotoAuth(String str) {
        ToastUtils.showShortToast(mContext, str);

        // Waits 500 ms so the toast shows before the authentication page opens; the button view
        // here only supplies a handler for the delay.
        llBottom1Jbzj.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (auctionDetailResult != null && auctionDetailResult.getH5links() != null) {
                    Routers.open(auctionDetailResult.getH5links().getAuthentication(), mContext);
                }
            }
        }, 500);
    }

    @Override
    public void showError(String msg) {
        // A background thread sleeps 500 ms, then builds the dialog on the UI thread. The dialog
        // cannot be cancelled and its only button closes the page.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(mContext).setMessage(msg)
                                .setCancelable(false)
                                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).create().show();
                    }
                });

            }
        }).start();
    }

    @Override
    public void onBidSuccess() {
        ToastUtils.showShortToast(mContext, "出价成功");
    }

    /**
     * 已撤拍
     */
    public void showDetailStatus_fu2(final AuctionDetailResult result) {
        // Same delayed, non-cancellable dialog as showError with a fixed message; the result
        // parameter is not read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(mContext).setMessage("该标的物已撤拍")
                                .setCancelable(false)
                                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).create().show();
                    }
                });

            }
        }).start();
    }

    /**
     * 已过期
     */
    public void showDetailStatus_2(final AuctionDetailResult result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(mContext).setMessage("该标的物已过期")
                                .setCancelable(false)
                                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).create().show();
                    }
                });

            }
        }).start();
    }

    /**
     * 竞拍中
     */
    @SuppressLint("SetTextI18n")
    public void showDetailStatus_3(final AuctionDetailResult result) {
        // 倒计时
        endTimeCountDownTimer(result);
        // WebSocket
        connectWebSocket();
        tvTopStatusTips.setText("竞价中");
        tvTopStatusTips.setBackgroundResource(R.drawable.background_red_jcapsule);
        tvTopTimeTips.setVisibility(View.GONE);
        llTopTimeJJZ.setVisibility(View.VISIBLE);
        tvTopReason.setVisibility(View.GONE);
        tvTipsLiupai.setVisibility(View.GONE);
        tvBaseInfoPrice.setText(handleStyle(mContext, "当前价 ¥", result.getCurrentCost()));

        llBottom02.setVisibility(View.GONE);

        llBottom01.setVisibility(View.VISIBLE);
        tvBottom1Ckgdbd.setVisibility(View.GONE);
        // 报名状态
        if (StringUtils.isEmpty(result.getIsApply()) || "0".equals(result.getIsApply())) {
            // 未报名
            tvBottom1Cj.setVisibility(View.GONE);
            llBottom1Jbzj.setVisibility(View.VISIBLE);
            llBottom1Jbzj.setEnabled(true);
            llBottom1Jbzj.setBackgroundResource(R.drawable.bg_auction_detail_bottom);
            tvBottom1Jbzj.setText("交保证金报名");
            tvBottom1JbzjDesc.setText("保证金 ￥" + result.getDeposit());
        } else {
            tvBottom1Cj.setVisibility(View.VISIBLE);
            llBottom1Jbzj.setVisibility(View.GONE);
        }
    }

    /**
     * 即将开拍
     */
    @SuppressLint("SetTextI18n")
    public void showDetailStatus_4(final AuctionDetailResult result) {
        // 倒计时
        startTimeCountDownTimer(result.getStartTime());
        tvTopStatusTips.setText("即将开拍");
        tvTopStatusTips.setBackgroundResource(R.drawable.bg_green_auction_detail);
        llTopTimeJJZ.setVisibility(View.GONE);
        tvTopTimeTips.setVisibility(View.VISIBLE);
        tvTopTimeTips.setBackgroundColor(Color.parseColor("#F8FFFF"));
        tvTopTimeTips.setTextColor(Color.parseColor("#2BC3C1"));
        tvTopTimeTips.setText("开拍时间：" + result.getStartTime());
        tvTopReason.setVisibility(View.GONE);
        tvTipsLiupai.setVisibility(View.GONE);
        tvBaseInfoPrice.setText(handleStyle(mContext, "起拍价 ¥", result.getStartingPrice()));

        llBottom02.setVisibility(View.GONE);

        llBottom01.setVisibility(View.VISIBLE);
        tvBottom1Cj.setVisibility(View.GONE);
        tvBottom1Ckgdbd.setVisibility(View.GONE);
        // 报名状态
        llBottom1Jbzj.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(result.getIsApply()) || "0".equals(result.getIsApply())) {
            // 未报名
            llBottom1Jbzj.setEnabled(true);
            llBottom1Jbzj.setBackgroundResource(R.drawable.bg_auction_detail_bottom);
            tvBottom1Jbzj.setText("交保证金报名");
            tvBottom1JbzjDesc.setText("保证金 ￥" + result.getDeposit());
        } else {
            llBottom1Jbzj.setEnabled(false);
            llBottom1Jbzj.setBackgroundColor(Color.parseColor("#c3c3c3"));
            tvBottom1Jbzj.setText("您已成功报名");
            tvBottom1JbzjDesc.setText("请在开拍后参与竞拍");
        }
    }

    /**
     * 已中止
     */
    @SuppressLint("SetTextI18n")
    public void showDetailStatus_5(final AuctionDetailResult result) {
        tvTopStatusTips.setText("已中止");
        tvTopStatusTips.setBackgroundResource(R.drawable.bg_gray_auction_detail);
        llTopTimeJJZ.setVisibility(View.GONE);
        tvTopTimeTips.setVisibility(View.VISIBLE);
        tvTopTimeTips.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tvTopTimeTips.setTextColor(Color.parseColor("#333333"));
        tvTopTimeTips.setText("中止时间：" + result.getClosingTime());
        tvTopReason.setVisibility(View.VISIBLE);
        tvTopReason.setText("原因：" + result.getStopReason());
        tvTipsLiupai.setVisibility(View.GONE);
        tvBaseInfoPrice.setText(handleStyle(mContext, "当前价 ¥", result.getCurrentCost()));

        llBottom02.setVisibility(View.GONE);

        llBottom01.setVisibility(View.VISIBLE);
        tvBottom1Cj.setVisibility(View.GONE);
        llBottom1Jbzj.setVisibility(View.GONE);
        tvBottom1Ckgdbd.setVisibility(View.VISIBLE);
        ivBottom1Tx.setVisibility(View.GONE);
    }

    /**
     * 已结束（状态6、7、8、9）
     */
    @SuppressLint("SetTextI18n")
    public void showDetailStatus_6_7_8_9(AuctionDetailResult result) {
        tvTopStatusTips.setText("已结束");
        tvTopStatusTips.setBackgroundResource(R.drawable.bg_gray_auction_detail);
        llTopTimeJJZ.setVisibility(View.GONE);
        tvTopTimeTips.setVisibility(View.VISIBLE);
        tvTopTimeTips.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tvTopTimeTips.setTextColor(Color.parseColor("#333333"));
        // With no delays the full closing time is shown. With delays the first five characters are
        // dropped (strings of five characters or fewer stay whole), and the count is added, for
        // example " (3次延时)".
        if (StringUtils.isEmpty(result.getDelayTime()) || "0".equals(result.getDelayTime())) {
            tvTopTimeTips.setText("结束时间：" + result.getClosingTime());
        } else {
            String closingTime = result.getClosingTime();
            if (result.getClosingTime().length() > 5) {
                closingTime = closingTime.substring(5);
            }
            tvTopTimeTips.setText("结束时间：" + closingTime
                    + " (" + result.getDelayTime() + "次延时)");
        }

        tvTopReason.setVisibility(View.GONE);
        // Status "6" shows the failed-sale tip and the current price; "7", "8" and "9" label the
        // same value as the deal price.
        if ("6".equals(result.getStatus())) {
            tvTipsLiupai.setVisibility(View.VISIBLE);
            tvBaseInfoPrice.setText(handleStyle(mContext, "当前价 ¥", result.getCurrentCost()));
        } else {
            tvTipsLiupai.setVisibility(View.GONE);
            tvBaseInfoPrice.setText(handleStyle(mContext, "成交价 ¥", result.getCurrentCost()));
        }
        // 成功拍卖并且未支付
        if ("1".equals(result.getSuccessBid()) && "0".equals(result.getCommission())) {
            llBottom01.setVisibility(View.GONE);
            llBottom02.setVisibility(View.VISIBLE);
        } else {
            llBottom02.setVisibility(View.GONE);
            llBottom01.setVisibility(View.VISIBLE);
            tvBottom1Cj.setVisibility(View.GONE);
            llBottom1Jbzj.setVisibility(View.GONE);
            tvBottom1Ckgdbd.setVisibility(View.VISIBLE);
            ivBottom1Tx.setVisibility(View.GONE);
        }
    }

    /**
     * Builds banner items with all videos first and the pictures after them; each video item uses
     * a snapshot query on its URL as the cover and keeps the playable URL in subUrl.
     */
    private void setBannerPager(AuctionDetailResult result) {
        String[] itemPics = result.getItemPics();
        // A copy of the picture array is wrapped for the preview, so the preview list does not
        // share the result's array.
        final List<String> pics = Arrays.asList(itemPics.clone());
        final String[] videoArr = result.getVideos();
        List<DetailBannerBean> bannerList = new ArrayList<>();
        // With no pictures nothing is rebuilt, even when there are videos, and the previous banner
        // stays in place.
        if (itemPics.length > 0) {
            if (videoArr != null) {
                for (String videoUrl : videoArr) {
                    DetailBannerBean detailBannerBean = new DetailBannerBean();
                    detailBannerBean.setUrl(videoUrl + "?x-oss-process=video/snapshot,t_1000,m_fast");
                    detailBannerBean.setSubUrl(videoUrl);
                    detailBannerBean.setType(1);
                    detailBannerBean.setTitle(result.getItemName());
                    bannerList.add(detailBannerBean);
                }
            }
            for (String itemPic : itemPics) {
                DetailBannerBean detailBannerBean = new DetailBannerBean();
                detailBannerBean.setUrl(itemPic);
                detailBannerBean.setType(0);
                bannerList.add(detailBannerBean);
            }
            final DetailBannerAdapter detailBannerAdapter = new DetailBannerAdapter(this);
            detailBannerAdapter.setVideoWidth(CommonUtil.getWindowWidth(this));
            detailBannerAdapter.addDatas(bannerList);
            // 进度指示器
            final IndicatorView pointView = new IndicatorView.Builder()
                    .setContext(mContext)
                    .setIndicatorCount(bannerList.size())
                    .setSelectPosition(0)
                    .setSelectColor(getDrawable(R.drawable.bg_indicator_select))
                    .setNormalColor(getDrawable(R.drawable.bg_indicator_normal))
                    .setNormalAlpha(1f)
                    .builder();
            // The first call registers the page listener once; later calls only swap out the old
            // dot view. The listener reads the fields, so it follows the newest indicator and
            // adapter.
            if (bannerIndicator != null) {
                rlIndicator.removeView(bannerIndicator);
            } else {
                bannerPager.addOnPageChangeListener(position -> {
                    bannerIndicator.changeIndicator(position);
                    bannerAdapter.setNeedReStart(position - 1);
                });
            }
            bannerIndicator = pointView;
            bannerAdapter = detailBannerAdapter;
            rlIndicator.addView(pointView);

            bannerPager.setBannerAdapter(detailBannerAdapter);
            // Banner positions count videos first, so the video count is subtracted to get the
            // picture index; for example, with 2 videos, banner position 3 opens picture 1.
            detailBannerAdapter.setBannerClickImpl(position ->
                    Routers.openImagePreview(mContext, pics, position - (videoArr == null ? 0 : videoArr.length)));
        }
    }

    /**
     * Each helper returns 1 if its list is shown and 0 if not. A sum of 0 hides the whole block, 1
     * shows it with only the top separator, and 2 also shows line4 between the two lists.
     */
    private void setRecordAndPriority(AuctionDetailResult result) {
        if (StringUtils.isEmpty(result.getMyBidNo())) {
            rlAuctionNumb.setVisibility(View.GONE);
        } else {
            rlAuctionNumb.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the bidder number into text for setText.
            tvMyAuctionNumb.setText("" + result.getMyBidNo());
        }
        int buyRecordVisibility = setBuyRecordAdapter(result.getBidRecord(), result.getBidNum());
        int priorityVisibility = setPriorityAdapter(result.getPrioritys(), result.getPriorityNum());
        int lineVisibility = buyRecordVisibility + priorityVisibility;
        if (lineVisibility == 0) {
            line3.setVisibility(View.GONE);
            llRecordContainer.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
        } else if (lineVisibility == 1) {
            line3.setVisibility(View.VISIBLE);
            llRecordContainer.setVisibility(View.VISIBLE);
            line4.setVisibility(View.GONE);
        } else if (lineVisibility == 2) {
            line3.setVisibility(View.VISIBLE);
            llRecordContainer.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
        }
    }

    private int setBuyRecordAdapter(List<BidRecord> list, String bidNum) {
        // A null or empty list hides both the label and the list and reports 0 to the caller.
        if (list == null || list.size() == 0) {
            llBuyRecordLabel.setVisibility(View.GONE);
            rvBuyRecord.setVisibility(View.GONE);
            return 0;
        } else {
            llBuyRecordLabel.setVisibility(View.VISIBLE);
            tvBuyRecordNumb.setText("竞买记录(" + bidNum + ")");
            rvBuyRecord.setVisibility(View.VISIBLE);
            // The adapter and its horizontal layout manager are created once; later loads only
            // replace the data.
            if (bidRecordAdapter == null) {
                bidRecordAdapter = new DetailBidRecordAdapter(mContext, R.layout.adapter_detail_buy_record, list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvBuyRecord.setLayoutManager(layoutManager);
                rvBuyRecord.setAdapter(bidRecordAdapter);
            } else {
                bidRecordAdapter.replaceAll(list);
            }
            return 1;
        }
    }

    /**
     * Same pattern as setBuyRecordAdapter for the list of people with priority purchase rights.
     */
    private int setPriorityAdapter(List<AuctionDetailResult.Priority> list, String priorityNum) {
        if (list == null || list.size() == 0) {
            tvPreemptionPeopleNumb.setVisibility(View.GONE);
            rvPreemptionPeople.setVisibility(View.GONE);
            return 0;
        } else {
            tvPreemptionPeopleNumb.setVisibility(View.VISIBLE);
            tvPreemptionPeopleNumb.setText("优先购买权人(" + priorityNum + ")");
            rvPreemptionPeople.setVisibility(View.VISIBLE);
            if (priorityAdapter == null) {
                priorityAdapter = new DetailPriorityAdapter(mContext, R.layout.adapter_detail_priority, list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvPreemptionPeople.setLayoutManager(layoutManager);
                rvPreemptionPeople.setAdapter(priorityAdapter);
            } else {
                priorityAdapter.replaceAll(list);
            }
            return 1;
        }
    }

    private void setAuctionInfo(AuctionDetailResult result) {
        // Every row below uses these two colours: grey for the label and dark grey for the value.
        int[] colors = {Color.parseColor("#999999"), Color.parseColor("#333333")};
        tvAuctionInfoBzj.setText(TextUtils.colorStyle(new String[]{"保证金：", "￥" + result.getDeposit()}, colors));
        tvAuctionInfoQpj.setText(TextUtils.colorStyle(new String[]{"起拍价：", "￥" + result.getStartingPrice()}, colors));
        tvAuctionInfoJjfd.setText(TextUtils.colorStyle(new String[]{"加价幅度：", "￥" + result.getBidIncrement()}, colors));
        if (StringUtils.isEmpty(result.getValuationPrice())) {
            tvAuctionInfoPgj.setVisibility(View.GONE);
        } else {
            tvAuctionInfoPgj.setVisibility(View.VISIBLE);
            tvAuctionInfoPgj.setText(TextUtils.colorStyle(new String[]{"评估价：", "￥" + result.getValuationPrice()}, colors));
        }
        if ("1".equals(result.getRetainPrice())) {
            tvAuctionInfoBlj.setVisibility(View.VISIBLE);
            tvAuctionInfoBlj.setText(TextUtils.colorStyle(new String[]{"保留价：", "有"}, colors));
        } else {
            tvAuctionInfoBlj.setVisibility(View.GONE);
        }
        // Any priority flag other than "1", including null, shows "无".
        if ("1".equals(result.getPriority())) {
            tvAuctionInfoYxgmqr.setText(TextUtils.colorStyle(new String[]{"优先购买权人：", "有"}, colors));
        } else {
            tvAuctionInfoYxgmqr.setText(TextUtils.colorStyle(new String[]{"优先购买权人：", "无"}, colors));
        }
        String bidTimeRange = TimeUtils.second2Range(result.getBidTimeRange());
        tvAuctionInfoJjzq.setText(bidTimeRange);
        String delayRange = TimeUtils.second2Range(result.getDelayRange());
        tvAuctionInfoYszq.setText(TextUtils.colorStyle(new String[]{"延时周期：", delayRange}, colors));
        if (result.getFinalPayType() != null && result.getFinalPayType() == 1) {
            tvAuctionInfoWkzf.setText(TextUtils.colorStyle(new String[]{"尾款支付：", "通过平台支付"}, colors));
        } else {
            tvAuctionInfoWkzf.setText(TextUtils.colorStyle(new String[]{"尾款支付：", "线下自行支付"}, colors));
        }

        StringBuilder cjgzStr = new StringBuilder();
        // Rule "2" needs two applicants, and any other value needs one. A retain price of "1" adds
        // the reserve-price clause; for example, "2" and "1" give "至少两人报名，且出价达保留价，才可成交".
        if ("2".equals(result.getRule())) {
            cjgzStr.append("至少两人报名，");
        } else {
            cjgzStr.append("至少一人报名，");
        }
        if ("1".equals(result.getRetainPrice())) {
            cjgzStr.append("且出价达保留价，才可成交");
        } else {
            cjgzStr.append("才可成交");
        }
        tvAuctionInfoCjgz.setText(TextUtils.colorStyle(new String[]{"成交规则：", cjgzStr.toString()}, colors));

        if (StringUtils.isEmpty(result.getAddress())) {
            llAddressContainer.setVisibility(View.GONE);
        } else {
            llAddressContainer.setVisibility(View.VISIBLE);
            tvAuctionInfoDz.setText(result.getAddress());
            // The map link is checked on the stored field, which showAuctionDetail set to this
            // same result before calling here.
            if (auctionDetailResult.getH5links() != null && !StringUtils.isEmpty(auctionDetailResult.getH5links().getItemMap())) {
                tvHowToMap.setVisibility(View.VISIBLE);
            } else {
                tvHowToMap.setVisibility(View.GONE);
            }
        }
        tvAuctionInfoCzjg.setText(TextUtils.colorStyle(new String[]{"处置机构：", result.getOrgName()}, colors));
    }

    /**
     * Builds three new fragments on every load, with type index 0, 1 and 2 matching tabItems. It
     * then shows the selected tab, so a reload keeps the user's tab.
     */
    private void setWebView(AuctionDetailResult data) {
        fragmentList.clear();
        fragmentList.add(new AuctionDetailFragment(data, 0));
        fragmentList.add(new AuctionDetailFragment(data, 1));
        fragmentList.add(new AuctionDetailFragment(data, 2));
        onTabItemSelected(mDefaultTab);
    }

    /**
     * 根据选中的tab，显示相应的项目
     *
     * @param position 选中的tab
     */
    private void onTabItemSelected(int position) {
        Fragment fragment = fragmentList.get(position);
        if (fragment != null) {
            // commitAllowingStateLoss lets the swap go through even after the activity state is
            // saved, for example when a slow load finishes in the background; that change is not
            // kept in the saved state.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 标签列表
     *
     * @param data 详情数据
     */
    public void setTagView(AuctionDetailResult data) {
        tagList.clear();
        String clientTypeStr = data.getClientType();
        if ("0".equals(clientTypeStr)) {
            tagList.add(new TagType("个人", 1));
        } else if ("1".equals(clientTypeStr)) {
            tagList.add(new TagType("平台", 1));
        } else if ("2".equals(clientTypeStr)) {
            tagList.add(new TagType("中介", 1));
        }
        String dealTypeStr = data.getDealType();
        if ("0".equals(dealTypeStr)) {
            tagList.add(new TagType("转让", 1));
        } else if ("1".equals(dealTypeStr)) {
            tagList.add(new TagType("转租", 1));
        }

        // getFeatureTags must not be null here, because isEmpty is called on it directly.
        if (!data.getFeatureTags().isEmpty()) {
            for (String tag : data.getFeatureTags().split(",")) {
                if ("1".equals(tag)) {
                    tagList.add(new TagType("限时捡漏", 0));
                } else if ("2".equals(tag)) {
                    tagList.add(new TagType("投资推荐", 0));
                } else if ("4".equals(tag)) {
                    tagList.add(new TagType("绝佳地段", 0));
                }
            }
        }
        TagTypeAdapter tagTypeAdapter = new TagTypeAdapter();
        tagTypeAdapter.setNewData(tagList);
        sflFeatured.setAdapter(tagTypeAdapter);
        if (tagList.size() > 0) {
            sflFeatured.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tag row's space in the layout when there are no
            // tags.
            sflFeatured.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The first three characters are grey, the prefix is 14dp and the content is 25dp bold. For
     * example, "当前价 ¥" + "1200" gives characters 0–4 at 14dp and characters 5–8 at 25dp bold.
     */
    private SpannableStringBuilder handleStyle(Context context, String prex, String content) {
        String price = prex + content;
        SpannableStringBuilder ss = new SpannableStringBuilder(price);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 3,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(CommonUtil.dip2px(context, 14)), 0, prex.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(CommonUtil.dip2px(context, 25)), prex.length(),
                price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), prex.length(),
                price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    private void startTimeCountDownTimer(String startTime) {
        Log.d("CountDownTimer", "startTime =" + startTime);
        // 倒计时毫秒
        long millisecond = TimeUtils.getStartTimeMillisecond(startTime);
        Log.d("CountDownTimer", "millisInFuture =" + millisecond);
        // Any earlier start timer is cancelled first, so reloads never leave two running.
        cancelStartTimeCountDownTime();
        // 超过11分钟时每10分钟检查一次，进入10分钟内重新请求详情
        if (millisecond > 660000L) {
            Log.d("CountDownTimer", "大于11分钟");
            cdtStartAuction = new CountDownTimer(millisecond,
                    600000L) {
                @Override
                public void onTick(long millisecond) {
                    Log.d("CountDownTimer", "millisecond-1 = " + millisecond);
                    if (millisecond < 600000L) {
                        cancelStartTimeCountDownTime();
                        requestAuctionDetail();
                    }
                }

                @Override
                public void onFinish() {
                    Log.d("CountDownTimer", "onFinish——1");
                    requestAuctionDetail();
                }
            }.start();
        } else if (millisecond > 0) {
            Log.d("CountDownTimer", "小于10分钟");
            cdtStartAuction = new CountDownTimer(millisecond, 1000L) {
                @Override
                public void onTick(long millisecond) {
                    Log.d("CountDownTimer", "millisecond-2 = " + millisecond);
                }

                @Override
                public void onFinish() {
                    Log.d("CountDownTimer", "onFinish——2");
                    requestAuctionDetail();
                }
            }.start();
        }
    }

    private void endTimeCountDownTimer(AuctionDetailResult result) {
        cancelEndTimeCountDownTime();
        // 倒计时毫秒
        String remainingTime = result.getRemainingTime();
        // The server's remaining seconds are turned into milliseconds for the timer, which then
        // ticks once a second.
        long millisInFuture = TimeUtils.secondStr2Millisecond(remainingTime);
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisecond) {
                String[] remainingTime = TimeUtils.second2RemainingTime(millisecond);
                String day = remainingTime[0];
                // The day field and its unit are hidden when the day part is "0" or "00"; the
                // hour, minute and second fields are always updated.
                if ("00".equals(day) || "0".equals(day)) {
                    tvTopTimeDay.setVisibility(View.GONE);
                    tvTopUnitDay.setVisibility(View.GONE);
                } else {
                    tvTopTimeDay.setVisibility(View.VISIBLE);
                    tvTopUnitDay.setVisibility(View.VISIBLE);
                    tvTopTimeDay.setText(remainingTime[0]);
                }
                tvTopTimeHour.setText(remainingTime[1]);
                tvTopTimeMinute.setText(remainingTime[2]);
                tvTopTimeSecond.setText(remainingTime[3]);
                // The delay count is read from the result object that was passed in;
                // onRefreshAfterBid updates that same object and then rebuilds the timer.
                if (StringUtils.isEmpty(result.getDelayTime()) || "0".equals(result.getDelayTime())) {
                    tvTopTimeYscs.setVisibility(View.GONE);
                } else {
                    tvTopTimeYscs.setText("(" + result.getDelayTime() + "次延时)");
                    tvTopTimeYscs.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // At zero, a loading dialog is shown for 2 seconds before the detail is fetched
                // again; the map-link view only supplies a handler for the delay.
                final LoadingProgressDialog dialog = new LoadingProgressDialog(mContext);
                dialog.show();
                tvHowToMap.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        requestAuctionDetail();
                    }
                }, 2000);
            }
        }.start();
    }

    /**
     * Both cancel helpers set the field to null after cancelling, so calling them again, or when
     * nothing is running, is a no-op.
     */
    private void cancelStartTimeCountDownTime() {
        if (cdtStartAuction != null) {
            cdtStartAuction.cancel();
            cdtStartAuction = null;
        }
    }

    private void cancelEndTimeCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onStop() {
        // Stops both timers and closes the socket while the page is not visible; the reload in
        // onResume starts them again when needed.
        super.onStop();
        cancelStartTimeCountDownTime();
        cancelEndTimeCountDownTime();
        WebSocketClient.Close();
    }

    private void connectWebSocket() {
        // The URL is only worked out when a new connection is needed. An unrecognised release type
        // keeps the previous value, and the environment setting on the next line can replace any
        // of them.
        if (!WebSocketClient.isConnected()) {
            String releaseType = ServerConfigManager.getInstance().getReleaseType();
            if (android.text.TextUtils.equals(releaseType, "debug")) {
                webSocketUrl = "ws://api.internal.example/websocket";
            } else if (android.text.TextUtils.equals(releaseType, "release")) {
                webSocketUrl = "wss://api.example/websocket";
            } else if (android.text.TextUtils.equals(releaseType, "test")) {
                webSocketUrl = "ws://203.0.113.10:8081/websocket";
            }
            // A setting (AUCTION_WEBSOCKET_URL) points the socket at another server.
            webSocketUrl = Environment.setting("AUCTION_WEBSOCKET_URL", webSocketUrl);
            // The connect call runs on its own thread so it stays off the UI thread; the result
            // comes back as WebSocketOpenEvent and WebSocketMessageEvent on the event bus.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    WebSocketClient.connect(webSocketUrl);
                }
            }).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketOpen(WebSocketOpenEvent event) {
        // Subscribes this item on the new connection with a small JSON body, for example id "123"
        // gives {"itemId":"123"}.
        String json = "{\"itemId\":\"" + auctionId + "\"}";
        WebSocketClient.Send(json);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketMessage(WebSocketMessageEvent event) {
        // Only the exact message "refresh" acts; it makes the presenter fetch the bid update that
        // ends up in onRefreshAfterBid.
        if ("refresh".equals(event.getMsg())) {
            mPresenter.bidAfterRefresh(auctionId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLocalPosterDialog(ShowLocalPosterDialogEvent event) {
        // Any exception while opening the poster dialog, such as one raised before the detail has
        // loaded, is caught and only logged.
        try {
            ShareLocalPosterDialog.newInstance(auctionDetailResult).show(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBrowseTaskPopupWindow(@NonNull IntegralBrowsePageTaskEvent taskEvent) {
        Log.d("popupWindow", "showBrowseTaskPopupWindow: 执行");
        IntegralCenterTask task = taskEvent.getTask();
        // Only tasks whose link contains the auction-detail link get a popup. Any earlier popup is
        // hidden first, then a new one is shown at 10dp and 600dp from the window's top-left
        // corner.
        if (task != null && task.getLink() != null && task.getLink().contains("sylarel://auctionDetail")) {
            if (popupWindow != null) {
                popupWindow.hide();
            }
            popupWindow = new BrowseTaskPopupWindow(mContext, task);
            if (!popupWindow.isShow()) {
                popupWindow.showAtLocation(pullToRefreshLayout, Gravity.NO_GRAVITY, CommonUtil.dip2px(mContext, 10), CommonUtil.dip2px(mContext, 600));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The browse-task popup is hidden and released before the activity is torn down.
        if (popupWindow != null) {
            popupWindow.hide();
            popupWindow = null;
        }
        super.onDestroy();
    }
}
