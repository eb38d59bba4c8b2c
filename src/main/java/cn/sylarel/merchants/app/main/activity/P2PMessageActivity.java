/*
 * Runs the one-to-one chat screen on top of the UI kit's P2P chat activity, adding product and
 * order cards, local auto-replies, a top notice, a buyer-footprint strip and warning tips. The
 * static start methods put the peer account and optional product, shop, order and auto-message
 * keys into the launch intent. onCreate registers for EventBus and starts the notice and history
 * requests, but the requests that depend on the session wait for the message fragment's init
 * callback. That callback hands over the message list panel, which later methods use to show
 * messages locally. A send listener checks each outgoing message and may add a tip for new users
 * or for sensitive words. onDestroy cancels the pending requests and removes the listeners.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.model.SharedPreferencesManagerKey;
import cn.sylarel.lib.base.model.response.AutoReplySendData;
import cn.sylarel.lib.base.model.response.ListImData;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.UserIMInfo;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.widgets.MarqueeTextView;
import cn.sylarel.lib.nim.NimManager;
import cn.sylarel.lib.nim.attach.ReceiveProductAttachment;
import cn.sylarel.lib.nim.attach.SendAutoReplyAttachment;
import cn.sylarel.lib.nim.attach.SendOrderAttachment;
import cn.sylarel.lib.nim.event.NimDialogTakeOrderEvent;
import cn.sylarel.lib.nim.event.NimDialogTakeProductEvent;
import cn.sylarel.lib.nim.event.NimSendMessageEvent;
import cn.sylarel.merchants.app.main.adapter.ShopOrderRecyclerAdapter;
import cn.sylarel.merchants.app.main.dialog.TakeOrderNimBottomDialog;
import cn.sylarel.merchants.app.main.dialog.TakeProductNimBottomDialog;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.P2PMsgTipResponse;
import cn.sylarel.merchants.app.main.model.response.ShopOrderProductResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.netease.nim.R;
import com.netease.nim.uikit.http.PreferencesUtils;
import com.netease.nim.uikit.model.OrderCard;
import com.netease.nim.uikit.model.OrderCardCallback;
import com.netease.nim.uikit.model.ProductCard;
import com.netease.nim.uikit.model.ProductCardCallback;
import com.netease.nim.uikit.model.event.AuthenticationJumpEvent;
import com.netease.nim.uikit.model.event.CertificationPromptEvent;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 单聊界面
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class P2PMessageActivity extends com.netease.nim.uikit.session.activity.P2PMessageActivity implements NimManager.ObserveOnlineStatusOnclick {

    /**
     * Holds every network request started here so that onDestroy can cancel them all at once.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Peer profile from getChatUser; null until that request returns. The toolbar menu and the
     * store icon read it.
     */
    private UserIMInfo mUserIMInfo = null;
    /**
     * Phrases checked by substring match against outgoing text; the first match in list order
     * triggers a single sensitive-word tip.
     */
    private List<String> sensitiveWords = Arrays.asList("电联", "手机号", "电话", "微信", "威信", "wx", "WX", "WeChat", "qq", "QQ",
            "扣扣", "加我", "转账", "打款", "银行卡", "汇款", "银行卡账户", "账户", "支付宝", "现金", "热线");
    /**
     * Read once in onCreate from preferences and used only by checkIsNewUser, as epoch
     * milliseconds.
     */
    private long mMyAccountCreateTime;
    /**
     * True when the account is at most 30 days old. It decides whether the first outgoing message
     * gets the risk notice.
     */
    private boolean isNewUser = false;
    /**
     * Set only in the fragment's init callback. Until then the send listener and the message-list
     * event handler do nothing, because they both need it.
     */
    private MessageListPanelEx mMessageListPanelEx;
    private ImageView mIvGotoStore;
    /**
     * Peer account, filled from the intent extras in the init callback. The order entry, the
     * footprint request and the take dialogs all use it.
     */
    private String account = "";
    private MarqueeTextView mTopTip;
    /**
     * Set when the top notice is shown, so that showTopProduct can push the footprint strip below
     * the notice.
     */
    private boolean isShowTopTip = false;
    /**
     * Watches messages passing through the fragment's send path and returns early for incoming,
     * empty-text and tip messages. After those checks, a new user's first send gets the risk
     * notice. Any other send gets at most one sensitive-word tip.
     */
    private MessageFragment.SendMsgListener sendMsgListener = new MessageFragment.SendMsgListener() {
        @Override
        public void onEvent(IMMessage imMessage) {
            Log.d("P2PMessageActivity", "onEvent: 发出消息监听");
            if (imMessage == null) {
                return;
            }
            // Incoming messages are compared by enum value and ignored, because only the local
            // user's own text needs checking.
            if (imMessage.getDirect().getValue() == MsgDirectionEnum.In.getValue()) {
                return;
            }
            // Both tips are shown through the panel, so nothing can be done before the fragment
            // has finished initialising.
            if (mMessageListPanelEx == null) {
                return;
            }
            // Messages with no text content, such as attachment-only messages, have nothing to
            // match against.
            if (TextUtils.isEmpty(imMessage.getContent())) {
                return;

            }
            // The tips this listener creates are tip-type messages. Skipping tips keeps them from
            // being checked again.
            if (MsgTypeEnum.tip.getValue() == imMessage.getMsgType().getValue()) {
                return;
            }
            // The notice replaces the sensitive-word check for this one message. Example: a new
            // user whose first text contains a listed phrase gets only the risk notice, and the
            // check starts from the second message.
            if (isNewUser && isFirstSendMessage) {
                sendNewUserNotice();
                isFirstSendMessage = false;
                return;
            }
            // The break stops after the first hit. A text with several listed phrases still yields
            // exactly one tip.
            for (String tmp : sensitiveWords) {
                if (imMessage.getContent().contains(tmp)) {
                    sendSensitiveTip(imMessage);
                    break;
                }
            }
        }
    };
    /**
     * Starts as true and is corrected later by getHasRemoteMessage. A send made before that pull
     * returns is treated as the first one.
     */
    private boolean isFirstSendMessage = true;

    /**
     * 启动单聊
     *
     * @param context
     * @param sessionId
     */
    public static void start(Context context, String sessionId) {
        // Opens a plain chat with no customization, anchor, product, shop or order extras.
        start(context, sessionId, null, null);
    }

    /**
     * 启动单聊
     *
     * @param context   上下文
     * @param sessionId 聊天对象帐号
     * @param custom    定制化消息排序规则、定制化消息Item、定制化消息Attachment解析器等
     * @param anchor    指定联系人聊天记录的锚点（即从哪条记录开始，历史消息加载的底部）
     */
    public static void start(Context context, String sessionId, SessionCustomization custom, IMMessage anchor) {
        // Passes null for product, auto-message type, shop and order, so the init callback skips
        // the requests keyed on them.
        start(context, sessionId, null, custom, anchor, null, null, null);
    }

    /**
     * Intent extra keys, read back by the init callback in onCreate.
     */
    static final String EXTRA_PRODId = "prodId";
    static final String EXTRA_AUTOMATIC_MESSAGE_TYPE = "automaticMessageType";
    static final String EXTRA_SHOP_ID = "shopId";
    static final String EXTRA_ORDER_ID = "orderId";

    /**
     * 启动单聊
     *
     * @param context
     * @param sessionId
     * @param prodId
     * @param custom
     * @param anchor
     * @param automaticMessageType
     * @param shopId
     */
    public static void start(Context context, String sessionId, String prodId, SessionCustomization custom, IMMessage anchor, String automaticMessageType, String shopId, String orderId) {
        // Every extra is put even when null. The init callback then reads null and skips the
        // matching request.
        Intent intent = new Intent();
        intent.putExtra("account", sessionId);
        intent.putExtra("customization", custom);
        intent.putExtra(EXTRA_PRODId, prodId);
        intent.putExtra(EXTRA_AUTOMATIC_MESSAGE_TYPE, automaticMessageType);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        // The anchor is added only when given. For a missing key, the bundle lookup returns null.
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        // SINGLE_TOP makes Android reuse this activity when it is already on top of the stack,
        // rather than stacking a second chat screen.
        intent.setClass(context, P2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 设置不要刷新将要跳到的界面
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass must create the views and the messageFragment field first, because the
        // findView calls and the listener setters below use them.
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Without it, the @Subscribe methods at the end of
        // the class never receive events.
        EventBus.getDefault().register(this);
        TextView textView = findView(R.id.tv_title);
        // Keeps a long peer name on one line of at most 8 ems and ends it with an ellipsis.
        textView.setSingleLine(true);
        textView.setMaxEms(8);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        String referer = RefererUtils.getReferer();
        // The Referer value is written to preferences only when it differs from the stored one,
        // which avoids needless writes.
        if (!PreferencesUtils.getString(this, "Referer", "").equals(referer)) {
            PreferencesUtils.putString(this, "Referer", referer);
        }

        // Must be loaded before checkIsNewUser, which measures the account age from this value.
        mMyAccountCreateTime = cn.sylarel.lib.base.utils.PreferencesUtils.getLong(this, "KEY_ACCOUNT_CREATE_TIME");
        checkIsNewUser();

        mIvGotoStore = findView(R.id.iv_goto_store);
        mIvGotoStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(P2PMessageActivity.this, "b_chat_intoshop");
                // Opens the shop URL from the peer profile. The icon is only made visible once
                // that profile has a non-empty URL.
                Routers.open(mUserIMInfo.getShopUrl(),P2PMessageActivity.this);
            }
        });

        // throttleFirst takes the first tap in any 1-second window, so a double tap opens only one
        // order page.
        RxView.clicks(findView(R.id.iv_shop_order))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Purchasing accounts open the buyer order view and all other account
                        // types open the seller view. Both are keyed by the peer account.
                        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
                            Routers.open("sylarel://p2PBuyerOrder?KEY_ACCOUNT_ID=" + account, P2PMessageActivity.this);
                        } else {
                            Routers.open("sylarel://p2PSellerOrder?KEY_ACCOUNT_ID=" + account, P2PMessageActivity.this);
                        }
                    }
                });

        // Runs once the message list panel exists. The panel is stored first because sendWelcome,
        // sendAutoReply and the product card all append messages through it.
        messageFragment.setOnInitSuccessLsitener(new MessageFragment.OnInitSuccessLsitener() {
            @Override
            public void onFinish(MessageListPanelEx messageListPanelEx) {

                mMessageListPanelEx = messageListPanelEx;
                Bundle bundle = getIntent().getExtras();
                // The fragment is built from the same extras in fragment(), so the peer account
                // here matches the session being shown.
                account = bundle.getString("account");
                String prodId = bundle.getString(EXTRA_PRODId);
                String automaticMessageType = bundle.getString(EXTRA_AUTOMATIC_MESSAGE_TYPE);
                String shopId = bundle.getString(EXTRA_SHOP_ID);
                String orderId = bundle.getString(EXTRA_ORDER_ID);

                // The profile and the welcome text need only the account. The auto-reply also
                // needs a shop id, and the order card also needs an order id.
                if (!TextUtils.isEmpty(account)) {
                    getChatUser(account, prodId, messageListPanelEx);
                    sendWelcome(account, messageListPanelEx, automaticMessageType);
                }
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(shopId)) {
                    getAutoReplyData(account, shopId);
                }
                if (!TextUtils.isEmpty(account) && StringUtils.isNotEmpty(orderId)) {
                    getUserIMOrder(orderId);
                }

            }
        });

        // Routes the fragment's outgoing messages through the sensitive-word and new-user checks.
        messageFragment.setSendMsgListener(sendMsgListener);
        // Registers this activity for the muted-user callback. onDestroy clears it again.
        NimManager.getInstance().setObserveOnlineStatusOnclick(this);
        // These two requests start at once and do not wait for the fragment's init callback.
        getTopTip();
        getHasRemoteMessage();
    }

    @Override
    protected cn.sylarel.merchants.app.main.fragment.MessageFragment fragment() {
        // Android returns a copy from getExtras, so adding the session type changes only the
        // bundle handed to the fragment.
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("type", SessionTypeEnum.P2P);
        cn.sylarel.merchants.app.main.fragment.MessageFragment fragment = new cn.sylarel.merchants.app.main.fragment.MessageFragment();
        fragment.setArguments(bundle);
        // Uses this app's MessageFragment subclass and hosts it in this app's own layout
        // container.
        fragment.setContainerId(cn.sylarel.merchants.app.main.R.id.message_fragment_container);
        return fragment;
    }

    /**
     * Fetches the order summary for orderId with the request type "5". If the response has an
     * order, it shows a send-order card above the input.
     */
    public void getUserIMOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        params.put("type", "5");
        params = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params);
        mSubscriptions.add(HttpClientManager.getInstance().getApiService(ApiService.class).getChatIMUser(params)
                .flatMap(new HttpResultFunc<UserIMInfo>())
                .compose(SchedulersCompat.<UserIMInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<UserIMInfo>() {
                    @Override
                    public void onNext(final UserIMInfo userIMInfo) {
                        // With no order data, no card is shown and the request ends silently.
                        if (userIMInfo.getNimOrderSend() != null) {
                            final OrderCard orderCard = new OrderCard();
                            orderCard.setBizOrderId(userIMInfo.getNimOrderSend().getBizOrderId());
                            orderCard.setPic(userIMInfo.getNimOrderSend().getPic());
                            orderCard.setProdName(userIMInfo.getNimOrderSend().getProdName());
                            orderCard.setPostFee(userIMInfo.getNimOrderSend().getPostFee());
                            orderCard.setPriceDisp(userIMInfo.getNimOrderSend().getPriceDisp());
                            orderCard.setProdCount(userIMInfo.getNimOrderSend().getProdCount());
                            orderCard.setStatusV(userIMInfo.getNimOrderSend().getStatusV());
                            // The callback runs only when the user chooses to send the card. It
                            // builds a custom message from the same order data.
                            messageFragment.showSendOrderCard(orderCard, new OrderCardCallback() {
                                @Override
                                public void sendOrderMessage(OrderCard orderCard) {
                                    SendOrderAttachment attachment = new SendOrderAttachment();
                                    // Stamps the current account type code onto the order data
                                    // before it is attached, so the message carries the sender's
                                    // role.
                                    userIMInfo.getNimOrderSend().setRoleType(AccountManager.getInstance().getCurrentAccountType().getCode());
                                    attachment.setValue(userIMInfo.getNimOrderSend());
                                    // The text content is "[链接]" followed by the product name.
                                    // This text is also reused below as the forced push text.
                                    IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[链接]" + attachment.getValue().getProdName(), attachment);
                                    CustomMessageConfig config = new CustomMessageConfig();
                                    // The message is pushed to the peer but does not raise an
                                    // unread count.
                                    config.enableUnreadCount = false;
                                    config.enablePush = true;
                                    message.setConfig(config);
                                    MemberPushOption option = new MemberPushOption();
                                    option.setForcePush(true);
                                    option.setForcePushContent(message.getContent());
                                    message.setMemberPushOption(option);
                                    // Unlike the product card, the order card does not call the
                                    // panel directly. Instead, the posted event reaches
                                    // NotifyMessageListUpdate, which appends it to the list.
                                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                                    EventBus.getDefault().post(new NimSendMessageEvent(message));
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }


    /**
     * Loads the peer profile with request type 3, adding prodId only when one was passed. The
     * result drives the menu, the product card and the certification prompt.
     */
    private void getChatUser(final String accountId, String prodId, final MessageListPanelEx
            messageListPanelEx) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", accountId);
        params.put("type", 3);
        if (prodId != null) {
            params.put("prodId", prodId);
        }
        params = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params);
        mSubscriptions.add(HttpClientManager.getInstance().getApiService(ApiService.class).getChatIMUser(params)
                .flatMap(new HttpResultFunc<UserIMInfo>())
                .compose(SchedulersCompat.<UserIMInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<UserIMInfo>() {
                    @Override
                    public void onNext(UserIMInfo userIMInfo) {
                        // The profile is stored before the menu is invalidated, because the
                        // rebuilt menu reads it to decide which icon to show.
                        mUserIMInfo = userIMInfo;
                        supportInvalidateOptionsMenu();
                        if (mUserIMInfo != null && mUserIMInfo.getProduct() != null) {
                            ProductCard productCard = new ProductCard();
                            productCard.setPic(mUserIMInfo.getProduct().getPic());
                            productCard.setName(mUserIMInfo.getProduct().getName());
                            productCard.setPrice(mUserIMInfo.getProduct().getPrice());
                            productCard.setUrl(mUserIMInfo.getProduct().getUrl());
                            // The card shows the product from the profile. Tapping send builds a
                            // custom product message that gets the same push settings as the order
                            // card.
                            messageFragment.showSendProductCard(productCard, new ProductCardCallback() {
                                @Override
                                public void sendProductMessage() {
                                    AnalyticsManager.onEvent(P2PMessageActivity.this, "c_im_productsend");
                                    ReceiveProductAttachment attachment = new ReceiveProductAttachment();
                                    attachment.setValue(mUserIMInfo.getProduct());
                                    IMMessage message = MessageBuilder.createCustomMessage(accountId, SessionTypeEnum.P2P, "[链接]" + attachment.getValue().getName(), attachment);
                                    CustomMessageConfig config = new CustomMessageConfig();
                                    config.enableUnreadCount = false;
                                    config.enablePush = true;
                                    message.setConfig(config);
                                    MemberPushOption option = new MemberPushOption();
                                    option.setForcePush(true);
                                    option.setForcePushContent(message.getContent());
                                    message.setMemberPushOption(option);
                                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                                    // The message is appended straight to the panel captured from
                                    // the init callback, so it shows at once.
                                    messageListPanelEx.onMsgSend(message);
                                }
                            });
                        }
                        // Posts a sticky CertificationPromptEvent so that a subscriber registering
                        // later still gets the latest value. Suppliers get 4 when the stored
                        // STORE_AUTH is 0. Purchasers get 2 when the peer's auth type is 0. All
                        // other checked cases get -1, and other account types post nothing.
                        if (userIMInfo != null) {
                            if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                                if (SharedPreferencesManager.getInteger(SharedPreferencesManagerKey.STORE_AUTH, -1) == 0) {
                                    EventBus.getDefault().postSticky(new CertificationPromptEvent(4));
                                } else {
                                    EventBus.getDefault().postSticky(new CertificationPromptEvent(-1));
                                }
                            } else if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
                                if (userIMInfo.getAuthType() == 0) {
                                    EventBus.getDefault().postSticky(new CertificationPromptEvent(2));
                                } else {
                                    EventBus.getDefault().postSticky(new CertificationPromptEvent(-1));
                                }
                            }
                        } else {
                            EventBus.getDefault().postSticky(new CertificationPromptEvent(-1));
                        }
                    }
                }));
        

    }

    /**
     * Converts the account age from milliseconds to days: milliseconds / 3600 / 1000 / 24.
     * Example: an account created 45 days ago gives 45.0, which is more than 30, so it is not new.
     * An account exactly 30.0 days old still counts as new.
     */
    private void checkIsNewUser() {
        long currentTime = System.currentTimeMillis();
        double sumTime = (currentTime - mMyAccountCreateTime) / 3600d / 1000d / 24d;
        if (sumTime > 30) {
            isNewUser = false;
        } else {
            isNewUser = true;
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The listener is set after the superclass builds the toolbar, so it replaces whatever
        // handler the superclass set.
        getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Returns false (the click is not consumed) until the profile has loaded, because
                // the visitor page needs the peer's uid.
                if (mUserIMInfo == null) {
                    return false;
                }

                if (item.getItemId() == cn.sylarel.merchants.app.main.R.id.menu_user) {
                    // Purchasers open the visitor page without the bottom bar. Other account types
                    // get the bottom bar in add-only mode.
                    if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
                        Routers.open("sylarel://visitorInfo?id=" + mUserIMInfo
                                .getUid() + "&key_show_bottom=false&key_source=2",P2PMessageActivity.this);
                    } else {
                        Routers.open("sylarel://visitorInfo?id=" + mUserIMInfo
                                .getUid() + "&key_show_bottom=true&key_show_add_only=true&key_source=2",P2PMessageActivity.this);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs once at creation, when the profile is still null, and again after getChatUser calls
        // supportInvalidateOptionsMenu.
        getMenuInflater().inflate(cn.sylarel.merchants.app.main.R.menu.menu_p2p, menu);
        // Only a profile with a shop URL changes the menu. Purchasers see the store icon instead
        // of the user item, and other account types see the reverse. Without a shop URL, the store
        // icon stays hidden.
        if (mUserIMInfo != null && !TextUtils.isEmpty(mUserIMInfo.getShopUrl())) {
            if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
                menu.findItem(cn.sylarel.merchants.app.main.R.id.menu_user).setVisible(false);
                mIvGotoStore.setVisibility(View.VISIBLE);
            } else {
                menu.findItem(cn.sylarel.merchants.app.main.R.id.menu_user).setVisible(true);
                mIvGotoStore.setVisibility(View.GONE);
            }
        } else {
            mIvGotoStore.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending requests here keeps their callbacks from touching views after the
        // activity is gone.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        NimManager.getInstance().setObserveOnlineStatusOnclick(null);
        EventBus.getDefault().unregister(this);
        // Listeners are removed before super.onDestroy, so no event reaches the activity while it
        // is being torn down.
        super.onDestroy();
    }

    /**
     * 获取顶部信息提示
     */
    private void getTopTip() {
        // Sends an empty parameter map, so the only input is the method name that composeParams
        // adds.
        Map<String, Object> params = new HashMap<>();
        params = ParamsManager.composeParams("mtop.im.getImNotice", params);
        mSubscriptions.add(HttpClientManager.getInstance().getApiService(ApiService.class).getP2pMsgTopTip(params)
                .flatMap(new HttpResultFunc<P2PMsgTipResponse>())
                .compose(SchedulersCompat.<P2PMsgTipResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<P2PMsgTipResponse>() {
                    @Override
                    public void onNext(P2PMsgTipResponse response) {
                        // The banner is added only for a non-empty notice. showTopTip sets
                        // isShowTopTip before any footprint request starts.
                        if (response != null && !TextUtils.isEmpty(response.getNotice())) {
                            showTopTip(response.getNotice());
                        }
                        // Suppliers load the footprint strip only after the notice result, so its
                        // top margin already accounts for the banner.
                        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                            getTopProduct();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed notice request still leads to the footprint load for suppliers,
                        // which then uses the no-banner margin.
                        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                            getTopProduct();
                        }
                    }
                }));
        
    }

    /**
     * 获取用户足迹
     */
    private void getTopProduct() {
        // The request is keyed by the peer account field. It holds whatever the init callback has
        // stored at the moment of the call.
        Map<String, Object> param = new HashMap<>();
        param.put("accid", account);
        param = ParamsManager.composeParams("mtop.im.app.product.visit", param);
        mSubscriptions.add(HttpClientManager.getInstance().getApiService(ApiService.class).getTopProduct(param)
                .flatMap(new HttpResultFunc<PageData<ShopOrderProductResponse>>())
                .compose(SchedulersCompat.<PageData<ShopOrderProductResponse>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<ShopOrderProductResponse>>() {
                    @Override
                    public void onNext(PageData<ShopOrderProductResponse> productPageData) {
                        // Only a non-empty list shows the strip. Errors are ignored, and the strip
                        // stays hidden.
                        if (productPageData != null && productPageData.getList().size() > 0) {
                            showTopProduct(productPageData.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                }));
    }

    /**
     * Shows the footprint strip below the title bar, or below the notice banner too: 85dp from the
     * top when the banner is shown, otherwise 48dp.
     */
    private void showTopProduct(List<ShopOrderProductResponse> orderProductBeans) {
        final RelativeLayout p2pTopProductAll = findView(R.id.p2p_top_product_all);
        final RecyclerView shopOrderRecycler = findView(R.id.shop_order_recycler);
        final LinearLayout shopOrderClose = findView(R.id.shop_order_close);
        final TextView shopOrderCloseTitle = findView(R.id.shop_order_close_title);
        final FrameLayout.LayoutParams p2pProductLp = (FrameLayout.LayoutParams) p2pTopProductAll.getLayoutParams();
        p2pTopProductAll.setVisibility(View.VISIBLE);
        if (isShowTopTip) {
            p2pProductLp.setMargins(0, (int) ScreenUtils.dpToPx(85), 0, 0);
        } else {
            p2pProductLp.setMargins(0, (int) ScreenUtils.dpToPx(48), 0, 0);
        }
        // showOrderRecycler toggles on the list's current visibility. This first call flips the
        // state the layout starts in.
        showOrderRecycler(p2pTopProductAll, shopOrderRecycler, shopOrderCloseTitle, p2pProductLp);
        // A horizontal list with fixed size, filled once from the given products.
        shopOrderRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shopOrderRecycler.setHasFixedSize(true);
        ShopOrderRecyclerAdapter shopOrderRecyclerAdapter = new ShopOrderRecyclerAdapter(this);
        shopOrderRecyclerAdapter.replaceAll(orderProductBeans);
        shopOrderRecycler.setAdapter(shopOrderRecyclerAdapter);
        // The close control reuses the same toggle. throttleFirst drops repeat taps within 1
        // second, so one tap flips the strip only once.
        RxView.clicks(shopOrderClose)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showOrderRecycler(p2pTopProductAll, shopOrderRecycler, shopOrderCloseTitle, p2pProductLp);
                    }
                });
    }

    /**
     * Flips the footprint strip between collapsed and expanded. Collapsed, it is a 26dp by 70dp
     * tab showing the footprint label at 10sp with the open icon. Expanded, it is full width and
     * 70dp high, showing the retract label at 12sp with the close icon.
     */
    public void showOrderRecycler(RelativeLayout p2pTopProductAll, RecyclerView shopOrderRecycler,
                                  TextView shopOrderCloseTitle, FrameLayout.LayoutParams p2pProductLp) {
        if (shopOrderRecycler.getVisibility() == View.VISIBLE) {
            shopOrderRecycler.setVisibility(View.GONE);
            shopOrderCloseTitle.setText(getString(cn.sylarel.merchants.app.main.R.string.buyer_footprint));
            shopOrderCloseTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            Drawable orderOpen = getResources().getDrawable(cn.sylarel.merchants.app.main.R.drawable.ic_shop_order_open);
            // setCompoundDrawables draws a drawable at its own bounds. Without setBounds, the icon
            // would have zero size and not appear.
            orderOpen.setBounds(0, 0, orderOpen.getMinimumWidth(), orderOpen.getMinimumHeight());
            shopOrderCloseTitle.setCompoundDrawables(null, orderOpen, null, null);
            p2pProductLp.width = (int) ScreenUtils.dpToPx(26);
            p2pProductLp.height = (int) ScreenUtils.dpToPx(70);
        } else {
            shopOrderRecycler.setVisibility(View.VISIBLE);
            shopOrderCloseTitle.setText(getString(cn.sylarel.merchants.app.main.R.string.retract));
            shopOrderCloseTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            Drawable orderClose = getResources().getDrawable(cn.sylarel.merchants.app.main.R.drawable.ic_shop_order_close);
            orderClose.setBounds(0, 0, orderClose.getMinimumWidth(), orderClose.getMinimumHeight());
            shopOrderCloseTitle.setCompoundDrawables(null, orderClose, null, null);
            p2pProductLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p2pProductLp.height = (int) ScreenUtils.dpToPx(70);
        }
        // The changed width and height take effect only once the params are set back on the view.
        p2pTopProductAll.setLayoutParams(p2pProductLp);
    }

    /**
     * 获取自动回复消息
     */
    private void getAutoReplyData(final String sessionId, final String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", Long.parseLong(shopId));
        params = ParamsManager.composeParams("mtop.im.app.autoreply.data", params);
        mSubscriptions.add(HttpClientManager.getInstance().getApiService(ApiService.class).getAutoReplyData(params)
                .flatMap(new HttpResultFunc<ListImData<AutoReplySendData>>())
                .compose(SchedulersCompat.<ListImData<AutoReplySendData>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ListImData<AutoReplySendData>>() {
                    @Override
                    public void onNext(ListImData<AutoReplySendData> autoReplySendData) {
                        // The reply is shown only when the auto-reply switch value is 1. Any other
                        // value leaves the chat unchanged.
                        if (autoReplySendData != null && autoReplySendData.getListIM().getIsEnableAutoReply() == 1) {
                            sendAutoReply(sessionId, shopId, autoReplySendData.getListIM());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * 顶部提示信息
     *
     * @param notice
     */
    private void showTopTip(String notice) {
        // The flag is set before any footprint request starts, so showTopProduct picks the 85dp
        // margin.
        isShowTopTip = true;
        View view = LayoutInflater.from(this).inflate(cn.sylarel.merchants.app.main.R.layout.layout_p2p_top_tip, null);
        // The banner view is inflated without a parent and added through the superclass's
        // addViewToContainer.
        addViewToContainer(view);
        mTopTip = view.findViewById(cn.sylarel.merchants.app.main.R.id.tv_p2p_msg_tip);
        mTopTip.setText(notice);
    }

    /**
     * 发送敏感语提醒
     *
     * @param imMessage
     */
    public void sendSensitiveTip(IMMessage imMessage) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("content", "一条敏感词提醒");
        IMMessage imMessage1 = MessageBuilder.createTipMessage(imMessage.getSessionId(), SessionTypeEnum.P2P);
        imMessage1.setRemoteExtension(map);
        imMessage1.setContent(imMessage.getContent());
        CustomMessageConfig customConfig = new CustomMessageConfig();
        customConfig.enableUnreadCount = false;
        customConfig.enablePush = false;
        imMessage1.setConfig(customConfig);
        NIMClient.getService(MsgService.class).sendMessage(imMessage1, false);
        // The tip is also appended to the panel so it shows at once. The send listener makes sure
        // the panel is not null before calling this.
        mMessageListPanelEx.onMsgSend(imMessage1);
    }

    /**
     * 发送自动回复信息
     *
     * @param sessionId
     * @param shopId
     * @param autoData
     */
    private void sendAutoReply(String sessionId, String shopId, AutoReplySendData autoData) {
        SendAutoReplyAttachment attachment = new SendAutoReplyAttachment();
        attachment.setValue(autoData, Long.parseLong(shopId));
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, attachment);
        message.setStatus(MsgStatusEnum.success);
        message.setFromAccount(sessionId);
        message.setDirect(MsgDirectionEnum.In);
        mMessageListPanelEx.onMsgSend(message);
    }

    /**
     * Shows a local greeting only for the "AUTOMATIC_MESSAGE_TYPE_SEEK_PRODUCTS" type. The message
     * is marked incoming and successful and is never sent to the server.
     */
    private void sendWelcome(String sessionId, MessageListPanelEx messageListPanelEx, String automaticMessageType) {
        if (automaticMessageType != null && automaticMessageType.equals("AUTOMATIC_MESSAGE_TYPE_SEEK_PRODUCTS")) {
            IMMessage message = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, "您好，很高兴为您服务，请问您想找什么产品？");
            message.setStatus(MsgStatusEnum.success);
            message.setDirect(MsgDirectionEnum.In);
            messageListPanelEx.onMsgSend(message);
        }
    }


    @Override
    public void onObserveOnlineStatusOnclick() {
        new AlertDialog.Builder(this)
                .setMessage("您已被禁言，如有疑问请联系客服。")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    /**
     * Sends a tip into the session with the risk notice as its content and a remote extension
     * marking it as the new-user reminder. The unread count and push are both off.
     */
    private void sendNewUserNotice() {
        Map<String, Object> params = new HashMap<>();
        params.put("content", "新用户提醒消息");
        final IMMessage imMessage = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
        imMessage.setRemoteExtension(params);
        imMessage.setContent("与对方发生资金往来可能存在风险，请注意核实身份，涉及线下交易、添加私人联系方式等务必谨慎，谨防被骗。");
        CustomMessageConfig customConfig = new CustomMessageConfig();
        customConfig.enableUnreadCount = false;
        customConfig.enablePush = false;
        imMessage.setConfig(customConfig);
        imMessage.setStatus(MsgStatusEnum.success);
        // Whatever the result code, the callback deletes this tip from the local chat history once
        // the send completes.
        NIMClient.getService(MsgService.class).sendMessage(imMessage, true).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                NIMClient.getService(MsgService.class).deleteChattingHistory(imMessage);
            }
        });
    }

    private void getHasRemoteMessage() {
        // The anchor is an empty message with time 0, and up to 10 messages are pulled without
        // being stored locally. Any remote message at all means this is not the first send. Only a
        // success result with no exception changes the flag.
        final IMMessage messageAnchor = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class).pullMessageHistory(messageAnchor, 10, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS && exception == null) {
                    // A non-empty history sets the flag to false, so the send listener never shows
                    // the new-user notice. An empty history keeps it armed.
                    isFirstSendMessage = result.isEmpty();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationJumpEvent(AuthenticationJumpEvent authenticationJumpEvent) {
        // The CertificationPromptEvent prompt leads to this jump event, which opens the member
        // page.
        LocalUrlManager.getInstance().openLocalUrl(this, LocalUrlType.openMember.getKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTakeProductDialog(NimDialogTakeProductEvent dialogTakeProductEvent) {
        // Both take dialogs are keyed by the peer account field, so they show that peer's products
        // or orders.
        TakeProductNimBottomDialog
                .newInstance(account)
                .show(getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTakeOrderDialog(NimDialogTakeOrderEvent dialogTakeOrderEvent) {
        TakeOrderNimBottomDialog
                .newInstance(account)
                .show(getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NotifyMessageListUpdate(@NonNull NimSendMessageEvent event) {
        // Events that arrive before the fragment init callback are dropped, because there is no
        // panel to append to yet.
        if (event.getImMessage() != null && mMessageListPanelEx != null) {
            mMessageListPanelEx.onMsgSend(event.getImMessage());
        }
    }

}
