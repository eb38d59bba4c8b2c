/*
 * After each change, rewrites the whole Editable with Chinese characters removed and the rest
 * upper-cased, then puts the cursor back within the new length.
 */
package cn.sylarel.lib.base.widgets.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Locale;

/** Keeps an EditText's text in upper case and free of Chinese characters as it is typed. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class UppercaseAndNonChineseTextWatcher implements TextWatcher {

    private final EditText mEditText;

    public UppercaseAndNonChineseTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Locale.ROOT gives the same upper-casing whatever the device locale is.
        String fixed = text.replaceAll(NonChineseInputFilter.CHINESE, "").toUpperCase(Locale.ROOT);
        if (!fixed.equals(text)) {
            // The cursor is clamped to the new length: "ab中" with the cursor at 3 becomes "AB"
            // with the cursor at 2.
            int selection = Math.min(mEditText.getSelectionEnd(), fixed.length());
            // The watcher is detached during the replace so that the replace does not call
            // afterTextChanged on it again.
            mEditText.removeTextChangedListener(this);
            s.replace(0, s.length(), fixed);
            mEditText.addTextChangedListener(this);
            // getSelectionEnd can be -1 when there is no selection, and max keeps the index at 0
            // or more.
            mEditText.setSelection(Math.max(0, selection));
        }
    }
}
