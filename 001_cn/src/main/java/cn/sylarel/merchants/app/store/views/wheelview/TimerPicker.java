package cn.sylarel.merchants.app.store.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a time from today to DAYS days ahead: a day wheel, an hour wheel and a wheel of minutes in
 * steps of ten.
 */
public class TimerPicker extends LinearLayout {
    /** Days after today that the day wheel offers. */
    public static final int DAYS = 30;
    private static final long DAY = 86400000L;

    private final WheelView mDay;
    private final WheelView mHour;
    private final WheelView mMinute;

    public TimerPicker(Context context) {
        this(context, null);
    }

    public TimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mDay = new WheelView(context);
        mDay.setAdapter(new WheelAdapter() {
            private final SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);

            @Override
            public String getItem(int index) {
                return index < 0 || index > DAYS ? null : format.format(new Date(today() + index * DAY));
            }

            @Override
            public int getItemsCount() {
                return DAYS + 1;
            }

            @Override
            public int getMaximumLength() {
                return 6;
            }
        });
        mHour = new WheelView(context);
        mHour.setAdapter(new NumericWheelAdapter(0, 23, "%02d时"));
        mMinute = new WheelView(context);
        mMinute.setAdapter(new NumericWheelAdapter(0, 5, "%02d分", true));
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(mDay, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        addView(mHour, params);
        addView(mMinute, new LayoutParams(params));
    }

    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Shows the time, rounded up to the next ten minutes; a time before today shows today. */
    public void setCurrentTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Math.max(time, today()));
        int minutes = (c.get(Calendar.MINUTE) + 9) / 10;
        if (minutes == 6) {
            c.add(Calendar.HOUR_OF_DAY, 1);
            minutes = 0;
        }
        mDay.setCurrentItem((int) ((c.getTimeInMillis() - today()) / DAY));
        mHour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        mMinute.setCurrentItem(minutes);
    }

    /** The picked time in milliseconds. */
    public long getTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(today() + mDay.getCurrentItem() * DAY);
        c.set(Calendar.HOUR_OF_DAY, mHour.getCurrentItem());
        c.set(Calendar.MINUTE, mMinute.getCurrentItem() * 10);
        return c.getTimeInMillis();
    }
}
