/*
 * Opens app routes, web pages, image previews and IM chat screens from URL strings through the
 * router library. When BrowserRoute accepts a URL, open, openH5 and resolve send it to the WEB
 * route with the URL in the "url" extra instead of routing it directly. Only open throttles,
 * through one shared static timestamp. The session methods check the NIM client status and build
 * the chat route only when no blocking state is found.
 */
package cn.sylarel.lib.base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.ProductImage;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.route.BrowserRoute;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class Routers {

    private static final long OPEN_INTERVAL_MILLS = 750L;

    /**
     * Time of the last web open that went through; it starts at 0, so the first one passes.
     */
    private static long mLastOpenMills;

    public static void open(String uriPath, Context context) {
        if (!TextUtils.isEmpty(uriPath)) {
            if (BrowserRoute.getInstance().canOpenRouter(Uri.parse(uriPath))) {
                long now = System.currentTimeMillis();
                // Example: last 1000, now 1500 gives 500, not above 750, so the tap is dropped;
                // now 1800 gives 800 and it opens. Math.abs also lets an open through after the
                // clock moves back.
                if (Math.abs(now - mLastOpenMills) > OPEN_INTERVAL_MILLS) {
                    mLastOpenMills = now;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", uriPath);
                    Router.create(RouterConst.WEB)
                            .getActivityRoute()
                            .addExtras(bundle)
                            .open(context);
                }
            } else {
                // Direct routes are not throttled and leave mLastOpenMills unchanged.
                Router.create(uriPath)
                        .open(context);
            }
        }
    }

    /**
     * per is a regular expression: "&" works, but "?" throws PatternSyntaxException, which is
     * caught and turned into an empty array, as is a null url. Example: "a=1&b=2" split by "&"
     * gives ["a=1", "b=2"].
     */
    public static String[] getStrs(String url, String per) {
        try {
            return url.split(per);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[0];
    }

    /**
     * Returns the first element that contains con anywhere, not only as a prefix, or "" if none
     * does; strs must not be null. Example: ["a=1", "b=2"] with "b=" gives "b=2".
     */
    public static String getRes(String[] strs, String con) {
        for (int i = 0; i < strs.length; i++) {
            if (strs[i].contains(con)) {
                return strs[i];
            }
        }
        return "";
    }

    /**
     * Unlike open, there is no BrowserRoute check and no throttle; the path always goes to an
     * activity route so the request code can be attached.
     */
    public static void openWithRequestCode(String uriPath, Context context, int requestCode) {
        if (!TextUtils.isEmpty(uriPath)) {
            Router.create(uriPath)
                    .getActivityRoute()
                    .requestCode(requestCode)
                    .open(context);
        }
    }

    public static void openWithRequestCode(String uriPath, Context context, Bundle bundle, int requestCode) {
        if (!TextUtils.isEmpty(uriPath)) {
            Router.create(uriPath)
                    .getActivityRoute()
                    .addExtras(bundle)
                    .requestCode(requestCode)
                    .open(context);
        }
    }

    /**
     * Unlike open, there is no emptiness check, the web branch is not throttled and it also passes
     * a title. In the other case open checks BrowserRoute again, is refused, and routes directly.
     */
    public static void openH5(String uriPath, Context context, String title) {
        if (BrowserRoute.getInstance().canOpenRouter(Uri.parse(uriPath))) {
            Bundle bundle = new Bundle();
            bundle.putString("url", uriPath);
            bundle.putString("title", title);
            Router.create(RouterConst.WEB)
                    .getActivityRoute()
                    .addExtras(bundle)
                    .open(context);
        } else {
            open(uriPath, context);
        }
    }

    public static void openImagePreview(Context context, List<String> urls, int currentPositon) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", currentPositon);
        // Copied because Bundle.putStringArrayList takes only an ArrayList.
        ArrayList<String> list = new ArrayList<>(urls);
        bundle.putStringArrayList("images", list);
        Router.create(RouterConst.IMAGE_PREVIEW)
                .getActivityRoute()
                .addExtras(bundle)
                .open(context);
    }

    public static void openImagePreview(Context context, ArrayList<ProductImage> images, int currentPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", currentPosition);
        // The key is "products", not "images", so the preview screen tells the two lists apart by
        // key.
        bundle.putParcelableArrayList("products", images);
        Router.create(RouterConst.IMAGE_PREVIEW)
                .getActivityRoute()
                .addExtras(bundle)
                .open(context);
    }

    public static void openSession(final Context context, String account) {
        openSession(context, account, null, null, null, null);
    }

    public static void openSession(final Context context, String account, String prodId, String shopId) {
        openSession(context, account, prodId, null, shopId, null);
    }

    public static void openSessionWithOrderId(final Context context, String account, String orderId) {
        openSession(context, account, null, null, null, orderId);
    }

    public static void openAutomaticMessageSession(final Context context, String account, String automaticMessageType) {
        openSession(context, account, null, automaticMessageType, null, null);
    }

    /**
     * Every overload ends here, with the values it doesn't take passed as null.
     */
    public static void openSession(final Context context, String account, String prodId,
                                   String automaticMessageType, String shopId, String orderId) {
        StatusCode status = NIMClient.getStatus();
        switch (status) {
            case KICKOUT:
            case KICK_BY_OTHER_CLIENT:
                new AlertDialog.Builder(context)
                        .setMessage("您的账号同时在线超过10人，暂无法使用聊天功能。")
                        .setNegativeButton("关闭", null)
                        .show();
                break;
            case FORBIDDEN:
                new AlertDialog.Builder(context)
                        .setMessage("您已被禁言，如有疑问请联系客服。")
                        .setNegativeButton("关闭", null)
                        .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IntentUtils.call(context, "4000000000");
                            }
                        })
                        .show();
                break;
            case UNLOGIN:
                // This only refreshes the IM login; no chat opens in this call.
                AccountManager.getInstance().refreshIMInfo();
                break;
            default:
                // Absent values are left out of the query, not sent as the text "null".
                Router.create((RouterConst.CHAT + "?account=" + account + "&prodId=" + prodId + "&automaticMessageType=" + automaticMessageType + "&shopId=" + shopId + "&orderId=" + orderId).replaceAll("&\\w+=null(?=&|$)", ""))
                        .getActivityRoute()
                        .open(context);
                break;
        }
    }

    /**
     * Makes the same web-or-direct choice as open but only builds the Intent; there is no throttle
     * and no emptiness check.
     */
    public static Intent resolve(String url, Context context) {
        Intent intent;
        if (BrowserRoute.getInstance().canOpenRouter(Uri.parse(url))) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            intent = Router.create(RouterConst.WEB)
                    .getActivityRoute()
                    .addExtras(bundle)
                    .createIntent(context);
        } else {
           intent = Router.create(url)
                    .getActivityRoute()
                    .createIntent(context);
        }
        return intent;
    }
}
