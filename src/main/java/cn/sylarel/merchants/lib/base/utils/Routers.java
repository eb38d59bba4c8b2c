/*
 * Opens routes from RouterConst, or any URL, through the router library, and hands web addresses
 * that BrowserRoute can open to the WEB screen. open is the general entry point: it drops null or
 * empty URLs and throttles web opens through the shared static mLastOpenMills. openH5,
 * openWithRequestCode and resolve skip that throttle. openSession checks the NIM IM status first
 * and builds a CHAT route only when no blocking status applies. resolve mirrors open's branching
 * but returns the Intent instead of starting it.
 */
package cn.sylarel.merchants.lib.base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.sylarel.android.utils.IntentUtils;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.model.ProductImage;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.route.BrowserRoute;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("lib.base")
public class Routers {

    /**
     * Minimum gap between two web opens through open. Every caller shares it because the timestamp
     * is static, and the timestamp starts at zero, so the first web open always passes.
     */
    private static final long OPEN_INTERVAL_MILLS = 750;
    private static long mLastOpenMills;

    /**
     * Web URLs are wrapped into WEB with the address in "url" and are ignored when the last web
     * open was 750 ms or less ago. For example, after an open at 10000, a tap at 10500 gives 500,
     * which is not above 750, so nothing happens; a tap at 10800 gives 800 and opens. Other URLs
     * go straight to the router with no throttle. Math.abs makes a clock set backwards still
     * compare by distance.
     */
    public static void open(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (BrowserRoute.getInstance().canOpenRouter(Uri.parse(url))) {
            long now = System.currentTimeMillis();
            if (Math.abs(now - mLastOpenMills) > OPEN_INTERVAL_MILLS) {
                mLastOpenMills = now;
                Bundle extras = new Bundle();
                extras.putString("url", url);
                Router.create(RouterConst.WEB)
                        .getActivityRoute()
                        .addExtras(extras)
                        .open(context);
            }
        } else {
            Router.create(url)
                    .open(context);
        }
    }


    /**
     * Uses an activity route so the result can come back under requestCode; unlike open, it does
     * not divert web URLs to WEB and has no throttle.
     */
    public static void openWithRequestCode(String url, Context context, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Router.create(url)
                .getActivityRoute()
                .requestCode(requestCode)
                .open(context);
    }

    /**
     * Accepted web URLs open WEB at once with "url" and "title" extras, bypassing the 750 ms
     * throttle. Any other URL falls through to open, which routes it directly because BrowserRoute
     * has already rejected it.
     */
    public static void openH5(String url, Context context, String webTitle) {
        if (BrowserRoute.getInstance().canOpenRouter(Uri.parse(url))) {
            Bundle extras = new Bundle();
            extras.putString("url", url);
            extras.putString("title", webTitle);
            Router.create(RouterConst.WEB)
                    .getActivityRoute()
                    .addExtras(extras)
                    .open(context);
        } else {
            open(url, context);
        }

    }

    public static void openImagePreview(Context context, List<String> images, int index) {
        Bundle extras = new Bundle();
        extras.putInt("position", index);
        // The list is copied into an ArrayList because Bundle stores string lists only as
        // ArrayList; the other overload sends "products" instead of "images".
        extras.putStringArrayList("images", new ArrayList<>(images));
        Router.create(RouterConst.IMAGE_PREVIEW)
                .getActivityRoute()
                .addExtras(extras)
                .open(context);
    }

    public static void openImagePreview(Context context, ArrayList<ProductImage> images, int index) {
        Bundle extras = new Bundle();
        extras.putInt("position", index);
        extras.putParcelableArrayList("products", images);
        Router.create(RouterConst.IMAGE_PREVIEW)
                .getActivityRoute()
                .addExtras(extras)
                .open(context);
    }

    public static void openSession(Context mContext, String sessionId) {
        openSession(mContext, sessionId, null, null, null);
    }

    /**
     * The shorter overloads fill the arguments they lack with null before delegating to the
     * five-argument form.
     */
    public static void openSession(Context mContext, String sessionId, String mProductId, String mShopId) {
        openSession(mContext, sessionId, mProductId, null, mShopId);
    }

    public static void openAutomaticMessageSession(Context mContext, String sessionId, String automaticMessageType) {
        openSession(mContext, sessionId, null, automaticMessageType, null);
    }

    public static void openSession(Context context, String sessionId, String mProductId, String mAutomaticMessageType, String mShopId) {
        StatusCode status = NIMClient.getStatus();
        switch (status) {
            // A session kicked out, or kicked by another client, only gets a closable notice, and
            // no chat opens.
            case KICKOUT:
            case KICK_BY_OTHER_CLIENT://多平台限制
                new AlertDialog.Builder(context)
                        .setMessage("您的账号同时在线超过10人，暂无法使用聊天功能。")
                        .setNegativeButton("关闭", null)
                        .show();
                break;
            case FORBIDDEN://被封禁
                new AlertDialog.Builder(context)
                        .setMessage("您已被禁言，如有疑问请联系客服。")
                        .setNegativeButton("关闭", null)
                        .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dials the fixed service number when the dialog's positive button
                                // is tapped.
                                IntentUtils.call(context, "4000000000");
                            }
                        })
                        .show();
                break;
            // Without an IM login, this refreshes the IM info and returns without opening chat.
            case UNLOGIN://未登录
                AccountManager.getInstance().refreshIMInfo();
                break;
            default:
                Router.create(RouterConst.CHAT + "?account="
                        + sessionId + "&prodId=" + mProductId + "&automaticMessageType=" + mAutomaticMessageType + "&shopId=" + mShopId)
                        .getActivityRoute()
                        .open(context);
                break;
        }
    }

    /**
     * 解析路由，并返回Intent对象
     */
    public static Intent resolve(String uri, Context context) {
        // Same branching as open, but without the empty check or the throttle; the caller decides
        // when to start the returned Intent.
        if (BrowserRoute.getInstance().canOpenRouter(Uri.parse(uri))) {
            Bundle extras = new Bundle();
            extras.putString("url", uri);
            return Router.create(RouterConst.WEB)
                    .getActivityRoute()
                    .addExtras(extras)
                    .createIntent(context);
        }
        return Router.create(uri)
                .getActivityRoute()
                .createIntent(context);
    }

}
