/*
 * Opens a page or runs an action only once login is settled. If login is needed and AccountManager
 * says the user is not logged in, the login route opens instead. Every intent overload ends in the
 * four-argument method with needLogin set to true. There, finish decides whether the pending
 * intent goes to the login page under "action". The ILoginInvoke overloads always forward the
 * action under "invoke" when login is missing.
 */
package cn.sylarel.lib.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.login.invoke.ILoginInvoke;

import com.lzh.nonview.router.Router;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class LoginInterceptor {
    public static void interceptor(Context context, String router) {
        interceptor(context, router, false);
    }

    public static void interceptor(Context context, String router, boolean finish) {
        // The route string becomes an intent here, and this path always asks for login.
        Intent intent = Routers.resolve(router, context);
        interceptor(context, intent, true, finish);
    }

    public static void interceptor(Context context, Intent intent) {
        interceptor(context, intent, true, false);
    }

    public static void interceptor(Context context, Intent intent, boolean finish) {
        interceptor(context, intent, true, finish);
    }

    /**
     * 拦截跳转页面
     * @param context 上下文
     * @param intent 跳转的页面
     * @param needLogin 是否需要登录
     * @param finish 是否把跳转的页面传给登录页
     */
    public static void interceptor(Context context, Intent intent, boolean needLogin, boolean finish) {
        // Without the login check the intent starts at once, whatever the account state.
        if (!needLogin) {
            context.startActivity(intent);
        } else {
            if (AccountManager.getInstance().isLogin()) {
                context.startActivity(intent);
            } else {
                // Only the intent path shows this notice; the ILoginInvoke path opens login
                // without it.
                Toast.makeText(context, "还没有登录，请先登录哦~", Toast.LENGTH_SHORT).show();
                if (finish) {
                    Bundle bundle = new Bundle();
                    // A null intent is left out, so the login page then gets an empty bundle.
                    if (intent != null) {
                        bundle.putParcelable("action", intent);
                    }
                    Router.create("sylarel://userLogin")
                            .getActivityRoute()
                            .addExtras(bundle)
                            .open(context);
                } else {
                    // This branch opens login with no extras, so no target page travels with it.
                    Routers.open("sylarel://userLogin", context);
                }
            }
        }
    }

    /**
     * 拦截页面，针对页面跳转
     * @param context 上下文
     * @param iLoginInvoke 继续执行的行为
     */
    public static void interceptor(final Context context, ILoginInvoke iLoginInvoke) {
        interceptor(context, iLoginInvoke, true);
    }

    /**
     * 拦截页面，针对页面跳转
     * @param context 上下文
     * @param iLoginInvoke 继续执行的行为
     * @param needLogin 是否需要拦截
     */
    public static void interceptor(final Context context, ILoginInvoke iLoginInvoke, boolean needLogin) {
        // A null action is skipped in every branch that would run it.
        if (!needLogin) {
            if (iLoginInvoke != null) {
                iLoginInvoke.invoke(context);
            }
        } else {
            if (AccountManager.getInstance().isLogin()) {
                if (iLoginInvoke != null) {
                    iLoginInvoke.invoke(context);
                }
            } else {
                final Bundle bundle = new Bundle();
                // The action must be Parcelable to sit in the bundle; it is stored even when null.
                bundle.putParcelable("invoke", iLoginInvoke);
                Router.create("sylarel://userLogin").getActivityRoute().addExtras(bundle).open(context);
            }
        }
    }
}
