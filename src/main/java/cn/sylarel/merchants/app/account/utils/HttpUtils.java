/*
 * Builds web addresses by filling the login token and a client id into a MessageFormat template.
 */
package cn.sylarel.merchants.app.account.utils;

import android.text.TextUtils;

import cn.sylarel.merchants.lib.base.manager.AccountManager;

import java.text.MessageFormat;

public class HttpUtils {

    public static String makeUrl(String url, String ttid) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // token版本
        String token =  AccountManager.getInstance().getToken();
        // {0} receives the token and {1} the ttid.
        String webUrl = MessageFormat.format(url, token, ttid);
        return webUrl;
    }

    public static String makeUrl(String url) {
        return makeUrl(url, "1.0.0_ysb@android");
    }


}
