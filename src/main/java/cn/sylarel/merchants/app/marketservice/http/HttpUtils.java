/*
 * Builds request URLs by filling placeholders with the current account token and a client id.
 */
package cn.sylarel.merchants.app.marketservice.http;

import android.text.TextUtils;

import cn.sylarel.merchants.lib.base.manager.AccountManager;

import java.text.MessageFormat;

public class HttpUtils {

    /**
     * 拼装token参数(占位符{0})，ttid参数(占位符{1})
     *
     * @param url 服务器url(相对路径)，含占位符{0}、{1}
     * @return url
     */
    public static String makeUrl(String url, String ttid) {
        // Null or empty url returns "" without reading the token; otherwise {0} takes the token
        // and {1} the ttid.
        return TextUtils.isEmpty(url) ? "" :
                MessageFormat.format(url, AccountManager.getInstance().getToken(), ttid);
    }

    /**
     * Uses a fixed default client id for {1}.
     */
    public static String makeUrl(String url) {
        return makeUrl(url, "1.0.0_ysb@android");
    }

}
