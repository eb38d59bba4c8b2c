/*
 * Three NumberPickers hold a day offset from today, an hour and a minute. The day picker shows
 * month and day labels built when the view is created. setCurrentTime maps an epoch time onto the
 * three values, and getTime rebuilds an epoch time from midnight today plus the day offset, the
 * hour and the minute.
 */
package cn.sylarel.merchants.app.store.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Calendar;

/**
 * The live's start time: a day (today and the next 30), an hour and a minute.
 */
@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class TimerPicker extends LinearLayout {
    /**
     * The day picker's values 0 to 30 are day offsets from today.
     */
    private static final int DAYS = 31;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;

    public TimerPicker(Context context) {
        this(context, null);
    }

    public TimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The range 0 to 30 is set here, before setDisplayedValues, so the 31 labels below line up
        // with it.
        day = picker(context, 0, DAYS - 1);
        hour = picker(context, 0, 23);
        minute = picker(context, 0, 59);
        String[] days = new String[DAYS];
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over month and year ends, so the labels run on past the end of a
        // month.
        for (int i = 0; i < DAYS; i++) {
            // Calendar.MONTH counts from 0, hence the +1.
            days[i] = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        day.setDisplayedValues(days);
    }

    private NumberPicker picker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows the given time; a time before today shows today. */
    public void setCurrentTime(long time) {
        Calendar today = startOfToday();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(time);
        // Whole days since midnight today, with the division cut toward zero. For example, 2 days
        // and 5 hours after midnight gives 2, and any time yesterday gives 0 or -1.
        long days = (at.getTimeInMillis() - today.getTimeInMillis()) / 86400000L;
        // The offset is kept between 0 and 30, while the hour and minute still come from the given
        // time.
        day.setValue((int) Math.max(0, Math.min(DAYS - 1, days)));
        hour.setValue(at.get(Calendar.HOUR_OF_DAY));
        minute.setValue(at.get(Calendar.MINUTE));
    }

    /**
     * Seconds and milliseconds are always zero, because startOfToday clears them and only the hour
     * and minute are set.
     */
    public long getTime() {
        Calendar at = startOfToday();
        at.add(Calendar.DAY_OF_MONTH, day.getValue());
        at.set(Calendar.HOUR_OF_DAY, hour.getValue());
        at.set(Calendar.MINUTE, minute.getValue());
        return at.getTimeInMillis();
    }

    /**
     * The current date at 00:00:00.000 in the default time zone.
     */
    private static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
