// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by any
// registry): a one-wheel picker of the items given to setPicker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;

    /** Built by OptionsPickerBuilder. */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String submitText, String cancelText,
                             int subCalSize, ViewGroup decorView) {
        super(context);
        this.listener = listener;
        setDecorView(decorView);
        addTitleBar(cancelText, null, 0, submitText);
        wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheelsView.addView(wheel);
        contentView.addView(wheelsView);
    }

    public void setPicker(List<T> items) {
        int count = items == null ? 0 : items.size();
        String[] names = new String[Math.max(count, 1)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        wheel.setEnabled(count > 0);
    }

    @Override
    protected void returnData(View clicked) {
        if (listener != null && wheel.isEnabled()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, clicked);
        }
    }
}
