package cn.sylarel.lib.base.widgets.text;

import android.text.InputFilter;
import android.text.Spanned;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Lets through only a decimal number with at most the given count of digits after the point
 * (2 by default): digits and one '.', and a leading '.' becomes "0.".
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DecimalDigitsInputFilter implements InputFilter {

    private final int mDecimalDigits;

    public DecimalDigitsInputFilter() {
        this(2);
    }

    public DecimalDigitsInputFilter(int decimalDigits) {
        mDecimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String inserted = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + inserted + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d*(\\.\\d{0," + mDecimalDigits + "})?")) {
            return dest.subSequence(dstart, dend);
        }
        if (result.startsWith(".") && dstart == 0) {
            return "0" + inserted;
        }
        return null;
    }
}
