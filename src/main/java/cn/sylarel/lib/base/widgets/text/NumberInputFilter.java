/*
 * Builds the text as it would read after the edit and rejects the whole edit unless the result is
 * digits with at most one point.
 */
package cn.sylarel.lib.base.widgets.text;

import android.text.InputFilter;
import android.text.Spanned;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Lets through only a non-negative number: digits and at most one '.'. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NumberInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // A rejection returns the replaced part of dest, so the text stays as it was: "1.2" plus
        // "." gives "1.2.", which is rejected. An empty text or a lone "." is allowed.
        return result.matches("\\d*(\\.\\d*)?") ? null : dest.subSequence(dstart, dend);
    }
}
