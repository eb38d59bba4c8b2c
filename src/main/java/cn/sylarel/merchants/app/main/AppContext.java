/*
 * Sets up the process when the application starts: onCreate runs init, initRouter, initAnalyze and
 * initTBS in that order, and no state is kept in fields. The router step builds the page table,
 * then a global interceptor that can send the user to login or shop creation before a routed page
 * opens, and a global callback for routes that are unknown or fail. The analytics step hooks every
 * activity's lifecycle, and the last step starts the X5 web core with logging callbacks.
 */
package cn.sylarel.merchants.app.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.InitUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.RouterMap;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.nim.NimManager;
import cn.sylarel.merchants.app.main.activity.ChangeEnvironmentActivity;
import cn.sylarel.merchants.app.main.activity.ErrorActivity;
import cn.sylarel.merchants.app.main.activity.ImagePagerActivity;
import cn.sylarel.merchants.app.main.activity.P2PMessageActivity;
import cn.sylarel.merchants.app.main.activity.WebActivity;
import cn.sylarel.merchants.app.main.utils.AppException;
import cn.sylarel.merchants.app.main.activity.BusinessLicenseActivity;
import cn.sylarel.merchants.app.main.activity.DataCenterActivity;
import cn.sylarel.merchants.app.main.activity.IncomeExpenseRecordActivity;
import cn.sylarel.merchants.app.main.activity.ProductDetailActivity;
import cn.sylarel.merchants.app.main.activity.ProductDetailSpecificationsActivity;
import cn.sylarel.merchants.app.main.activity.QuickReplyActivity;
import cn.sylarel.merchants.app.main.activity.QuickReplySettingsActivity;
import cn.sylarel.merchants.app.main.activity.SelectContactListActivity;
import cn.sylarel.merchants.app.main.activity.ShopDetailActivity;
import cn.sylarel.merchants.app.main.activity.ShopLiveListActivity;
import cn.sylarel.merchants.app.main.activity.WebPrivacyPolicyActivity;
import cn.sylarel.merchants.app.main.activity.YicaibaoLiveActivity;
import cn.sharesdk.framework.ShareSDK;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.exception.NotFoundException;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.RouteMap;
import com.lzh.nonview.router.route.ActivityRouteBundleExtras;
import com.lzh.nonview.router.route.RouteCallback;
import com.lzh.nonview.router.route.RouteInterceptor;
import com.meituan.android.walle.WalleChannelReader;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zalrerex.cloudlivepublish.CloudLiveSdkIniter;

import java.util.HashMap;
import java.util.Map;

/**
 * App设置.
 */

public class AppContext extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // init runs first, so when the stored debug flag installs the crash handler it is already
        // active while the router, analytics and X5 steps run.
        init();
        initRouter();
        initAnalyze();
        initTBS();
    }

    private void init() {
        // The AppException crash handler is installed only when the stored DEBUG_MODE flag is
        // true. An unset flag reads as false.
        if (PreferencesUtils.getBoolean(getApplicationContext(), "DEBUG_MODE", false)) {
            // Replaces the process-wide default handler used by any thread that has no handler of
            // its own.
            Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(getApplicationContext()));
        }
        InitUtils.init(getApplicationContext());
        ShareSDK.initSDK(getApplicationContext());
        // ===============云信聊天=====================
        NimManager.getInstance().init(getApplicationContext());
        // the live SDK: its settings, gateway, VOD service and log
        CloudLiveSdkIniter.init(getApplicationContext());
    }

    /**
     * 框架路由跳转初始化、路由拦截.
     */
    private void initRouter() {
        // The creator supplies 17 exact uri keys, each mapped to one activity; a key neither
        // listed here nor supplied by another creator ends in the notFound callback below.
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                // Keys are full scheme-and-host strings and must match exactly the uri passed to
                // Routers.open.
                Map<String, RouteMap> maps = new HashMap<>();
                maps.put("sylarel://web", new RouteMap(WebActivity.class));
                maps.put("sylarel://imagePreview", new RouteMap(ImagePagerActivity.class));
                maps.put("sylarel://changeEnvironment", new RouteMap(ChangeEnvironmentActivity.class));
                maps.put("sylarel://chat", new RouteMap(P2PMessageActivity.class));
                maps.put("sylarel://supplier", new RouteMap(MainActivity.class));
                maps.put("sylarel://businessLicense", new RouteMap(BusinessLicenseActivity.class));
                maps.put("sylarel://dataCenter", new RouteMap(DataCenterActivity.class));
                maps.put("sylarel://incomeAndExpenditureDetails", new RouteMap(IncomeExpenseRecordActivity.class));
                maps.put("sylarel://productDetail", new RouteMap(ProductDetailActivity.class));
                maps.put("sylarel://productDetailSpecifications", new RouteMap(ProductDetailSpecificationsActivity.class));
                maps.put("sylarel://quickReplay", new RouteMap(QuickReplyActivity.class));
                maps.put("sylarel://quickReplaySetting", new RouteMap(QuickReplySettingsActivity.class));
                maps.put("sylarel://selectContacts", new RouteMap(SelectContactListActivity.class));
                maps.put("sylarel://shopDetail", new RouteMap(ShopDetailActivity.class));
                maps.put("sylarel://shopLiveList", new RouteMap(ShopLiveListActivity.class));
                maps.put("sylarel://webPrivacyPolicy", new RouteMap(WebPrivacyPolicyActivity.class));
                maps.put("sylarel://yicaibaoLiveList", new RouteMap(YicaibaoLiveActivity.class));
                return maps;
            }
        });
        // One interceptor for every route; RouterMap decides which uris need login or a shop, so
        // adding a page to either list needs no change here.
        Router.setGlobalRouteInterceptor(new RouteInterceptor() {
            @Override
            public boolean intercept(Uri uri, ActivityRouteBundleExtras activityRouteBundleExtras, Context context) {
                // Login is checked before the shop. A signed-out user who opens a shop-only page
                // goes to login first, not to shop creation.
                boolean isNeedLogin = RouterMap.needLogin(uri);
                if (isNeedLogin) {
                    Logger.d("拦截到需要登录的uri:" + uri.toString());
                    if (!AccountManager.getInstance().isLogin()) {
                        Logger.d("当前未登录，跳转到登录页面");
                        ToastUtils.showShortToast(context, "还没有登录，请先登录哦~");
                        Routers.open("sylarel://userLogin", context);
                        // Returning true cancels the requested route. The user stays on the login
                        // page, and nothing here reopens the original uri afterwards.
                        return true;
                    }
                }
                boolean isNeedMakeShop = RouterMap.needMakeShop(uri);
                if (isNeedMakeShop) {
                    Logger.d("拦截到需要开店的uri:" + uri.toString());
                    String shopId = ShopManager.getInstance().getShopId();
                    // A null shop id and an empty shop id both count as having no shop.
                    if (TextUtils.isEmpty(shopId)) {
                        Logger.d("当前未开店，跳转到开店界面");
                        Routers.open("sylarel://makeShopQuick", context);
                        return true;
                    }
                }
                // Returning false means neither check applied, so the requested route opens
                // normally.
                return false;
            }

            // Left empty: the redirect has already been started inside intercept, so nothing more
            // runs when a route is cancelled.
            @Override
            public void onIntercepted(Uri uri, ActivityRouteBundleExtras activityRouteBundleExtras, Context context) {

            }
        });
        // Global result hooks for every route: unknown uris open the error page, failed opens are
        // only logged, and successful opens do nothing.
        Router.setGlobalRouteCallback(new RouteCallback() {
            @Override
            public void notFound(Uri uri, NotFoundException e) {
                Logger.e("发生错误：" + uri.getPath());
                e.printStackTrace();
                // Started with the application context, because this callback is not given the
                // context that made the request.
                ErrorActivity.start(getApplicationContext());
            }

            @Override
            public void onOpenSuccess(Uri uri, String clzName) {

            }

            @Override
            public void onOpenFailed(Uri uri, Exception e) {
                // Unlike notFound, no page is opened, so the user stays on the current screen.
                Logger.e("打开失败：" + uri.getPath());
                e.printStackTrace();
            }
        });
    }

    private void initAnalyze() {
        // Walle reads the channel stored in the package signature block; a package without one
        // gives null or an empty string, and the check below catches both.
        String channelName = WalleChannelReader.getChannel(this);
        Application application = (Application) getApplicationContext();
        // The analytics session is configured and started only when a channel is read from the
        // package. The lifecycle callbacks below are registered either way.
        if (!TextUtils.isEmpty(channelName)){
            // Arguments are the app key, the channel, the phone device type and no push secret.
            UMConfigure.init(this, "YOUR_UMENG_APPKEY", channelName, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        // Runs even when the init above was skipped, so this setting does not depend on a channel
        // being present.
        MobclickAgent.setCatchUncaughtExceptions(true);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Logs the activity's full class name on each creation; nothing else is tracked at
                // this point.
                Logger.e("当前activity被创建：" + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Pages are keyed by the component name string, so onPageEnd must pass the same
                // string for the page to be closed.
                MobclickAgent.onPageStart(activity.getComponentName().toString());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // onResume and onPause are reported here for each activity, so activities do not
                // report session time themselves.
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                MobclickAgent.onPageEnd(activity.getComponentName().toString());
            }
        });
    }

    /**
     * 初始化腾讯的X5
     */
    private void initTBS() {
        // Both callbacks only log; onCreate does not wait for them.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // arg0 tells whether the X5 core was loaded.
                Logger.e("X5内核加载结果 onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Logger.e("X5内核加载完成");
            }
        };
        // Given the application context, so the X5 setup is not tied to any activity.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

}
