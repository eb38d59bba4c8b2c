/*
 * Removes Chinese characters from each insertion before it reaches the text and lets all other
 * characters through unchanged.
 */
package cn.sylarel.lib.base.widgets.text;

import android.text.InputFilter;
import android.text.Spanned;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Drops Chinese characters from what is typed or pasted. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NonChineseInputFilter implements InputFilter {

    /**
     * UppercaseAndNonChineseTextWatcher uses this pattern too. It is a single-character class, so
     * replaceAll removes each match on its own.
     */
    static final String CHINESE = "[\\u3400-\\u9fff\\uf900-\\ufaff\\u3000-\\u303f\\uff00-\\uffef]";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String inserted = source.subSequence(start, end).toString();
        String kept = inserted.replaceAll(CHINESE, "");
        // Returning null accepts the insertion as given, spans included; the shortened plain
        // string is returned only when something was removed.
        return kept.equals(inserted) ? null : kept;
    }
}
