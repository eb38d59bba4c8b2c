/*
 * Parses an HTML string into styled text. It uses the mode-taking Html.fromHtml on Android N and
 * later, and the older one-argument form before that.
 */
package cn.sylarel.merchants.app.account.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class HtmlUtils {
    public static Spanned fromHtml(String value){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(value);
        }
    }
}
