/*
 * Fills URL templates with the current account token and a TTID, which defaults to ParamsManager's
 * value.
 */
package cn.sylarel.merchants.app.purchaser.utils;

import android.text.TextUtils;

import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.MessageFormat;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HttpUtils {

    public static String makeUrl(String url, String ttid) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // MessageFormat puts the token in {0} and the ttid in {1}. For example, "x?t={0}&d={1}"
        // becomes "x?t=<token>&d=<ttid>". Single quotes in the template are treated as quoting
        // characters.
        return MessageFormat.format(url, AccountManager.getInstance().getToken(), ttid);
    }

    public static String makeUrl(String url) {
        return makeUrl(url, ParamsManager.getTTID());
    }
}
