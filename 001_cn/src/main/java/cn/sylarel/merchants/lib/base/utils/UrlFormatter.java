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
                url = url.replace(token, AccountManager.getInstance().getToken());
            } else {
                url = url + "&token=" + AccountManager.getInstance().getToken();
            }
        } else {
            url = url + "?token=" + AccountManager.getInstance().getToken();
        }
        return url;
    }
}
