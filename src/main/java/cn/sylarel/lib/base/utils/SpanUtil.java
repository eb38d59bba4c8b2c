/*
 * Chained calls from create() append text to one shared SpannableStringBuilder. Each styled
 * section spans only the characters it appended, and showIn() hands the whole builder to a
 * TextView.
 */
package cn.sylarel.lib.base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Builds a text from sections, each plain, coloured or styled, and shows it in a TextView.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SpanUtil {
    /**
     * Only grows: each section appends, so calling showIn() again after more sections shows the
     * longer text.
     */
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    /**
     * Private, so instances come only from create().
     */
    private SpanUtil() {
    }

    public static SpanUtil create() {
        return new SpanUtil();
    }

    public SpanUtil addSection(String text) {
        mBuilder.append(text);
        return this;
    }

    public SpanUtil addForeColorSection(String text, int color) {
        return add(text, new ForegroundColorSpan(color));
    }

    /**
     * style is a Typeface style, such as Typeface.BOLD (1).
     */
    public SpanUtil addStyleSection(String text, int style) {
        return add(text, new StyleSpan(style));
    }

    private SpanUtil add(String text, Object span) {
        // The start is taken before appending, so the span covers just the new text: with "ab"
        // already present, appending "cd" spans 2 to 4.
        int start = mBuilder.length();
        mBuilder.append(text);
        // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge does not take on this span.
        mBuilder.setSpan(span, start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void showIn(TextView textView) {
        textView.setText(mBuilder);
    }
}
