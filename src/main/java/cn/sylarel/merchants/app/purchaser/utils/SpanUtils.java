/*
 * Appends pieces to one shared builder and records where the latest piece begins, so each style
 * call covers only that piece.
 */
package cn.sylarel.merchants.app.purchaser.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Builds styled text piece by piece: append a piece, then style that last piece. */
public class SpanUtils {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mLastStart;

    public SpanUtils append(CharSequence text) {
        mLastStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        // Example: after append("ab") and then append("cd"), the colour covers indices 2 to 4,
        // which is just "cd".
        mBuilder.setSpan(new ForegroundColorSpan(color), mLastStart, mBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        // Returns the live builder, so later appends change text already handed out.
        return mBuilder;
    }
}
