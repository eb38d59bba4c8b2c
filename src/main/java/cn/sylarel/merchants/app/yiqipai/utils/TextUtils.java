/*
 * Builds styled text for TextViews: runs of text that each have their own size or colour, and a
 * title preceded by inline icons. The two style builders append the pieces in order and keep a
 * running offset, so each span covers exactly its own piece. setTextWithIcon places one image span
 * on each of the first characters of a two-space prefix.
 */
package cn.sylarel.merchants.app.yiqipai.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.VerticalImageSpan;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Describe 文字样式（字体大小、颜色、图标）
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class TextUtils {

    /**
     * 字体大小
     */
    public static SpannableStringBuilder fontStyle(Context context, String[] strings, float[] fonts) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int k = 0;
        // strings and fonts are parallel arrays, and fonts needs at least as many entries as
        // strings.
        for (int i = 0; i < strings.length; i++) {
            String value = strings[i];
            float font = fonts[i];
            ssb.append(value);
            // k is where this piece starts; for ["ab", "cde"] the spans cover 0–2 and 2–5, and
            // each size is given in dp and converted to pixels.
            ssb.setSpan(new AbsoluteSizeSpan(CommonUtil.dip2px(context, font)), k, value.length() + k, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            k = k + value.length();
        }
        return ssb;
    }

    /**
     * @param strings
     * @param color
     * @return 字体颜色
     */
    public static SpannableStringBuilder colorStyle(String[] strings, @ColorInt int[] color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int k = 0;
        for (int i = 0; i < strings.length; i++) {
            String value = strings[i];
            int colors = color[i];
            ssb.append(value);
            // Same offset walk as fontStyle, with color[i] applied to strings[i];
            // INCLUSIVE_INCLUSIVE means text inserted later at either edge of a piece takes on its
            // colour.
            ssb.setSpan(new ForegroundColorSpan(colors), k, value.length() + k, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            k = k + value.length();
        }
        return ssb;
    }

    /**
     * @param context
     * @param title   title
     * @param icons   icon res
     * @return 带图标的文字
     */
    public static SpannableString setTextWithIcon(Context context, String title, int[] icons) {
        // The two leading spaces are where the icons go: icon i replaces character i, so a third
        // icon would sit on the first character of the title.
        SpannableString result = new SpannableString("  " + title);
        for (int i = 0; i < icons.length; i++) {
            Drawable drawable = ContextCompat.getDrawable(context, icons[i]);
            // The bounds give the drawable its intrinsic size, and the image span draws it at that
            // size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            result.setSpan(imageSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
