/*
 * Writes the account token as an mat cookie into the WebView SDK's cookie store, for the host that
 * matches the current release type, and then syncs the store. Any exception is caught and logged,
 * including the one a null release type causes in the switch, so callers never see a failure.
 */
package cn.sylarel.merchants.lib.base.utils;

import android.content.Context;
import android.os.Build;

import cn.sylarel.merchants.lib.base.ServerConfigManager;
import cn.sylarel.merchants.lib.base.manager.AccountManager;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class CookieUtils {
    /**
     * 设置cookie
     */
    public static void setCookie(Context context, WebView webView) {
        try {
            // The sync manager is created first, so the getInstance().sync() call at the end has
            // an instance to use.
            CookieSyncManager.createInstance(context.getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            StringBuilder cookieBuilder = new StringBuilder();
            cookieBuilder.append("mat=").append(AccountManager.getInstance().getToken()).append(";");
            // 604800 seconds is 7 days (7 × 24 × 3600).
            cookieBuilder.append("Max-Age=").append(604800).append(";");
            cookieBuilder.append("path=/;");
            String host = "";
            String releaseType = ServerConfigManager.getInstance().getReleaseType(context);
            switch (releaseType) {
                case "debug":
                    host = "dev-host.example";
                    break;
                case "test":
                    host = "test-host.example";
                    break;
                case "release" :
                    host = "release-host.example";
                    break;
                // Any other release type leaves host empty, and the cookie is then set for an
                // empty host.
                default:
            }
            cookieBuilder.append("domain=").append(host).append(";");
            cookieManager.setCookie(host, cookieBuilder.toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("设置cookie失败");
        }
    }
}
