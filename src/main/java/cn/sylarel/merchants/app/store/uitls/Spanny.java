/*
 * append(text, span) records the length before appending and spans exactly the new range. The
 * plain append override only changes the return type so calls chain.
 */
package cn.sylarel.merchants.app.store.uitls;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * A SpannableStringBuilder that appends text with a span in one call.
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny(CharSequence text, Object span) {
        super();
        append(text, span);
    }

    public Spanny append(CharSequence text, Object span) {
        int start = length();
        super.append(text);
        // Exclusive bounds keep text appended later out of this span.
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }
}
