/*
 * Makes a URL carry the current account token: non-empty token query pairs are rewritten in place,
 * otherwise a token pair is appended.
 */
package cn.sylarel.merchants.lib.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import cn.sylarel.merchants.lib.base.manager.AccountManager;

public class UrlFormatter {
    public static String replaceToken(String url) {
        Uri uri = Uri.parse(url);
        if (url.lastIndexOf("?") != -1) {
            String token = uri.getQueryParameter("token");
            if (!TextUtils.isEmpty(token)) {
                // The -1 limit keeps empty trailing pairs, so rejoining preserves the query's
                // shape.
                String[] pairs = uri.getEncodedQuery().split("&", -1);
                for (int i = 0; i < pairs.length; i++) {
                    if (pairs[i].startsWith("token=")) {
                        pairs[i] = "token=" + AccountManager.getInstance().getToken();
                    }
                }
                url = uri.buildUpon().encodedQuery(TextUtils.join("&", pairs)).build().toString();
            } else {
                url = url + "&token=" + AccountManager.getInstance().getToken();
            }
        } else {
            url = url + "?token=" + AccountManager.getInstance().getToken();
        }
        return url;
    }
}
