package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel of text values (the address picker's province, city and district columns): the
 * displayed values can be replaced at any time, and a change is reported with the old and new
 * index.
 */
public class NumberPickerView extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    /** Shows the given values (none: one empty row) and keeps the index within them. */
    public void refreshByNewDisplayedValues(String[] values) {
        if (values == null || values.length == 0) {
            values = new String[]{""};
        }
        int value = Math.min(getValue(), values.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(value);
    }

    /** The platform picker settles on its own value; nothing is left scrolling. */
    public void stopScrolling() {
    }
}
