/*
 * Runs a buyer-facing live broadcast screen. It reads the access token and live details from the
 * launching intent and hands the token and the video container to the HtSdk singleton. It
 * registers itself as that SDK's listener for live status, video errors, viewer counts and chat,
 * and sets a separate listener for roll announcements. Socket events named "third:..." and
 * "member:join:other" become follow, purchase and join banners or refresh the card for the product
 * being introduced. The presenter fetches anchor info, the product list, the introduced product,
 * share data and sensitive words, and its show... callbacks store results in fields that click
 * handlers and layout switches read later. One of four layouts (wait, living, over, fail) is
 * chosen by toggling visibilities, first from the SDK's initial status in onLaunch and later by
 * onLiveStart and onLiveStop, while isLiving gates the banner events.
 */
package cn.sylarel.merchants.app.store.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.lib.base.widgets.MarqueeTextView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.NativeLiveChatAdapter;
import cn.sylarel.merchants.app.store.model.response.BroadCastData;
import cn.sylarel.merchants.app.store.model.response.BuyerProdListData;
import cn.sylarel.merchants.app.store.model.response.BuyerZhuboInfoResponse;
import cn.sylarel.merchants.app.store.model.response.IntroducingProdResponse;
import cn.sylarel.merchants.app.store.model.response.MemberBroadCastData;
import cn.sylarel.merchants.app.store.model.response.ProdsPageData;
import cn.sylarel.merchants.app.store.presenter.NativeLiveContract;
import cn.sylarel.merchants.app.store.presenter.NativeLivePresenter;
import cn.sylarel.merchants.app.store.uitls.JsonUtil;
import cn.sylarel.merchants.app.store.uitls.SoftKeyBoardListener;
import cn.sylarel.merchants.app.store.uitls.UtilHelpers;
import cn.sylarel.merchants.app.store.views.CenterImage;
import cn.sylarel.merchants.app.store.views.NativeLiveProductListPopupWindow;
import cn.sylarel.merchants.app.store.views.likeview.KsgLikeView;
import cn.sylarel.merchants.app.store.widgets.DrawableLeftTextView;
import cn.sylarel.merchants.app.store.widgets.MemberFollowAnimManager;
import cn.sylarel.merchants.app.store.widgets.MemberJoinAnimManager;
import cn.sylarel.merchants.app.store.widgets.MemberPurchasingAnimManager;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtDispatchRoomMemberNumListener;
import com.zalrerex.sdk.event.LiveInListener;
import com.zalrerex.sdk.event.VideoConnectListener;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.RollEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.emitter.Emitter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 直播页面
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class NativeLiveActivity extends BaseActivity<NativeLivePresenter> implements NativeLiveContract.View,
        LiveInListener, VideoConnectListener, HtDispatchRoomMemberNumListener, HtDispatchChatMessageListener,
        NativeLiveProductListPopupWindow.OnItemClickListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    private CenterImage nativeLiveBackground; //提前显示图
    private FrameLayout nativeLiveVideoContainer; //视频控件
    private RelativeLayout nativeLiveHeadAll; //主播头部
    private BezelImageView nativeLiveHeadPortrait; //主播头像
    private TextView nativeLiveTitle; //主播标题/店铺标题
    private TextView nativeLiveNumberOfViewers; //观看人数
    private TextView nativeLiveFollow; //关注按钮
    private ImageView nativeLiveClose; //关闭按钮
    private FrameLayout nativeLiveNoticeTipAll;//直播跑马灯
    private MarqueeTextView nativeLiveNoticeTip;
    private ImageView nativeLiveNoticeTipClose;
    private FrameLayout nativeLiveProductDataAll; //商品详情列表根据直播商品数动态刷新
    private ImageView nativeLiveProductData; //宝贝logo
    private TextView nativeLiveProductDataNum;
    private TextView nativeLiveInput; //输入框
    private LinearLayout nativeLiveLikesAll;
    private KsgLikeView nativeLiveLikesView; //点赞控件
    private ImageView nativeLiveLikes; //点赞按钮
    private ImageView nativeLiveShare; //分享
    private RecyclerView nativeLiveChatList; //聊天面板
    private TextView nativeLiveFansComing; //进入聊天
    private TextView nativeLiveFansFollow; //关注消息
    private TextView nativeLiveFansPurchasing; //购买消息
    private LinearLayout nativeLiveInputChatAll; //输入框界面
    private EditText nativeLiveInputChat; //输入框
    private TextView nativeLiveInputChatSend; //输入框发送
    private RelativeLayout nativeLiveWaitAll; //预告界面
    private TextView nativeLiveWaitName;
    private TextView nativeLiveWaitTime;
    private ImageView nativeLiveWaitProductData;
    private TextView nativeLiveWaitProductDataNum;//视频预告商品详情列表根据直播商品数动态刷新
    private DrawableLeftTextView nativeLiveWaitGoStore;
    private DrawableLeftTextView nativeLiveWaitBroadcastReminder;
    private TextView nativeLiveWaitShare;
    private LinearLayout nativeLiveOverAll; //结束界面
    private TextView nativeLiveOverState;
    private TextView nativeLiveOverGoStore;
    private RelativeLayout nativeLiveLivingProductAll;//直播中商品介绍界面
    private ImageView nativeLiveLivingProductImage;
    private TextView nativeLiveLivingProductName;
    private TextView nativeLiveLivingProductPrice;
    private ImageView nativeLiveLivingProductButton;

    private NativeLiveChatAdapter nativeLiveChatAdapter; //聊天适配器
    private NativeLiveProductListPopupWindow nativeLiveProductListPopupWindow; //原生直播产品列表

    private MemberPurchasingAnimManager memberPurchasingAnimManager; //购买消息管理
    private MemberFollowAnimManager memberFollowAnimManager; //关注消息管理
    private MemberJoinAnimManager memberJoinAnimManager; //进入消息管理

    private HtSdk mHtSdk; //zalrerex SDK
    private String mToken; //直播访问Token
    /**
     * Written by onLaunch, onLiveStart, onLiveStop and onInitFail. The banner socket handlers read
     * it and drop their events while it is false, so nothing is queued for later.
     */
    private boolean isLiving = false; //是否直播中
    /**
     * Comes from the "liveID" extra. The value "-1" makes doAction show the fail layout. Any other
     * value is passed through Integer.parseInt for presenter calls and the product popup, so it
     * must be numeric.
     */
    private String liveId;
    private String liveCover;
    private String liveName;
    /**
     * Only used as the fail-layout text when liveId is "-1". A null or empty value falls back to
     * the default message in doAction.
     */
    private String liveMessage;
    /**
     * Stays 0 until showBuyerProdList answers. The preview screen and the first creation of the
     * product popup read whatever value it has at that moment.
     */
    private int buyerProdListSize; //商品数量
    /**
     * Null until the first showBuyerZhuboInfo. It is replaced on every re-fetch (after a follow
     * change and in onRestart), but showStartTipSet edits it in place.
     */
    private BuyerZhuboInfoResponse buyerZhuboInfoResponse; //主播信息
    /**
     * Null until showChatSensitiveWords runs. It holds a fixed-size list view over the array the
     * presenter delivered.
     */
    private List<String> buyerChatSensitiveWordsResponse; //敏感词

    @Override
    protected NativeLivePresenter initPresenter() {
        return new NativeLivePresenter();
    }

    @Override
    protected int getLayoutResId() {
        // The keep-screen-on flag is set on the window, so it lasts as long as this activity's
        // window, not only while the video plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_native_live;
    }

    @Override
    protected void assignViews() {
        //实例化控件
        nativeLiveBackground = findViewById(R.id.native_live_background);
        nativeLiveVideoContainer = findViewById(R.id.native_live_video_container);
        nativeLiveHeadAll = findViewById(R.id.native_live_head_all);
        nativeLiveHeadPortrait = findViewById(R.id.native_live_head_portrait);
        nativeLiveTitle = findViewById(R.id.native_live_title);
        nativeLiveNumberOfViewers = findViewById(R.id.native_live_number_of_viewers);
        nativeLiveFollow = findViewById(R.id.native_live_follow);
        nativeLiveClose = findViewById(R.id.native_live_close);
        nativeLiveNoticeTipAll = findViewById(R.id.native_live_notice_tip_all);
        nativeLiveNoticeTip = findViewById(R.id.native_live_notice_tip);
        nativeLiveNoticeTipClose = findViewById(R.id.native_live_notice_tip_close);
        nativeLiveProductDataAll = findViewById(R.id.native_live_product_data_all);
        nativeLiveProductData = findViewById(R.id.native_live_product_data);
        nativeLiveProductDataNum = findViewById(R.id.native_live_product_data_num);
        nativeLiveInput = findViewById(R.id.native_live_input);
        nativeLiveLikesAll = findViewById(R.id.native_live_likes_all);
        nativeLiveLikesView = findViewById(R.id.native_live_likes_view);
        nativeLiveLikes = findViewById(R.id.native_live_likes);
        nativeLiveShare = findViewById(R.id.native_live_share);
        nativeLiveChatList = findViewById(R.id.native_live_chat_list);
        nativeLiveFansComing = findViewById(R.id.native_live_fans_coming);
        nativeLiveFansFollow = findViewById(R.id.native_live_fans_follow);
        nativeLiveFansPurchasing = findViewById(R.id.native_live_fans_purchasing);
        nativeLiveInputChatAll = findViewById(R.id.native_live_input_chat_all);
        nativeLiveInputChat = findViewById(R.id.native_live_input_chat);
        nativeLiveInputChatSend = findViewById(R.id.native_live_input_chat_send);
        nativeLiveWaitAll = findViewById(R.id.native_live_wait_all);
        nativeLiveWaitName = findViewById(R.id.native_live_wait_name);
        nativeLiveWaitTime = findViewById(R.id.native_live_wait_time);
        nativeLiveWaitProductData = findViewById(R.id.native_live_wait_product_data);
        nativeLiveWaitProductDataNum = findViewById(R.id.native_live_wait_product_data_num);
        nativeLiveWaitGoStore = findViewById(R.id.native_live_wait_go_store);
        nativeLiveWaitBroadcastReminder = findViewById(R.id.native_live_wait_broadcast_reminder);
        nativeLiveWaitShare = findViewById(R.id.native_live_wait_share);
        nativeLiveOverAll = findViewById(R.id.native_live_over_all);
        nativeLiveOverState = findViewById(R.id.native_live_over_state);
        nativeLiveOverGoStore = findViewById(R.id.native_live_over_go_store);
        nativeLiveLivingProductAll = findViewById(R.id.native_live_Living_product_all);
        nativeLiveLivingProductImage = findViewById(R.id.native_live_Living_product_image);
        nativeLiveLivingProductName = findViewById(R.id.native_live_Living_product_name);
        nativeLiveLivingProductPrice = findViewById(R.id.native_live_Living_product_price);
        nativeLiveLivingProductButton = findViewById(R.id.native_live_Living_product_button);

        //获取直播Token
        if (getIntent().getExtras() != null) {
            // The token has to be read before the HtSdk.init call below, which receives it
            // together with nativeLiveVideoContainer. Without extras, mToken stays null and is
            // passed to init as is.
            mToken = getIntent().getExtras().getString("accessToken");
        }

        //获取TalkFunSDK实例
        mHtSdk = HtSdk.getInstance();

        //SDK初始化配置
        mHtSdk.init(this, null, nativeLiveVideoContainer, mToken, TFMode.LIVE_NORMAL);

        //设置App进入后台时是否暂停播放
        mHtSdk.setPauseInBackground(false);

        //设置视频填充模式
        mHtSdk.setVideoScaleMode(2);

        //设置SDK直播状态监听器
        mHtSdk.setLiveListener(this);

        //设置视频连接状态监听器
        mHtSdk.setVideoConnectListener(this);

        //设置返回房间在线人数监听器
        mHtSdk.setHtDispatchRoomMemberNumListener(this);

        //设置聊天消息监听器
        mHtSdk.setHtDispatchChatMessageListener(this);

        //打开
        mHtSdk.onResume();

        //设置聊天面板
        nativeLiveChatAdapter = new NativeLiveChatAdapter(this);
        // setStackFromEnd(true) anchors the chat to the bottom, so a short list sits at the bottom
        // and grows upward. receiveChatMessage also scrolls to the newest entry.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        nativeLiveChatList.setLayoutManager(layoutManager);
        nativeLiveChatList.setAdapter(nativeLiveChatAdapter);

        //设置点赞控件的点赞图片
        nativeLiveLikesView.addLikeImages(like_images);
        // Each anim manager wraps exactly one banner TextView, so it can only be created after the
        // view lookups above. onDestroy releases all three. The like view has just been given the
        // eight like_images drawables.
        memberPurchasingAnimManager = new MemberPurchasingAnimManager(nativeLiveFansPurchasing);
        memberFollowAnimManager = new MemberFollowAnimManager(nativeLiveFansFollow);
        memberJoinAnimManager = new MemberJoinAnimManager(nativeLiveFansComing);

        //关注消息
        mHtSdk.on("third:followShop", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // An event that arrives without a payload is ignored before any thread hop.
                if (args == null || args.length == 0) {
                    return;
                }

                // Follow banners appear only while the live is running. Events received on the
                // wait, over or fail screens are discarded.
                if (null != memberFollowAnimManager && isLiving) {
                    // The work is re-posted to the Android main thread because the banner manager
                    // touches views. subscribeOn(io) only affects emitting the single array, and
                    // the loop itself runs on the main thread.
                    Observable.just(args).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object[]>() {
                        @Override
                        public void call(Object[] objects) {
                            for (Object o : args) {
                                // Each argument is treated as a JSONObject, and null entries are
                                // skipped. An event carrying several objects queues one banner per
                                // object, in order.
                                JSONObject jsonObject = (JSONObject) o;
                                if (jsonObject != null) {
                                    BroadCastData broadCastData = JsonUtil.transferBroadCastDatay(jsonObject);
                                    memberFollowAnimManager.memberJoin(broadCastData);
                                }
                            }
                        }
                    });
                }
            }
        });

        //购买消息
        mHtSdk.on("third:toBuyProduct", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                if (args == null || args.length == 0) {
                    return;
                }

                if (null != memberPurchasingAnimManager && isLiving) {
                    Observable.just(args).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object[]>() {
                        @Override
                        public void call(Object[] objects) {
                            for (Object o : args) {
                                JSONObject jsonObject = (JSONObject) o;
                                if (jsonObject != null) {
                                    // Purchases go to the purchase banner. The whole BroadCastData
                                    // is handed over, the same as for follow events.
                                    BroadCastData broadCastData = JsonUtil.transferBroadCastDatay(jsonObject);
                                    memberPurchasingAnimManager.memberJoin(broadCastData);
                                }
                            }
                        }
                    });
                }
            }
        });

        //添加机器人
        mHtSdk.on("third:addRobot", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                if (args == null || args.length == 0) {
                    return;
                }

                if (null != memberJoinAnimManager && isLiving) {
                    Observable.just(args).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object[]>() {
                        @Override
                        public void call(Object[] objects) {
                            for (Object o : args) {
                                JSONObject jsonObject = (JSONObject) o;
                                if (jsonObject != null) {
                                    BroadCastData broadCastData = JsonUtil.transferBroadCastDatay(jsonObject);
                                    // For robot joins, only the message text of the converted data
                                    // reaches the join banner, not the whole object.
                                    memberJoinAnimManager.memberJoin(broadCastData.getMsg());
                                }
                            }
                        }
                    });
                }
            }
        });

        //消息通知产品开始介绍
        mHtSdk.on("third:startIntroProd", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The payload is ignored. The currently introduced product is fetched again, and
                // the answer arrives in showBuyerIntroducingProd. There is no isLiving check here.
                mPresenter.getBuyerIntroducingProd(liveId);
            }
        });

        //结束消息
        mHtSdk.on("third:endIntroProd", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The payload is ignored. On the main thread the product card is hidden and its
                // button loses its click handler, so a stale product link can no longer be opened
                // from it.
                Observable.just(args).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object[]>() {
                    @Override
                    public void call(Object[] objects) {
                        nativeLiveLivingProductAll.setVisibility(View.GONE);
                        nativeLiveLivingProductButton.setOnClickListener(null);

                    }
                });
            }
        });
    }

    @Override
    protected void registerListeners() {
        //软键盘监听
        SoftKeyBoardListener.setListener(this, this);

        //店铺名称跳转店铺页
        nativeLiveHeadPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until showBuyerZhuboInfo has set buyerZhuboInfoResponse. The store,
                // follow and reminder clicks below wait for it as well.
                if (buyerZhuboInfoResponse != null) {
                    Routers.open(buyerZhuboInfoResponse.getShopUrl(), mContext);
                }
            }
        });

        //关注按钮
        nativeLiveFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request body is built by string concatenation, for example liveId "42" gives
                // {"liveId" : "42"}. It is sent with both follow and unfollow requests.
                String body = "{\"liveId\" : " + "\"" + liveId + "\"}";
                if (buyerZhuboInfoResponse == null) {
                    return;
                }
                // A follow status of 1 means already followed, so the request sends type "0" to
                // unfollow; any other status sends "1" to follow. showFocusList treats "1" as a
                // follow when it picks its toast.
                if (buyerZhuboInfoResponse.getFollowStatus() == 1) {
                    mPresenter.getFocusList(buyerZhuboInfoResponse.getShopId(), "0", body);
                } else {
                    mPresenter.getFocusList(buyerZhuboInfoResponse.getShopId(), "1", body);
                }
            }
        });

        //关闭按钮
        nativeLiveClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the activity. onDestroy then releases the banner managers and
                // the SDK.
                finish();
            }
        });

        //调用分享
        nativeLiveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share data is requested for this live and arrives in showShareDialog. The
                // preview screen's share button makes the same call.
                mPresenter.getShareInfo(liveId);
            }
        });

        //调用商品列表
        nativeLiveProductData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live-screen bag icon and the preview-screen product button open the same
                // lazily built popup.
                initNativeLiveProductListPopupWindow();
            }
        });

        //输入
        nativeLiveInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hidden input bar is made visible and focusable, and the keyboard is
                // requested for it. keyBoardHide and touches outside the bar, through
                // dispatchTouchEvent, undo this.
                nativeLiveInputChatAll.setVisibility(View.VISIBLE);
                nativeLiveInputChat.setFocusable(true);
                nativeLiveInputChat.setFocusableInTouchMode(true);
                nativeLiveInputChat.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(nativeLiveInputChat, 0);
                }

            }
        });

        //输入框发送
        nativeLiveInputChatSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while the sensitive word list is still null. The list is
                // requested once the live is running, in onLiveStart or when onLaunch finds it
                // already running. The check looks for each entry anywhere in the input.
                if (buyerChatSensitiveWordsResponse != null) {
                    String textTip = nativeLiveInputChat.getText().toString();
                    boolean hasSensitiveWord = false;
                    for (String word : buyerChatSensitiveWordsResponse) {
                        // For example, with the list ["abc"], the text "xabcx" sets the flag,
                        // shows the toast and sends nothing. The loop still visits the remaining
                        // words, but the result cannot change once it is true.
                        hasSensitiveWord = hasSensitiveWord || textTip.contains(word);
                    }
                    if (hasSensitiveWord) {
                        ToastUtils.showShortToast(mContext, "输入的内容包含敏感词，请修改后重试");
                    } else {
                        // The message goes out through the SDK's "chat:send" event. The field is
                        // cleared only in the success callback, so after a failure the draft stays
                        // for another try.
                        mHtSdk.emit("chat:send", textTip, new Callback() {
                            @Override
                            public void success(Object o) {
                                nativeLiveInputChat.setText("");
                            }

                            @Override
                            public void failed(String s) {

                            }
                        });
                    }
                }
            }
        });

        //商品列表
        nativeLiveWaitProductData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNativeLiveProductListPopupWindow();
            }
        });

        //店铺页面
        nativeLiveWaitGoStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyerZhuboInfoResponse != null) {
                    Routers.open(buyerZhuboInfoResponse.getShopUrl(), mContext);
                }
            }
        });

        //分享
        nativeLiveWaitShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getShareInfo(liveId);
            }
        });

        //查看店铺
        nativeLiveOverGoStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyerZhuboInfoResponse != null) {
                    Routers.open(buyerZhuboInfoResponse.getShopUrl(), mContext);
                }
            }
        });

        //开播提醒
        nativeLiveWaitBroadcastReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyerZhuboInfoResponse == null) {
                    return;
                }
                // Status 0 sends 1 to set the reminder, anything else sends 0 to cancel.
                // showStartTipSet then flips the stored status locally instead of re-fetching.
                if (buyerZhuboInfoResponse.getStartTipStatus() == 0) {
                    mPresenter.getStartTipSet(liveId, 1);
                } else {
                    mPresenter.getStartTipSet(liveId, 0);
                }
            }
        });

        //点赞
        nativeLiveLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like only starts the local floating-heart animation. No request is made here.
                nativeLiveLikesView.addFavor();
            }
        });

        //来了消息
        mHtSdk.on("member:join:other", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // Join notices are ignored without a payload or when the live is not running.
                if (null == args || args.length == 0) {
                    return;
                }

                if (null != memberFollowAnimManager && isLiving) {
                    Observable.just(args).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object[]>() {
                        @Override
                        public void call(Object[] objects) {
                            for (Object o : args) {
                                JSONObject jsonObject = (JSONObject) o;
                                if (jsonObject != null) {
                                    MemberBroadCastData broadCastData = JsonUtil.transferSignEntiy(jsonObject);
                                    // The nickname gets the suffix "来了", so "Amy" shows "Amy来了" on
                                    // the join banner.
                                    memberJoinAnimManager.memberJoin(broadCastData.getNickname() + "来了");
                                }
                            }
                        }
                    });
                }
            }
        });

        // This listener is registered on HtSdk.getInstance(), the same singleton held in mHtSdk. A
        // non-empty announcement shows the marquee, while null or empty content clears and hides
        // it.
        HtSdk.getInstance().setHtDispatchRollAnnounceListener(new HtDispatchRollAnnounceListener() {
            @Override
            public void receiveRollAnnounce(RollEntity rollEntity) {
                if (rollEntity != null && !TextUtils.isEmpty(rollEntity.getContent())) {
                    nativeLiveNoticeTip.setText(rollEntity.getContent());
                    nativeLiveNoticeTipAll.setVisibility(View.VISIBLE);
                } else {
                    nativeLiveNoticeTip.setText("");
                    nativeLiveNoticeTipAll.setVisibility(View.GONE);
                }
            }
        });

        //滚动通知
        nativeLiveNoticeTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the current text. The next announcement with content makes
                // the marquee visible again.
                nativeLiveNoticeTip.setText("");
                nativeLiveNoticeTipAll.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        //实例化传过来的参数
        this.liveId = extras.getString("liveID");
        // The "liveID" extra is required, because doAction calls liveId.equals. The cover is
        // loaded at once into the background view, which uses the same drawable as placeholder and
        // as error image.
        this.liveCover = extras.getString("liveCover");
        this.liveName = extras.getString("liveName");
        this.liveMessage = extras.getString("liveMessage");

        //提前显示图
        ImageHelper.loadImage(mContext, liveCover, nativeLiveBackground, R.drawable.bg_native_live, R.drawable.bg_native_live);

    }

    @Override
    protected void doAction() {
        // "-1" shows the fail layout with no presenter calls, so anchor info and product count are
        // never filled. Otherwise three requests go out, and their answers may arrive in any order
        // relative to onLaunch, which is why the show callbacks also write into the preview views.
        if (!liveId.equals("-1")) {
            mPresenter.getBuyerZhuboInfo(Integer.parseInt(liveId));
            mPresenter.getBuyerProdList(Integer.parseInt(liveId));
            mPresenter.getBuyerIntroducingProd(liveId);
        } else {
            initFailLayoutState(TextUtils.isEmpty(liveMessage) ? "直播不存在" : liveMessage);
        }

    }

    @Override
    protected void onRestart() {
        // After returning to the activity the SDK is resumed and anchor info is fetched again, so
        // the follow button and reminder label show the server's current state.
        super.onRestart();
        //打开
        mHtSdk.onResume();
        //刷新主播信息
        mPresenter.getBuyerZhuboInfo(Integer.parseInt(liveId));
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停
        mHtSdk.onPause();
    }

    @Override
    protected void onDestroy() {
        //释放各个消息动画
        memberPurchasingAnimManager.release();
        memberFollowAnimManager.release();
        memberJoinAnimManager.release();
        //销毁
        mHtSdk.release();
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showBuyerZhuboInfo(BuyerZhuboInfoResponse buyerZhuboInfoResponse) {
        // The field is stored first so the click handlers that wait for it start working.
        // getShopName must not be null.
        this.buyerZhuboInfoResponse = buyerZhuboInfoResponse;

        ImageHelper.loadImage(mContext, buyerZhuboInfoResponse.getShopHeadPicUrl(), nativeLiveHeadPortrait);
        // Names longer than six characters are cut. "ABCDEFGH" shows "ABCDEF...", while a
        // six-character name is shown whole.
        if (buyerZhuboInfoResponse.getShopName().length() > 6) {
            nativeLiveTitle.setText(buyerZhuboInfoResponse.getShopName().substring(0, 6) + "...");
        } else {
            nativeLiveTitle.setText(buyerZhuboInfoResponse.getShopName());
        }

        // A followed shop hides the follow button entirely. After an unfollow, the re-fetch in
        // showFocusList brings it back with the text "关注".
        if (buyerZhuboInfoResponse.getFollowStatus() == 1) {//关注按钮
            nativeLiveFollow.setVisibility(View.GONE);
        } else {
            nativeLiveFollow.setText("关注");
            nativeLiveFollow.setVisibility(View.VISIBLE);
        }

        // The preview screen may already be up, shown by onLaunch before this answer came.
        nativeLiveWaitTime.setText("开播时间：" + buyerZhuboInfoResponse.getStartTime());
        if (buyerZhuboInfoResponse.getStartTipStatus() == 1) {//开播提醒
            nativeLiveWaitBroadcastReminder.setText("已设提醒");
        } else {
            nativeLiveWaitBroadcastReminder.setText("开播提醒");
        }
    }

    //关注/取消关注
    @Override
    public void showFocusList(String type) {
        // The anchor info is re-fetched, and that is the only thing that refreshes the button and
        // followStatus. The toast depends only on the type string.
        mPresenter.getBuyerZhuboInfo(Integer.parseInt(liveId));
        if (type.equals("1")) {//关注成功
            ToastUtils.showShortToast(this, "关注成功");
        } else {//取消成功
            ToastUtils.showShortToast(this, "取消成功");
        }
    }

    //商品列表
    @Override
    public void showBuyerProdList(ProdsPageData<BuyerProdListData> buyerProdListDataProdsPageData) {
        // getProds must not be null. The count is kept for the preview screen and for the first
        // creation of the product popup, and set on the preview screen too, which onLaunch may
        // have shown before this answer came.
        buyerProdListSize = buyerProdListDataProdsPageData.getProds().size();
        // For example, 3 products show "3" and an empty list shows "0".
        if (buyerProdListSize > 0) {
            nativeLiveProductDataNum.setText(String.valueOf(buyerProdListSize));
        } else {
            nativeLiveProductDataNum.setText("0");
        }
        // The preview counter copies the live counter's text, so both always start from the same
        // number.
        nativeLiveWaitProductDataNum.setText(nativeLiveProductDataNum.getText());
    }

    //分享
    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult) {
        // ShareInfoResult is mapped field by field, with link becoming titleUrl, content becoming
        // text and pic becoming imageUrl. The bottom sheet is then shown through the support
        // fragment manager.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareInfoResult.getTitle());
        shareInfo.setTitleUrl(shareInfoResult.getLink());
        shareInfo.setText(shareInfoResult.getContent());
        shareInfo.setImageUrl(shareInfoResult.getPic());
        ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
    }

    //敏感词
    @Override
    public void showChatSensitiveWords(String[] buyerChatSensitiveWordsResponse) {
        // Each answer replaces the previous list entirely. The list cannot be resized later.
        this.buyerChatSensitiveWordsResponse = Arrays.asList(buyerChatSensitiveWordsResponse);
    }

    @Override
    public void showStartTipSet() {
        // The status is flipped locally after the server accepts the change, so 0 becomes 1 with
        // "设置成功" and anything else becomes 0 with "取消成功". The label below is then derived from the
        // new value, so 1 shows "已设提醒".
        if (buyerZhuboInfoResponse.getStartTipStatus() == 0) {//开播提醒
            buyerZhuboInfoResponse.setStartTipStatus(1);
            ToastUtils.showShortToast(mContext, "设置成功");
        } else {
            buyerZhuboInfoResponse.setStartTipStatus(0);
            ToastUtils.showShortToast(mContext, "取消成功");
        }

        if (buyerZhuboInfoResponse.getStartTipStatus() == 1) {
            nativeLiveWaitBroadcastReminder.setText("已设提醒");
        } else {
            nativeLiveWaitBroadcastReminder.setText("开播提醒");
        }
    }

    @Override
    public void showBuyerIntroducingProd(final IntroducingProdResponse introducingProdResponse) {
        // A response without a product changes nothing, so the card keeps whatever visibility it
        // had.
        if (introducingProdResponse.getProd() != null) {
            nativeLiveLivingProductAll.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, introducingProdResponse.getProd().getPicUrl(), nativeLiveLivingProductImage);
            // The description is wrapped in a red font tag and followed by two spaces and the
            // name. Html.fromHtml turns this into styled text, with the description in red ahead
            // of the name.
            String date = "<font color='#DF3057'>" + introducingProdResponse.getProd().getDesc() + "</font>  " + introducingProdResponse.getProd().getName();
            nativeLiveLivingProductName.setText(Html.fromHtml(date));
            // The unit sign and price are joined without a separator, so "¥" and "9.9" give
            // "¥9.9".
            nativeLiveLivingProductPrice.setText(String.format("%s%s", introducingProdResponse.getProd().getPriceUnitSign(), introducingProdResponse.getProd().getPrice()));
            // The button and the whole card both open the product's app link. Their listeners
            // capture this response, so a later showBuyerIntroducingProd replaces them.
            nativeLiveLivingProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(introducingProdResponse.getProd().getLinkApp(), mContext);
                }
            });
            nativeLiveLivingProductAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(introducingProdResponse.getProd().getLinkApp(), mContext);
                }
            });
        }
    }

    @Override
    public void receiveChatMessage(ChatEntity chatEntity) {
        if (chatEntity != null) {
            // After the add, the list scrolls to index count - 1. With 5 messages it scrolls to
            // index 4, keeping the newest message in view.
            nativeLiveChatAdapter.add(chatEntity);
            ((LinearLayoutManager) nativeLiveChatList.getLayoutManager()).scrollToPositionWithOffset(nativeLiveChatAdapter.getItemCount() - 1, Integer.MIN_VALUE);
        }
    }

    //START-LiveInListener
    @Override
    public void onLaunch() {
        // Each launch first sends the "live_on_enter" event with the live id. The layout is then
        // chosen from the SDK's initial status string, and an unknown status only clears isLiving
        // and leaves the current layout as it is.
        if (null != mHtSdk) {
            Map<String, String> value = new HashMap<>();
            value.put("liveid", liveId);
            AnalyticsManager.onEvent(mContext, "live_on_enter", value);
            if ("stop".equals(mHtSdk.getInitLiveStatus())) {
                Log.i("TAG===", "直播已结束");
                isLiving = false;
                // The preview screen takes its start time and reminder status from
                // buyerZhuboInfoResponse if it is set, and showBuyerZhuboInfo fills them later.
                initOverLayoutState();
            } else if ("start".equals(mHtSdk.getInitLiveStatus())) {
                Log.i("TAG===", "直播已开始");
                isLiving = true;
                initLivingLayoutState();
                //获取敏感词
                mPresenter.getChatSensitiveWords();
            } else if ("wait".equals(mHtSdk.getInitLiveStatus())) {
                Log.i("TAG===", "直播未开始");
                isLiving = false;
                initWaitLayoutState();
            } else {
                isLiving = false;
            }
        }
    }

    @Override
    public void onInitFail(String s) {
        // An SDK init failure closes the screen, and onDestroy still runs its releases.
        Log.i("TAG===", "初始化失败");
        isLiving = false;
        finish();
    }

    @Override
    public void onLiveStart() {
        Log.i("TAG===", "直播开始");
        // This runs whenever the SDK reports a start, including after a wait screen. It switches
        // to the living layout, sends "live_on_success" and fetches the sensitive word list again.
        isLiving = true;
        initLivingLayoutState();
        Map<String, String> value = new HashMap<>();
        value.put("liveid", liveId);
        AnalyticsManager.onEvent(mContext, "live_on_success", value);
        //获取敏感词
        mPresenter.getChatSensitiveWords();

    }

    @Override
    public void onLiveStop() {
        Log.i("TAG===", "直播结束");
        // Clearing isLiving makes the banner handlers drop later events, and the over layout
        // replaces the video.
        isLiving = false;
        initOverLayoutState();
    }

    @Override
    public void memberForceout() {
        // Forced logout is only logged, and the screen stays open.
        Log.i("TAG===", "用户被强制退出");
    }

    @Override
    public void memberKick() {
        // A kick is only logged as well, with no layout change.
        Log.i("TAG===", "用户被踢");
    }
    //END-LiveInListener

    //START-VideoConnectListener
    @Override
    public void connectVideoError(String s) {
        // Video connection errors are only logged, and no layout change follows.
        Log.i("TAG===", "链接视频失败");
    }
    //END-VideoConnectListener

    //START-HtDispatchRoomMemberNumListener
    @Override
    public void updateMemberTotal(int total) {
        // The count is formatted through the course_living_number_watch string resource with total
        // as its argument.
        nativeLiveNumberOfViewers.setText(getString(R.string.course_living_number_watch, total));
        Log.i("TAG===", "获取房间人数更新监听");
    }
    //END-HtDispatchRoomMemberNumListener

    //商品列表弹出层回调
    @Override
    public void OnItemGoStoreClick() {
        // The popup's store entry uses the same shop route as the header, and it is skipped until
        // anchor info has arrived.
        if (buyerZhuboInfoResponse != null) {
            Routers.open(buyerZhuboInfoResponse.getShopUrl(), mContext);
        }
    }

    @Override
    public void OnItemRefreshProductSizeClick(int size) {
        // The popup's size report updates only the live-screen counter. buyerProdListSize and the
        // preview counter keep their earlier values.
        nativeLiveProductDataNum.setText(String.valueOf(size));
    }

    //点击隐藏输入框
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so the keyboard can close at the start of a touch outside
        // the input bar. The event is still passed to super, so the touched view handles it as
        // usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            UtilHelpers.hideKeyboard(event, nativeLiveInputChatAll, this);
        }
        return super.dispatchTouchEvent(event);
    }

    //键盘监听
    @Override
    public void keyBoardShow(int height) {

    }

    @Override
    public void keyBoardHide(int height) {
        // When the keyboard closes, the input bar is hidden. The typed text is not cleared, so
        // reopening the bar shows the unsent draft.
        nativeLiveInputChatAll.setVisibility(View.GONE);
        nativeLiveInputChat.setFocusable(false);
        nativeLiveInputChat.setFocusableInTouchMode(true);
        nativeLiveInputChat.requestFocus();
    }


    //初始化弹出层信息
    private void initNativeLiveProductListPopupWindow() {
        // The popup is built on first use with the product count known at that moment, which is 0
        // if the product list has not answered yet. Later opens only call setShopMarket again. Its
        // height is four fifths of the screen, so a 2000-pixel screen gives 1600.
        if (nativeLiveProductListPopupWindow == null) {
            nativeLiveProductListPopupWindow = new NativeLiveProductListPopupWindow(this, Integer.parseInt(liveId), buyerProdListSize);
            nativeLiveProductListPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            nativeLiveProductListPopupWindow.setHeight(ScreenUtils.getScreenHeight(this) * 4 / 5);
            nativeLiveProductListPopupWindow.setOnItemClickListener(this);
        } else {
            nativeLiveProductListPopupWindow.setShopMarket(Integer.parseInt(liveId));
        }
        // The popup is anchored to the activity's content view at bottom center, with no offset.
        nativeLiveProductListPopupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //预告页面
    private void initWaitLayoutState() {
        // In the preview state the video is removed. The viewer count, product icon, input and
        // share use INVISIBLE so the header and bottom bar keep their sizes, and only the preview
        // panel is shown.
        nativeLiveVideoContainer.setVisibility(View.GONE);
        nativeLiveHeadAll.setVisibility(View.VISIBLE);
        nativeLiveNumberOfViewers.setVisibility(View.INVISIBLE);
        nativeLiveNoticeTipAll.setVisibility(View.GONE);
        nativeLiveLivingProductAll.setVisibility(View.GONE);
        nativeLiveFansComing.setVisibility(View.GONE);
        nativeLiveFansFollow.setVisibility(View.GONE);
        nativeLiveFansPurchasing.setVisibility(View.GONE);
        nativeLiveChatList.setVisibility(View.GONE);
        nativeLiveProductDataAll.setVisibility(View.INVISIBLE);
        nativeLiveInput.setVisibility(View.INVISIBLE);
        nativeLiveLikesAll.setVisibility(View.GONE);
        nativeLiveShare.setVisibility(View.INVISIBLE);
        nativeLiveWaitAll.setVisibility(View.VISIBLE);
        nativeLiveOverAll.setVisibility(View.GONE);
        nativeLiveBackground.setCenterImgShow(false);


        // The preview is filled from whatever has arrived so far. showBuyerZhuboInfo and
        // showBuyerProdList overwrite the same views when their answers come later.
        nativeLiveWaitName.setText(liveName);
        if (buyerZhuboInfoResponse != null) {
            nativeLiveWaitTime.setText("开播时间：" + buyerZhuboInfoResponse.getStartTime());
        }
        if (buyerProdListSize > 0) {
            nativeLiveWaitProductDataNum.setText(String.valueOf(buyerProdListSize));
        } else {
            nativeLiveWaitProductDataNum.setText("0");
        }
        if (buyerZhuboInfoResponse != null && buyerZhuboInfoResponse.getStartTipStatus() == 1) {//开播提醒
            nativeLiveWaitBroadcastReminder.setText("已设提醒");
        } else {
            nativeLiveWaitBroadcastReminder.setText("开播提醒");
        }
    }

    //直播页面
    private void initLivingLayoutState() {
        // The marquee and the product card are left alone here. They are shown and hidden only by
        // their own announcement and product events.
        nativeLiveVideoContainer.setVisibility(View.VISIBLE);
        nativeLiveHeadAll.setVisibility(View.VISIBLE);
        nativeLiveNumberOfViewers.setVisibility(View.VISIBLE);
        nativeLiveFansComing.setVisibility(View.GONE);
        nativeLiveFansFollow.setVisibility(View.GONE);
        nativeLiveFansPurchasing.setVisibility(View.GONE);
        nativeLiveChatList.setVisibility(View.VISIBLE);
        nativeLiveProductDataAll.setVisibility(View.VISIBLE);
        nativeLiveInput.setVisibility(View.VISIBLE);
        nativeLiveLikesAll.setVisibility(View.VISIBLE);
        nativeLiveShare.setVisibility(View.VISIBLE);
        nativeLiveWaitAll.setVisibility(View.GONE);
        nativeLiveOverAll.setVisibility(View.GONE);
        nativeLiveBackground.setCenterImgShow(false);
    }

    //结束页面
    private void initOverLayoutState() {
        // The over state hides every live control, turns on the background's center image and
        // shows the fixed ended text. The store button stays as it was.
        nativeLiveVideoContainer.setVisibility(View.GONE);
        nativeLiveHeadAll.setVisibility(View.VISIBLE);
        nativeLiveNumberOfViewers.setVisibility(View.INVISIBLE);
        nativeLiveNoticeTipAll.setVisibility(View.GONE);
        nativeLiveLivingProductAll.setVisibility(View.GONE);
        nativeLiveFansComing.setVisibility(View.GONE);
        nativeLiveFansFollow.setVisibility(View.GONE);
        nativeLiveFansPurchasing.setVisibility(View.GONE);
        nativeLiveChatList.setVisibility(View.GONE);
        nativeLiveProductDataAll.setVisibility(View.INVISIBLE);
        nativeLiveInput.setVisibility(View.INVISIBLE);
        nativeLiveLikesAll.setVisibility(View.GONE);
        nativeLiveShare.setVisibility(View.INVISIBLE);
        nativeLiveWaitAll.setVisibility(View.GONE);
        nativeLiveOverAll.setVisibility(View.VISIBLE);
        nativeLiveBackground.setCenterImgShow(true);
        nativeLiveOverState.setText("直播已结束");
    }

    //初始化失败
    private void initFailLayoutState(String message) {
        // The fail state is like the over state, but the header, viewer count and store button are
        // GONE as well. The caller passes in the message.
        nativeLiveVideoContainer.setVisibility(View.GONE);
        nativeLiveHeadAll.setVisibility(View.GONE);
        nativeLiveNumberOfViewers.setVisibility(View.GONE);
        nativeLiveNoticeTipAll.setVisibility(View.GONE);
        nativeLiveLivingProductAll.setVisibility(View.GONE);
        nativeLiveFansComing.setVisibility(View.GONE);
        nativeLiveFansFollow.setVisibility(View.GONE);
        nativeLiveFansPurchasing.setVisibility(View.GONE);
        nativeLiveChatList.setVisibility(View.GONE);
        nativeLiveProductDataAll.setVisibility(View.GONE);
        nativeLiveInput.setVisibility(View.GONE);
        nativeLiveLikesAll.setVisibility(View.GONE);
        nativeLiveShare.setVisibility(View.GONE);
        nativeLiveWaitAll.setVisibility(View.GONE);
        nativeLiveOverAll.setVisibility(View.VISIBLE);
        nativeLiveOverGoStore.setVisibility(View.GONE);
        nativeLiveBackground.setCenterImgShow(true);
        nativeLiveOverState.setText(message);
    }

    //点赞图片
    private Integer[] like_images = {
            R.drawable.like_heart_01,
            R.drawable.like_heart_02,
            R.drawable.like_heart_03,
            R.drawable.like_heart_04,
            R.drawable.like_heart_05,
            R.drawable.like_heart_06,
            R.drawable.like_heart_07,
            R.drawable.like_heart_08
    };

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
