// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served by any
// registry): a date/time picker of up to six wheels (year, month, day, hour, minute, second).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] wheels = new NumberPicker[6];

    /** Built by TimePickerBuilder. */
    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
                          Calendar date, Calendar start, Calendar end, boolean[] type, String[] labels,
                          String title, int titleSize, String submitText, String cancelText,
                          android.view.ViewGroup decorView) {
        super(context);
        this.listener = listener;
        this.start = start;
        this.end = end;
        setDecorView(decorView);
        Calendar selected = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (type != null && i < type.length && !type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(minOf(i));
            // The day wheel always runs 1 to 31, unlike Android-PickerView, which sizes it to the
            // shown month; getDate then lowers a day past the month's end, so 31 with February
            // 2023 gives 28.
            wheel.setMaxValue(i == 2 ? 31 : maxOf(i));
            int value = selected.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value)));
            wheels[i] = wheel;
            wheelsView.addView(wheel);
            if (labels != null && i < labels.length && labels[i] != null && labels[i].length() > 0) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                wheelsView.addView(label);
            }
        }
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, contentView, false);
            contentView.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            addTitleBar(cancelText, title, titleSize, submitText);
        }
        contentView.addView(wheelsView);
    }

    private int minOf(int i) {
        if (i == 0) {
            return start != null ? start.get(Calendar.YEAR) : 1900;
        }
        return i == 1 || i == 2 ? 1 : 0;
    }

    private int maxOf(int i) {
        switch (i) {
            case 0:
                return end != null ? end.get(Calendar.YEAR) : 2100;
            case 1:
                return 12;
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** The wheels' date, within the range given to the builder. */
    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        Calendar now = Calendar.getInstance();
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            // A hidden wheel gives today's year, month or day and 0 for hour, minute and second,
            // not the date passed in as Android-PickerView keeps it.
            values[i] = wheels[i] != null ? wheels[i].getValue() - (i == 1 ? 1 : 0) : (i < 3 ? now.get(FIELDS[i]) : 0);
        }
        c.set(values[0], values[1], 1, values[3], values[4], values[5]);
        c.set(Calendar.DAY_OF_MONTH, Math.min(values[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (start != null && c.before(start)) {
            return start.getTime();
        }
        if (end != null && c.after(end)) {
            return end.getTime();
        }
        return c.getTime();
    }

    /** Hands the wheels' date to the OnTimeSelectListener. */
    public void returnData() {
        returnData(null);
    }

    @Override
    protected void returnData(View clicked) {
        if (listener != null) {
            listener.onTimeSelect(getDate(), clicked);
        }
    }
}
