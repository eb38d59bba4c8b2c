package cn.sylarel.merchants.app.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.sylarel.merchants.app.account.activity.AccountActivity;
import cn.sylarel.merchants.app.account.activity.AccountSafeActivity;
import cn.sylarel.merchants.app.account.activity.AuthPayActivity;
import cn.sylarel.merchants.app.account.activity.AutoReplySettingsActivity;
import cn.sylarel.merchants.app.account.activity.ChangePhoneReadyActivity;
import cn.sylarel.merchants.app.account.activity.ChatMessageCallNotificationActivity;
import cn.sylarel.merchants.app.account.activity.LoginActivity;
import cn.sylarel.merchants.app.account.activity.LogoutStoreFailActivity;
import cn.sylarel.merchants.app.account.activity.MessageActivity;
import cn.sylarel.merchants.app.account.activity.MessageListActivity;
import cn.sylarel.merchants.app.account.activity.RegisterActivity;
import cn.sylarel.merchants.app.account.activity.WeChatNoticeActivity;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.international.CountryCodeActivity;
import cn.sylarel.merchants.app.account.model.response.UserIMInfo;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.views.ProgressDialog;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.RouteMap;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Application subclass that, once per process, registers the deep-link routes and the chat avatar
 * handler on top of BaseApplication's setup.
 */
public class AppContext extends Application {

    @Override
    public void onCreate() {
        // The base setup runs first so it is in place before routes and the chat listener are
        // registered.
        super.onCreate();
        initRouter();
        initUIKitSession();
    }

    private void initRouter() {
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                Map<String, RouteMap> mapRules = new HashMap<>();
                mapRules.put("sylarel://userLogin", new RouteMap(LoginActivity.class));
                mapRules.put("sylarel://messageList", new RouteMap(MessageListActivity.class));
                mapRules.put("sylarel://messageCategory", new RouteMap(MessageActivity.class));
                mapRules.put("sylarel://account", new RouteMap(AccountActivity.class));
                mapRules.put("sylarel://changePhone", new RouteMap(ChangePhoneReadyActivity.class));
                mapRules.put("sylarel://authPay", new RouteMap(AuthPayActivity.class));
                // Routes the code opens or declares that nothing registered.
                mapRules.put("sylarel://accountSafe", new RouteMap(AccountSafeActivity.class));
                mapRules.put("sylarel://userRegister", new RouteMap(RegisterActivity.class));
                mapRules.put("sylarel://autoReplySettings", new RouteMap(AutoReplySettingsActivity.class));
                mapRules.put("sylarel://messageCallNotification", new RouteMap(ChatMessageCallNotificationActivity.class));
                // This key has capitals inside, unlike most others; HashMap keys are
                // case-sensitive, so links must spell it exactly this way to match.
                mapRules.put("sylarel://SubscribeWechat", new RouteMap(WeChatNoticeActivity.class));
                mapRules.put("sylarel://logoutUserResult", new RouteMap(LogoutStoreFailActivity.class));
                mapRules.put("sylarel://countryCode", new RouteMap(CountryCodeActivity.class));
                return mapRules;
            }
        });
    }

    private void initUIKitSession() {
        // Tapping an avatar in a chat session opens the sender's visitor page; a long press does
        // nothing.
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // getFromAccount is the sender's chat account id, and it becomes the id of the
                // profile lookup.
                getUserInfo(context, message.getFromAccount());
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        });
    }

    /**
     * Looks up the chat profile for userId, then routes to its visitor page using the returned uid
     * rather than userId.
     */
    private void getUserInfo(final Context context, String userId) {
        final Map<String, Object> params = new HashMap<>();
        // The request carries id as the chat account and type as 3, and ParamsManager wraps both
        // under the api name mtop.im.getChatUserIMInfo.
        params.put("id", userId);
        params.put("type", 3);
        Map<String, Object> paramsData = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params);
        // A dialog needs an Activity window, so it is only shown for an Activity context; with any
        // other context the request runs with no dialog.
        final ProgressDialog progress = context instanceof Activity ? new ProgressDialog(context) : null;
        if (progress != null) {
            progress.setMessage("加载中");
            progress.show();
        }
        // HttpResultFunc unwraps the response before onNext, so onNext receives the UserIMInfo
        // itself; applyIoSchedulers sets the threads the call runs and delivers on.
        HttpClientManager.getInstance()
                .getApiService(ApiService.class)
                .getChatIMUser(paramsData)
                .flatMap(new HttpResultFunc<UserIMInfo>())
                .compose(SchedulersCompat.<UserIMInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<UserIMInfo>() {
                    @Override
                    public void onNext(UserIMInfo userIMInfo) {
                        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("sylarel://visitorInfo").append("?id=").append(userIMInfo.getUid());
                            buffer.append("&key_show_bottom=false");
                            buffer.append("&key_source=2");
                            Routers.open(buffer.toString(), context);
                        } else {
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("sylarel://visitorInfo").append("?id=").append(userIMInfo.getUid());
                            buffer.append("&key_show_bottom=true").append("&key_show_add_only=true");
                            buffer.append("&key_source=2");
                            Routers.open(buffer.toString(), context);
                        }

                    }

                    @Override
                    public void onCompleted() {
                        // super runs BaseSubscriber's completion handling before the dialog is
                        // closed.
                        super.onCompleted();
                        // The dialog is dismissed in both onCompleted and onError, so it closes
                        // however the stream ends.
                        if (progress != null) {
                            progress.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in onCompleted, BaseSubscriber's error handling runs first and the
                        // dialog closes afterwards.
                        super.onError(e);
                        if (progress != null) {
                            progress.dismiss();
                        }
                    }
                });
    }
}
