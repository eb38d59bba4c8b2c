/*
 * Turns HTML strings into Spanned text, choosing the Html.fromHtml overload that suits the running
 * API level. It builds one- or two-colour font markup around the given text.
 */
package cn.sylarel.merchants.app.purchaser.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HtmlUtils {

    public static Spanned fromHtml(String source) {
        // From API 24 the mode-taking overload is used; older versions fall back to the deprecated
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            return Html.fromHtml(source);
        }
    }

    public static Spanned setTextSpecialColor(String color, String content) {
        // The colour and content are put into the markup as they are, so any tags inside the
        // content are parsed as HTML too.
        return fromHtml("<font color='" + color + "'>" + content + "</font>");
    }

    public static Spanned setTextDiffColor(String color, String content1, String color2, String content2) {
        return fromHtml("<font color='" + color + "'>" + content1
                + "</font><font color='" + color2 + "'>" + content2 + "</font>");
    }
}
