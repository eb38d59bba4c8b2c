/*
 * Runs the host's side of a live broadcast: a camera preview streamed through a live presenter, a
 * start/stop toggle with a running HH:mm:ss timer, a chat list, animated banners for viewers who
 * join, follow or buy, and pop-ups for settings, definition, speed line, notices and products.
 * assignViews builds the live, member and chat presenters, registers five socket event listeners
 * and wires the banner anim managers, and onDestroy releases and unregisters them. Starting runs
 * startLive, goonStartLive, then onStartLiveSuccess and resetStartState, which is what sets
 * mIsLiving. Stopping passes through a confirm dialog, doStopLive, onStopLiveSuccess and
 * resetStopState, which uploads resources, reports the end and opens the end page with duration,
 * viewer and chat counts. The product being explained is tracked in productId, set by
 * showSellerIntroducingProd and reset to "-1" by the end-of-intro socket event or by
 * showProductIntro.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.LiveChatAdapter;
import cn.sylarel.merchants.app.store.configs.Config;
import cn.sylarel.merchants.app.store.model.response.BroadCastData;
import cn.sylarel.merchants.app.store.model.response.IntroducingProdResponse;
import cn.sylarel.merchants.app.store.model.response.MyLiveStatus;
import cn.sylarel.merchants.app.store.model.response.SellerProdListData;
import cn.sylarel.merchants.app.store.presenter.LiftLiveContract;
import cn.sylarel.merchants.app.store.presenter.LiftLivePresenter;
import cn.sylarel.merchants.app.store.uitls.JsonUtil;
import cn.sylarel.merchants.app.store.views.ChoiceProductListPopupWindow;
import cn.sylarel.merchants.app.store.views.DefAndSpeedLinePop;
import cn.sylarel.merchants.app.store.views.LiveNoticeDialog;
import cn.sylarel.merchants.app.store.views.LiveSettingPop;
import cn.sylarel.merchants.app.store.views.LivingProductListPopupWindow;
import cn.sylarel.merchants.app.store.widgets.MemberFollowAnimManager;
import cn.sylarel.merchants.app.store.widgets.MemberJoinAnimManager;
import cn.sylarel.merchants.app.store.widgets.MemberPurchasingAnimManager;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.zalrerex.cloudlivepublish.interfaces.IChat;
import com.zalrerex.cloudlivepublish.interfaces.ILive;
import com.zalrerex.cloudlivepublish.interfaces.IMember;
import com.zalrerex.cloudlivepublish.interfaces.OnDelayAndPacketLossListener;
import com.zalrerex.cloudlivepublish.model.bean.ChatBean;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.DefinitionBean;
import com.zalrerex.cloudlivepublish.model.bean.MemberInfoBean;
import com.zalrerex.cloudlivepublish.model.bean.PingBean;
import com.zalrerex.cloudlivepublish.model.bean.SpeedLine;
import com.zalrerex.cloudlivepublish.presenter.ChatPresenterImpl;
import com.zalrerex.cloudlivepublish.presenter.LivePresenterImpl;
import com.zalrerex.cloudlivepublish.presenter.MemberPresenterImpl;
import com.zalrerex.cloudlivepublish.presenter.SettingManager;
import com.zalrerex.cloudlivepublish.presenter.SocketManager;
import com.zalrerex.cloudlivepublish.vod.VODResServiceManager;
import com.zalrerex.common.utils.CommonUtils;
import com.zalrerex.common.utils.NetworkUtils;
import com.zalrerex.livepublish.event.PublishStreamListener;
import com.zalrerex.livepublish.view.AspectTextureView;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Host live-room screen; it is its own listener for the stream, chat, member, delay/packet-loss
 * and pop-up item callbacks, so each of those interfaces ends in one of the methods below.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LiftLiveActivity extends BaseActivity<LiftLivePresenter> implements LiftLiveContract.View, ILive.LiveListener, PublishStreamListener,
        IChat.UpdateChatListener, IMember.MemberListener, IMember.UpdateMemberListener, LiveSettingPop.OnItemClickListener, DefAndSpeedLinePop.OnItemClickListener
        , OnDelayAndPacketLossListener, LivingProductListPopupWindow.OnItemClickListener, ChoiceProductListPopupWindow.OnItemClickListener {
    /**
     * Extra keys: start writes the course and live status under them, and getExtras reads both
     * back as Serializable.
     */
    public static final String EXTER_COURSE = "exter_course";
    public static final String EXTER_MY_LIVE_STATUS = "exter_my_live_status";

    private AspectTextureView liftLiveVideoLayout;
    private TextView liftLiveDuration;
    private TextView liftLiveState;
    private ImageView liftLiveSetting;
    private ImageView liftLiveShare;
    private ImageView liftLiveCameraSwitch;
    private TextView liftLiveNumberViewers;
    private ImageView liftLiveProductData;
    private TextView liftLiveProductDataNum;
    private ImageView liftLiveNotice;
    private TextView liftLiveLivingStateSwitch;
    private TextView liftLiveLivingBack;
    private RecyclerView liftLiveChatList;
    private TextView liftLiveFansPurchasing;
    private TextView liftLiveFansFollow;
    private TextView liftLiveFansComing;
    private RelativeLayout liftLiveLivingProductAll;
    private ImageView liftLiveLivingProductImage;
    private TextView liftLiveLivingProductName;
    private TextView liftLiveLivingProductPrice;
    private TextView liftLiveLivingProductButton;

    /**
     * Built on the first definition-switch click and then kept; setDelayAndPacketLossView also
     * sends network text to it and skips the update while it is still null.
     */
    private DefAndSpeedLinePop defAndSpeedLinePop;

    /**
     * Drives capture and streaming on liftLiveVideoLayout; created in assignViews, and onResume,
     * onPause and onDestroy are forwarded to it.
     */
    private ILive.LivePresenter mLiveInPresenterImpl;
    //成员和聊天
    private IMember.MemberPresenter memberPresenterImpl;
    private IChat.ChatPresenter chatPresenter;

    private LiveChatAdapter liveChatAdapter;

    /**
     * mIsStart is set as soon as a start is requested, mIsLiving only once onStartLiveSuccess has
     * run resetStartState; the toggle button and the back key go by mIsLiving.
     */
    private boolean mIsLiving = false;   //是否正在直播
    private boolean mIsStart = false;   //是否开始直播
    /**
     * Copy of the live presenter's definition list, taken once in assignViews; it stays empty when
     * the presenter returns null or nothing, and is handed to DefAndSpeedLinePop when that pop is
     * first built.
     */
    private List<DefinitionBean> denifitionList = new ArrayList<>();

    /**
     * isOpen starts from the stored skin-blur setting in SettingManager; isMute changes only in
     * onToggleVoiceItem, which takes whatever toggleMute returns.
     */
    private boolean isOpen;    //美颜
    private boolean isMute;    //静音

    /**
     * Latest viewer count from onUpdateMemberNum and the running sum of new chat messages; both
     * reach the end-of-live page as strings.
     */
    private int memerTotal = 0;
    private int newChatNum = 0;

    /**
     * This member presenter receives joins and leaves, while memberPresenterImpl above receives
     * member-count updates; onDestroy destroys both.
     */
    private MemberPresenterImpl memberPresenter;
    //成员动态动画
    private MemberPurchasingAnimManager memberPurchasingAnimManager;
    private MemberFollowAnimManager memberFollowAnimManager;
    private MemberJoinAnimManager memberJoinAnimManager;

    private LiveSettingPop liveSettingPop;
    //计时器
    private long liveTime;
    /**
     * Main-thread handler on which timerRunnable reposts itself once a second.
     */
    private Handler handler = new Handler();
    private CourseBean liveCourse;
    private MyLiveStatus myLiveStatus;
    private LivingProductListPopupWindow livingProductListPopupWindow;
    /**
     * Last notice text, passed back into the notice dialog so it opens prefilled.
     */
    private String noticeContent = "";
    private ChoiceProductListPopupWindow choiceProductListPopupWindow;
    /**
     * "-1" is the value after an intro ends; it is passed to the living product list through
     * setAdapterState.
     */
    private String productId = "-1";//正在讲解的商品id
    //直播间socket监听，onDestroy时取消
    private Emitter.Listener followShopListener, toBuyProductListener, addRobotListener, startIntroProdListener, endIntroProdListener;


    /**
     * getExtras finishes the activity if either extra comes back null.
     */
    public static void start(Activity activity, CourseBean course, MyLiveStatus myLiveStatus) {
        Intent intent = new Intent(activity, LiftLiveActivity.class);
        intent.putExtra(EXTER_COURSE, course);
        intent.putExtra(EXTER_MY_LIVE_STATUS, myLiveStatus);
        activity.startActivity(intent);
    }


    @Override
    protected LiftLivePresenter initPresenter() {
        return new LiftLivePresenter();
    }

    /**
     * The window gets the keep-screen-on flag before the layout is returned; onResume and onPause
     * then switch setKeepScreenOn on the decor view as the screen comes and goes.
     */
    @Override
    protected int getLayoutResId() {
        //保持亮屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_life_live;
    }

    @Override
    protected void assignViews() {
        liftLiveVideoLayout = (AspectTextureView) findViewById(R.id.lift_live_video_layout);
        liftLiveDuration = (TextView) findViewById(R.id.lift_live_duration);
        liftLiveState = (TextView) findViewById(R.id.lift_live_state);
        liftLiveSetting = (ImageView) findViewById(R.id.lift_live_setting);
        liftLiveShare = (ImageView) findViewById(R.id.lift_live_share);
        liftLiveCameraSwitch = (ImageView) findViewById(R.id.lift_live_camera_switch);
        liftLiveNumberViewers = (TextView) findViewById(R.id.lift_live_number_viewers);
        liftLiveProductData = (ImageView) findViewById(R.id.lift_live_product_data);
        liftLiveProductDataNum = (TextView) findViewById(R.id.lift_live_product_data_num);
        liftLiveNotice = (ImageView) findViewById(R.id.lift_live_notice);
        liftLiveLivingStateSwitch = (TextView) findViewById(R.id.lift_live_Living_state_switch);
        liftLiveLivingBack = (TextView) findViewById(R.id.lift_live_Living_back);
        liftLiveChatList = (RecyclerView) findViewById(R.id.lift_live_chat_list);
        liftLiveFansPurchasing = (TextView) findViewById(R.id.lift_live_fans_purchasing);
        liftLiveFansFollow = (TextView) findViewById(R.id.lift_live_fans_follow);
        liftLiveFansComing = (TextView) findViewById(R.id.lift_live_fans_coming);
        liftLiveLivingProductAll = (RelativeLayout) findViewById(R.id.lift_live_Living_product_all);
        liftLiveLivingProductImage = (ImageView) findViewById(R.id.lift_live_Living_product_image);
        liftLiveLivingProductName = (TextView) findViewById(R.id.lift_live_Living_product_name);
        liftLiveLivingProductPrice = (TextView) findViewById(R.id.lift_live_Living_product_price);
        liftLiveLivingProductButton = (TextView) findViewById(R.id.lift_live_Living_product_button);

        // The activity is the stream, live-state and delay/packet-loss listener, so results come
        // back to onStartLiveSuccess, onStopLiveSuccess and onDelayAndPacketLoss.
        mLiveInPresenterImpl = new LivePresenterImpl(this, liftLiveVideoLayout);
        mLiveInPresenterImpl.setStreamerListener(this);
        mLiveInPresenterImpl.setLiveListener(this);
        mLiveInPresenterImpl.setDelayAndPacketLossListener(this);

        // This instance is given setFilterZhubo(false) and the join/leave listener; the second
        // instance gets only the member-count listener.
        memberPresenter = new MemberPresenterImpl();
        memberPresenter.setFilterZhubo(false);
        memberPresenter.setMemberListener(this);

        memberPresenterImpl = new MemberPresenterImpl();
        memberPresenterImpl.setUpdateMemberListener(this);

        chatPresenter = new ChatPresenterImpl();
        chatPresenter.setUpdateChatListener(this);

        memberPurchasingAnimManager = new MemberPurchasingAnimManager(liftLiveFansPurchasing);
        memberFollowAnimManager = new MemberFollowAnimManager(liftLiveFansFollow);
        memberJoinAnimManager = new MemberJoinAnimManager(liftLiveFansComing);

        // Must run after mLiveInPresenterImpl is built, because it reads that presenter's
        // definition list.
        initDenifitionList();

        // When prepare fails the activity toasts and calls finish, but the method does not return,
        // so the socket listeners and chat list below are still set up, and onDestroy still
        // releases them.
        if (!mLiveInPresenterImpl.prepare()) {
            ToastUtils.showShortToast(this, getResources().getString(R.string.course_init_fail));
            finish();
        }

        //第三方用户关注店铺
        SocketManager.getInstance().on("third:followShop", followShopListener = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                if (args != null && args.length != 0) {
                    if (memberFollowAnimManager != null) {
                        Observable.just(args).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object[]>() {
                                    @Override
                                    public void call(Object[] objects) {
                                        // Loops over the captured args, the same array as objects;
                                        // each entry is cast to JSONObject, null entries are
                                        // skipped, and the rest are turned into BroadCastData for
                                        // the banner.
                                        for (Object data : args) {
                                            JSONObject jsonObject = (JSONObject) data;
                                            if (jsonObject != null) {
                                                BroadCastData respon = JsonUtil.transferBroadCastDatay(jsonObject);
                                                memberFollowAnimManager.memberJoin(respon);
                                            }

                                        }
                                    }
                                });
                    }
                }
            }
        });

        //第三方用户直播间购买产品
        SocketManager.getInstance().on("third:toBuyProduct", toBuyProductListener = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                if (args != null && args.length != 0) {
                    if (memberPurchasingAnimManager != null) {
                        Observable.just(args).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object[]>() {
                                    @Override
                                    public void call(Object[] objects) {
                                        for (Object data : args) {
                                            JSONObject jsonObject = (JSONObject) data;
                                            if (jsonObject != null) {
                                                BroadCastData respon = JsonUtil.transferBroadCastDatay(jsonObject);
                                                memberPurchasingAnimManager.memberJoin(respon);
                                            }

                                        }
                                    }
                                });
                    }
                }
            }
        });
        //用户进入直播间
        SocketManager.getInstance().on("third:addRobot", addRobotListener = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                if (args != null && args.length != 0) {
                    if (memberJoinAnimManager != null) {
                        Observable.just(args).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object[]>() {
                                    @Override
                                    public void call(Object[] objects) {
                                        for (Object data : args) {
                                            JSONObject jsonObject = (JSONObject) data;
                                            if (jsonObject != null) {
                                                BroadCastData respon = JsonUtil.transferBroadCastDatay(jsonObject);
                                                // Unlike the follow and purchase banners, the join
                                                // banner gets only the message text from getMsg, not
                                                // the whole BroadCastData.
                                                memberJoinAnimManager.memberJoin(respon.getMsg());
                                            }

                                        }
                                    }
                                });
                    }
                }
            }
        });

        //直播间开始讲解产品

        SocketManager.getInstance().on("third:startIntroProd", startIntroProdListener = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // No thread hop here: the presenter is asked for the current product right in the
                // socket callback, and the result comes back through showSellerIntroducingProd;
                // liveCourse is read when the event arrives.
                mPresenter.getSellerIntroducingProd(liveCourse.courseId);
            }
        });
        //直播间结束讲解产品
        SocketManager.getInstance().on("third:endIntroProd", endIntroProdListener = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                Observable.just(args).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object[]>() {
                            @Override
                            public void call(Object[] objects) {
                                // Same reset as showProductIntro: productId back to "-1", the
                                // banner hidden but keeping its space, and its click handler
                                // removed.
                                productId = "-1";
                                liftLiveLivingProductAll.setVisibility(View.INVISIBLE);
                                liftLiveLivingProductButton.setOnClickListener(null);
                            }
                        });
            }
        });

        isOpen = SettingManager.isOpenSkinBlurFunction();
        liveChatAdapter = new LiveChatAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps short chat lists filled from the bottom, as a chat reads.
        linearLayoutManager.setStackFromEnd(true);
        liftLiveChatList.setLayoutManager(linearLayoutManager);
        liftLiveChatList.setAdapter(liveChatAdapter);

    }

    @Override
    protected void registerListeners() {
        //返回
        liftLiveLivingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        liftLiveLivingStateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes by mIsLiving, so between a start request and its success report a second
                // tap calls startLive again rather than stopLive.
                if (mIsLiving) {    //直播结束
                    stopLive();
                } else {        //直播开始
                    startLive();
                }
            }
        });
        //相机切换
        liftLiveCameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLiveInPresenterImpl.swapCamera();
            }
        });
        //直播分享
        liftLiveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "live_livestudio");
                mPresenter.getShareInfo(liveCourse.courseId);
            }
        });
        //设置
        liftLiveSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop is built once; each show passes the current isOpen and isMute so its
                // items match the latest toggles.
                if (liveSettingPop == null) {
                    liveSettingPop = new LiveSettingPop(LiftLiveActivity.this);
                    liveSettingPop.setOnItemClickListener(LiftLiveActivity.this);
                }
                AnalyticsManager.onEvent(mContext,"live_hoststudio_setting");
                liveSettingPop.show(liftLiveSetting, isOpen, isMute);
            }
        });

        //产品集合页面
        liftLiveProductData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLivingProductListPopupWindow();
            }
        });
        //发布公告
        liftLiveNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveNoticeDialog liveNoticeDialog = LiveNoticeDialog.getInstance();
                // The listener stores the text before sending it, so the next time the dialog
                // opens it is prefilled with that text whatever the publish result.
                liveNoticeDialog.setListener(new LiveNoticeDialog.ItemOnClickListener() {
                    @Override
                    public void IssueNotice(String content) {
                        noticeContent = content;
                        mPresenter.getIssueNotice(liveCourse.courseId, noticeContent);
                    }
                }, noticeContent);
                liveNoticeDialog.show(getFragmentManager(), "issueNotice");
            }
        });
    }

    /**
     * The living list window is built once and reused, four fifths of the screen tall (1920 px
     * gives 1536). Dropping the choice window reference makes the next add-product click build a
     * new one with the fresh list, because initChoiceProductListPopupWindow only builds when that
     * field is null.
     */
    private void initLivingProductListPopupWindow() {
        if (livingProductListPopupWindow == null) {
            livingProductListPopupWindow = new LivingProductListPopupWindow(LiftLiveActivity.this, liveCourse.courseId, myLiveStatus.getProdCount());
            livingProductListPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            livingProductListPopupWindow.setHeight(ScreenUtils.getScreenHeight(LiftLiveActivity.this) * 4 / 5);
            livingProductListPopupWindow.setOnItemClickListener(this);
        }
        if (choiceProductListPopupWindow != null) {
            choiceProductListPopupWindow = null;
        }
        livingProductListPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Runs after showing, so the list can mark the product in productId, or none when it is
        // "-1".
        livingProductListPopupWindow.setAdapterState(productId);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void getExtras(Bundle extras) {
        // If either extra is missing finish is called, yet the method goes on; the count falls
        // back to "0" so a null status does not throw here.
        liveCourse = (CourseBean) extras.getSerializable(EXTER_COURSE);
        myLiveStatus = (MyLiveStatus) extras.getSerializable(EXTER_MY_LIVE_STATUS);
        if (liveCourse == null || myLiveStatus == null) {
            finish();
        }
        // Writes to liftLiveProductDataNum, so views must already be assigned when extras are
        // read.
        liftLiveProductDataNum.setText(myLiveStatus == null ? "0" : String.valueOf(myLiveStatus.getProdCount()));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLiveInPresenterImpl != null) {
            mLiveInPresenterImpl.onResume();
        }
        getWindow().getDecorView().getRootView().setKeepScreenOn(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().getDecorView().getRootView().setKeepScreenOn(false);
        if (mLiveInPresenterImpl != null) {
            mLiveInPresenterImpl.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first so no tick updates views during teardown.
        handler.removeCallbacks(timerRunnable);
        memberPurchasingAnimManager.release();
        memberFollowAnimManager.release();
        memberJoinAnimManager.release();
        // The listeners assignViews put on the shared socket, the member presenters' among them,
        // come off before the live presenter's onDestroy destroys that socket.
        SocketManager.getInstance().off("third:followShop", followShopListener);
        SocketManager.getInstance().off("third:toBuyProduct", toBuyProductListener);
        SocketManager.getInstance().off("third:addRobot", addRobotListener);
        SocketManager.getInstance().off("third:startIntroProd", startIntroProdListener);
        SocketManager.getInstance().off("third:endIntroProd", endIntroProdListener);
        memberPresenter.destroy();
        memberPresenterImpl.destroy();
        // The live presenter's onDestroy runs only when prepare() returns true at this point.
        if (mLiveInPresenterImpl != null && mLiveInPresenterImpl.prepare()) {
            mLiveInPresenterImpl.onDestroy();
        }
        if (chatPresenter != null) {
            chatPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While live the back key only shows a toast, and the back view is hidden too, so ending a
        // broadcast always goes through the stop confirm dialog.
        if (mIsLiving) {
            if (!isFinishing() && !isDestroyed()) {
                ToastUtils.showShortToast(this, R.string.course_living_not_exit);
            }
        } else {
            finish();
        }
    }


    /**
     * 初始化清晰度列表
     */
    private void initDenifitionList() {
        List<DefinitionBean> definitionList = mLiveInPresenterImpl.getDefinitionList();
        if (definitionList == null || definitionList.isEmpty()) return;
        denifitionList.addAll(definitionList);
    }

    private List<SpeedLine> getSpeedLineList() {
        // Empty list when there is no live presenter; otherwise fetched again on every definition
        // pop-up show, unlike the definition list.
        if (mLiveInPresenterImpl == null) return new ArrayList<>();
        return mLiveInPresenterImpl.getSpeedLineList();
    }

    //直播相关
    private void startLive() {
        // Refuses to start when free SD card space is below Config.minAvailMemorySize, in whatever
        // unit CommonUtils reports.
        if (CommonUtils.getSDCardAvailSize() < Config.minAvailMemorySize) {
            ToastUtils.showShortToast(LiftLiveActivity.this, R.string.course_no_enough_cache);
            return;
        }
        goonStartLive();
    }

    public void goonStartLive() {
        // Set before the presenter starts, so resetStartState, called from onStartLiveSuccess,
        // sees it and switches the UI; VOD resource tasks are paused before streaming.
        mIsStart = true;
        VODResServiceManager.pauseAll();
        mLiveInPresenterImpl.startLive();
    }

    public void stopLive() {
        // The negative button has no listener and only dismisses; nothing is stopped unless the
        // positive button is pressed.
        new AlertDialog.Builder(this).setTitle(R.string.course_exit_live).setPositiveButton("确定关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doStopLive();
            }
        }).setNegativeButton("取消关闭", null).show();
    }

    public void doStopLive() {
        mLiveInPresenterImpl.stopLive();
    }

    public void resetStartState() {
        // Acts only after goonStartLive set mIsStart, so a start success with no pending request
        // leaves the UI as it is.
        if (mIsStart) {
            liftLiveState.setText(R.string.course_living);
            liftLiveLivingBack.setVisibility(View.GONE);
            liftLiveLivingStateSwitch.setBackgroundResource(R.drawable.background_end_living);
            liftLiveLivingStateSwitch.setText(R.string.course_end_live);
            liftLiveLivingStateSwitch.setTextColor(getResources().getColor(R.color.color_FF4463));
            startTimer();
            mIsLiving = true;
        }
    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        // Trace: epoch 0 minus 8 hours gives liveTime = -28,800,000 ms; DateFormat formats in the
        // device's time zone, so in a zone 8 hours ahead of UTC the display begins at 00:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.add(Calendar.HOUR_OF_DAY, -8);
        liveTime = calendar.getTime().getTime();
        // Removing before posting means repeated starts never leave two runnables ticking, which
        // would advance the clock two seconds per second.
        handler.removeCallbacks(timerRunnable);
        handler.post(timerRunnable);
    }

    public void resetStopState() {
        handler.removeCallbacks(timerRunnable);
        // Order matters: resources upload and the end is reported, then the end page gets the
        // duration text before anything resets it; afterwards the UI goes back to the prepare
        // state and both flags are cleared.
        toUploadCourseRes();  //如果直播正常结束，直播后资源自动上传
        mPresenter.getSellerLiveEnd(liveCourse.courseId);
        //跳转直播结束页展示直播统计
        EndLiveInitLivingMessageActivity.start(this, myLiveStatus, liftLiveDuration.getText().toString(), String.valueOf(memerTotal), String.valueOf(newChatNum));
        liftLiveState.setText(R.string.course_prepare);
        liftLiveLivingBack.setVisibility(View.VISIBLE);
        liftLiveLivingStateSwitch.setBackgroundResource(R.drawable.background_begin_living);
        liftLiveLivingStateSwitch.setText(R.string.course_start_live);
        liftLiveLivingStateSwitch.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        mIsLiving = false;
        mIsStart = false;
    }

    @Override
    public void onStartLiveSuccess() {
        resetStartState();
        // The server is told of the start only after the stream reports success and the UI has
        // switched.
        mPresenter.getSellerLiveStart(liveCourse.courseId);
    }

    @Override
    public void onStopLiveSuccess() {
        resetStopState();
    }

    @Override
    public void onStartLiveFail(String message) {
        // Only a toast; no flag or view is changed on a failed start or stop.
        ToastUtils.showShortToast(this, message);
    }

    @Override
    public void onStopLiveFail(String message) {
        ToastUtils.showShortToast(this, message);
    }

    //直播相关监听
    @Override
    public void onStreamOpenSuccess() {

    }

    @Override
    public void onStreamOpenFail() {

    }

    @Override
    public void onStreamReconnecting() {

    }

    @Override
    public void onStreamReconnectSuccess() {

    }

    @Override
    public void onStreamReconnectFail() {

    }

    @Override
    public void onStreamWritFail() {

    }

    @Override
    public void onStreamCloseSuccess() {

    }

    @Override
    public void onStreamCloseFail() {

    }

    @Override
    public void onUpdateChatList(List<ChatBean> list, int totalNumber) {
        // Adds the messages new in this update; the list itself keeps only the last 100.
        // This count goes to the end-of-live page as the chat figure.
        if (list == null || list.isEmpty()) return;
        // Counted only when the list is non-empty, so an update with an empty list adds nothing
        // even if totalNumber is positive.
        newChatNum += totalNumber;
        if (liftLiveChatList != null) {
            // replaceAll puts the given list in place of the adapter's contents, then the view
            // scrolls to the last index, e.g. 30 messages go to position 29.
            liveChatAdapter.replaceAll(list);
            LinearLayoutManager layoutManager = (LinearLayoutManager) liftLiveChatList.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(list.size() - 1, Integer.MIN_VALUE);
        }
    }

    @Override
    public void onUpdateMemberList(List<MemberInfoBean> list) {

    }

    @Override
    public void onMemerTotal(int totalNumber) {

    }

    @Override
    public void onMemberJoin(MemberInfoBean memberInfoBean) {
        //播放消息
        if (memberJoinAnimManager != null && memberInfoBean != null) {
            // Joins whose role is "spadmin" get no banner; others show the nickname followed by
            // "来了".
            if (!TextUtils.equals(memberInfoBean.role, "spadmin")) {
                memberJoinAnimManager.memberJoin(memberInfoBean.nickname + "来了");
            }
        }
    }

    @Override
    public void onMemberLeave(MemberInfoBean memberInfoBean) {
    }

    @Override
    public void onUpdateMemberNum(int numUsers) {
        // Stored for the end-of-live page as well as shown through the formatted viewer string.
        memerTotal = numUsers;
        liftLiveNumberViewers.setText(getString(R.string.course_living_watch_number, numUsers));
    }

    @Override
    public void onKickZhubo() {

    }

    // 直播设置相关接口
    @Override
    public void onSkinBlurItem() {
        // The local flag flips first and is then pushed, so the settings pop shows the new state
        // on its next show.
        isOpen = !isOpen;
        mLiveInPresenterImpl.setSkinBlur(isOpen);
    }

    @Override
    public void onSwitchDefinitionItem() {
        // The pop keeps the definition list it was built with; speed lines are fetched afresh on
        // each show.
        if (defAndSpeedLinePop == null) {
            defAndSpeedLinePop = new DefAndSpeedLinePop(this, denifitionList);
            defAndSpeedLinePop.setOnItemClickListener(this);
        }
        defAndSpeedLinePop.show(findViewById(android.R.id.content), getSpeedLineList());
    }

    @Override
    public void onToggleVoiceItem() {
        // The presenter owns the mute state; the flag just mirrors what toggleMute returns.
        isMute = mLiveInPresenterImpl.toggleMute();
    }

    // 清晰度切换接口
    @Override
    public void onDinifitionItem(String item) {
        setDefinition(item);
    }

    // 加速线路切换接口
    @Override
    public void onSpeedLineItem(SpeedLine item) {
        changeSpeedLine(item);
    }

    private void setDefinition(String definition) {
        if (mLiveInPresenterImpl == null) return;
        // A false return from the presenter only toasts; nothing else is rolled back here.
        if (!mLiveInPresenterImpl.setDefinition(definition))
            ToastUtils.showShortToast(this, "清晰度切換失败");
    }

    private void changeSpeedLine(SpeedLine speedLine) {
        if (mLiveInPresenterImpl != null) {
            // onSuccess leaves the pop's choice as it is; onFail resets the pop's speed-line
            // choice, if the pop exists, and toasts.
            mLiveInPresenterImpl.setSpeedLine(speedLine, new com.zalrerex.cloudlivepublish.interfaces.Callback() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (defAndSpeedLinePop != null)
                        defAndSpeedLinePop.resetSpeedLine();
                    ToastUtils.showShortToast(LiftLiveActivity.this, "加速线路切换失败");
                }
            });
        }
    }

    /**
     * 直播结束后，开启自动上传且为wifi时上传课程资源
     */
    public void toUploadCourseRes() {
        // Returns quietly with no course id, with connectivity status 0, or with auto-upload off;
        // only status 1 starts an upload.
        if (TextUtils.isEmpty(liveCourse.courseId)) return;
        int netType = NetworkUtils.getConnectivityStatus(this);
        if (netType == 0) {
            return;
        }
        if (SettingManager.isOpenUploadAutoFunction()) {
            //如果自动上传设置是打开状态;
            //并且为wifi则自动上传
            if (netType == 1) {
                VODResServiceManager.upload(liveCourse.courseId);
            }
        }
    }

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts before updating, so it ticks every second until removeCallbacks in
            // startTimer, resetStopState or onDestroy; the first run comes right away from
            // startTimer and adds 1000 before display, so the first shown time is one second past
            // the start.
            handler.postDelayed(timerRunnable, 1000);
            liveTime += 1000;
            liftLiveDuration.setText(DateFormat.format("HH:mm:ss", liveTime));
        }
    };

    @Override
    public void onDelayAndPacketLoss(PingBean pingbean) {
        setDelayAndPacketLossView(pingbean);
    }

    private void setDelayAndPacketLossView(PingBean pingbean) {
        String sequence = "";

        // With status 0 the text is the offline label and pingbean is not read.
        boolean isOffLine = NetworkUtils.getConnectivityStatus(this) == 0;
        if (isOffLine) {
            sequence = "已离线";
        } else {
            // Loss fraction to whole percent by truncation, e.g. 0.125 gives 12.5, then 12, shown
            // as "丢包率:12%"; the doubled %% prints one percent sign.
            int packetLoss = (int) (pingbean.getPacketLoss() * 100);
            sequence = String.format("延迟:%dms 丢包率:%d%%", pingbean.getAvgRTT(), packetLoss);
        }

        if (defAndSpeedLinePop != null) {
            defAndSpeedLinePop.updateNet(sequence);
        }
    }

    @Override
    public void showShareDialog(ShareInfoResult result) {
        // Maps the server share result field by field (title, link, content, picture) into
        // ShareInfo for the bottom sheet.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(result.getTitle());
        shareInfo.setTitleUrl(result.getLink());
        shareInfo.setText(result.getContent());
        shareInfo.setImageUrl(result.getPic());
        ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
    }

    @Override
    public void showIssueNotice() {
        ToastUtils.showShortToast(mActivity, "发布成功");
    }

    @Override
    public void showSellerIntroducingProd(final IntroducingProdResponse response) {
        // A response with no product is ignored and leaves the banner as it was.
        if (response.getProd() != null) {
            productId = response.getProd().getId();
            ImageHelper.loadImage(mContext, response.getProd().getPicUrl(), liftLiveLivingProductImage);
            liftLiveLivingProductName.setText(response.getProd().getName());
            liftLiveLivingProductPrice.setText(String.format("%s%s", response.getProd().getPriceUnitSign(), response.getProd().getPrice()));
            liftLiveLivingProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the product id captured from this response, with -1 and 2 as they
                    // stand; success comes back through showProductIntro.
                    mPresenter.getProductIntro(liveCourse.courseId, response.getProd().getId(), -1, 2);
                }
            });
            liftLiveLivingProductAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProductIntro() {
        // Clears the banner the same way as the end-of-intro socket event, plus a toast.
        productId = "-1";
        ToastUtils.showShortToast(mContext, "已结束讲解~");
        liftLiveLivingProductAll.setVisibility(View.INVISIBLE);
        liftLiveLivingProductButton.setOnClickListener(null);
    }

    @Override
    public void OnItemAddProductClick(List<SellerProdListData> list) {
        initChoiceProductListPopupWindow(list);
    }

    @Override
    public void OnItemBackLivingProductClick() {
        initLivingProductListPopupWindow();
    }

    @Override
    public void OnItemRefreshProductSizeClick(int productSize) {
        // Updates the count badge, then shows the living product list again.
        liftLiveProductDataNum.setText(String.valueOf(productSize));
        initLivingProductListPopupWindow();
    }

    private void initChoiceProductListPopupWindow(List<SellerProdListData> list) {
        if (choiceProductListPopupWindow == null) {
            choiceProductListPopupWindow = new ChoiceProductListPopupWindow(LiftLiveActivity.this, list, liveCourse.courseId);
            choiceProductListPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            choiceProductListPopupWindow.setHeight(ScreenUtils.getScreenHeight(LiftLiveActivity.this) * 4 / 5);
            choiceProductListPopupWindow.setOnItemClickListener(this);
        }
        if (livingProductListPopupWindow != null) {
            livingProductListPopupWindow = null;
        }
        // The choice window is reused if it exists, so a list passed on a later call is ignored
        // until the living window drops the reference.
        choiceProductListPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
