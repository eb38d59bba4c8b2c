/*
 * Shows a bottom dialog with wheel pickers for year, month and an optional day, where each wheel's
 * value is an index into mYearList, mMonthList or mDayList. The getYears, getMonths and getDays
 * helpers build the wheel labels and also clear and refill those lists, so each list is rebuilt
 * before any index is looked up in it. The starting date comes from fragment arguments or from
 * today's date. The range comes from the fluent setters called before the dialog is shown. A year
 * change rebuilds months and then days, a month change rebuilds days, and the sure button passes
 * the held year, month and day to the OnConfirmListener.
 */
package cn.sylarel.lib.base.views;

import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.widgets.NumberPickerView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择弹窗 年 / 年月 /年月日
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PickDateDialog extends BaseBottomDialog implements NumberPickerView.OnValueChangeListener,
        View.OnClickListener {

    /**
     * Bundle keys read in onCreate. A key that was never stored reads back as 0 there, and
     * onViewCreated treats 0 as unset.
     */
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";

    private TextView mTvCancel;
    private TextView mTvSure;
    private NumberPickerView mPickerYear;
    private NumberPickerView mPickerMonth;
    private NumberPickerView mPickerDay;
    /**
     * The selected date in calendar values, with months 1 to 12. The index fields below hold its
     * position in the lists and match the wheel values.
     */
    private int mCurYear;
    private int mCurMonth;
    private int mCurDay;
    private int mCurYearIndex;
    private int mCurMonthIndex;
    private int mCurDayIndex;
    /**
     * Values behind each wheel entry, in display order; the label helpers rebuild them on every
     * call.
     */
    private List<Integer> mYearList = new ArrayList<>();
    private List<Integer> mMonthList = new ArrayList<>();
    private List<Integer> mDayList = new ArrayList<>();
    private boolean mIsLeapYear = false;
    /**
     * A start or end year of 0 means no year range, and the year wheel falls back to the fixed
     * list from getYears().
     */
    private int mStartYear = 0;
    private int mEndYear = 0;
    /**
     * Month bounds apply only to the first and last year of the range. Day bounds apply only to
     * the first month of the first year and the last month of the last year. The defaults leave
     * every month and day open.
     */
    private int mStartMonth = 1;
    private int mEndMonth = 12;
    private int mStartDay = 1;
    private int mEndDay = 31;
    private boolean mIsStartOrEndYear = true;
    /**
     * When false, the day wheel is hidden, no day list is built, and confirm reports day 0.
     */
    private boolean mIsShowDays = true;
    private OnConfirmListener mOnConfirmListener;

    public static PickDateDialog getInstance() {
        return new PickDateDialog();
    }

    /**
     * Stores only the year and month, so mCurDay reads 0 later, never matches a day entry, and the
     * day wheel opens on its first entry.
     */
    public static PickDateDialog getInstance(@IntRange(from = 1) int curYear,
                                             @IntRange(from = 1, to = 12) int curMonth) {
        Bundle args = new Bundle();
        args.putInt(KEY_YEAR, curYear);
        args.putInt(KEY_MONTH, curMonth);
        PickDateDialog instance = new PickDateDialog();
        instance.setArguments(args);
        return instance;
    }

    public static PickDateDialog getInstance(@IntRange(from = 1) int curYear,
                                             @IntRange(from = 1, to = 12) int curMonth,
                                             @IntRange(from = 1, to = 31) int curDay) {
        Bundle args = new Bundle();
        args.putInt(KEY_YEAR, curYear);
        args.putInt(KEY_MONTH, curMonth);
        args.putInt(KEY_DAY, curDay);
        PickDateDialog instance = new PickDateDialog();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay 0, and onViewCreated substitutes today's date.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCurYear = arguments.getInt(KEY_YEAR);
            mCurMonth = arguments.getInt(KEY_MONTH);
            mCurDay = arguments.getInt(KEY_DAY);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_date_picker;
    }

    @Override
    public void bindView(View v) {
        mTvCancel = v.findViewById(R.id.tv_date_picker_cancel);
        mTvSure = v.findViewById(R.id.tv_date_picker_sure);
        mPickerYear = v.findViewById(R.id.picker_year);
        mPickerMonth = v.findViewById(R.id.picker_month);
        mPickerDay = v.findViewById(R.id.picker_day);

        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);

        mPickerYear.setOnValueChangedListener(this);
        mPickerMonth.setOnValueChangedListener(this);
        mPickerDay.setOnValueChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mIsShowDays) {
            mPickerDay.setVisibility(View.VISIBLE);
        } else {
            mPickerDay.setVisibility(View.GONE);
        }

        // A missing year or month replaces the whole date with today's. Calendar.MONTH counts from
        // 0, hence the +1.
        if (mCurYear == 0 || mCurMonth == 0) {
            Calendar instance = Calendar.getInstance();
            mCurYear = instance.get(Calendar.YEAR);
            mCurMonth = instance.get(Calendar.MONTH) + 1;
            mCurDay = instance.get(Calendar.DATE);
        }

        // 设置年
        if (mStartYear != 0 && mEndYear != 0) {
            mPickerYear.setDisplayedValues(getYears(mStartYear, mEndYear));
        } else {
            mPickerYear.setDisplayedValues(getYears());
        }
        // If mCurYear is outside the list, the index keeps its prior value (0 on first show), and
        // the next line snaps the year to that entry. For a 2000 to 2005 range with a current year
        // of 2024, the wheel opens on 2000.
        for (int i = 0; i < mYearList.size(); i++) {
            if (mYearList.get(i) == mCurYear) {
                mCurYearIndex = i;
                break;
            }
        }
        mCurYear = mYearList.get(mCurYearIndex);

        mPickerYear.setMaxValue(mYearList.size() - 1);
        mPickerYear.setMinValue(0);
        mPickerYear.setValue(mCurYearIndex);

        if (mCurYear % 4 == 0) {
            mIsLeapYear = true;
        } else {
            mIsLeapYear = false;
        }

        // 设置月
        if (mCurYearIndex == 0 || mCurYearIndex == mYearList.size() - 1) {
            mIsStartOrEndYear = true;
        } else {
            mIsStartOrEndYear = false;
        }
        // The first year starts at mStartMonth and the last ends at mEndMonth; a single-year range
        // applies both. For a March 2019 to August 2021 range, 2019 shows months 3 to 12, 2020
        // shows 1 to 12 and 2021 shows 1 to 8.
        if (mCurYearIndex == 0 && mYearList.size() == 1) {
            mPickerMonth.refreshByNewDisplayedValues(getMonths(mStartMonth, mEndMonth));
        } else if (mCurYearIndex == 0) {
            mPickerMonth.setDisplayedValues(getMonths(mStartMonth, 12));
        } else if (mCurYearIndex == mYearList.size() - 1) {
            mPickerMonth.setDisplayedValues(getMonths(1, mEndMonth));
        } else {
            mPickerMonth.setDisplayedValues(getMonths(1, 12));
        }
        // The bounds come from the list built by the label call just above, so these lines must
        // follow it.
        mPickerMonth.setMaxValue(mMonthList.size() - 1);
        mPickerMonth.setMinValue(0);
        // As with the year, an unmatched month keeps the prior index, and the next line snaps
        // mCurMonth to that entry.
        for (int i = 0; i < mMonthList.size(); i++) {
            if (mMonthList.get(i) == mCurMonth) {
                mCurMonthIndex = i;
                break;
            }
        }
        mCurMonth = mMonthList.get(mCurMonthIndex);
        mPickerMonth.setValue(mCurMonthIndex);

        // 设置日
        if (mIsShowDays) {
            // Only the first month of the first year starts at mStartDay. getLastDay caps the last
            // month of the last year at mEndDay, deciding by the index fields set above rather
            // than by its arguments.
            if (mCurYearIndex == 0 && mCurMonthIndex == 0) {
                mPickerDay.setDisplayedValues(getDaysByDayRange(mStartDay, getLastDay(mYearList.get(mCurYearIndex), mMonthList.get(mCurMonthIndex))));
            } else if (mCurYearIndex == mYearList.size() - 1 && mCurMonthIndex == mMonthList.size() - 1) {
                mPickerDay.setDisplayedValues(getDaysByDayRange(1, getLastDay(mCurYear, mCurMonth)));
            } else {
                mPickerDay.setDisplayedValues(getDays(mCurYear, mCurMonth));
            }
            mPickerDay.setMaxValue(mDayList.size() - 1);
            mPickerDay.setMinValue(0);
            for (int i = 0; i < mDayList.size(); i++) {
                if (mDayList.get(i) == mCurDay) {
                    mCurDayIndex = i;
                    break;
                }
            }

            // 设置为起始点日期或结束日期时选中日期超出mDayList的范围时
            int maxValue = mPickerDay.getMaxValue();
            if (mCurDayIndex > maxValue) {
                mCurDayIndex = maxValue;
            }
            mCurDay = mDayList.get(mCurDayIndex);
            mPickerDay.setValue(mCurDayIndex);
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldValue, int newValue) {
        int id = picker.getId();
        if (id == R.id.picker_year) {
            handleYearPickerChanged(picker, oldValue, newValue);
        } else if (id == R.id.picker_month) {
            handleMonthPickerChanged(picker, oldValue, newValue);
        } else if (id == R.id.picker_day) {
            handleDayPickerChanged(picker, oldValue, newValue);
        }
    }

    private void handleYearPickerChanged(NumberPickerView picker, int oldValue, int newValue) {
        mCurYearIndex = newValue;
        mCurYear = mYearList.get(mCurYearIndex);
        // Months must be rebuilt before days because resetDayPickerData and getLastDay read
        // mCurMonthIndex and mMonthList.
        resetMonthPickerData();
        if (mIsShowDays) {
            resetDayPickerData();
        }
    }

    /**
     * Rebuilds the month wheel for the current year and keeps the same month number if it still
     * exists; otherwise it selects the first entry. For example, holding March and moving to a
     * first year that starts in May leaves May selected.
     */
    private void resetMonthPickerData() {
        // 设置月
        if (mCurYearIndex == 0 && mYearList.size() == 1) {
            mPickerMonth.refreshByNewDisplayedValues(getMonths(mStartMonth, mEndMonth));
        } else if (mCurYearIndex == 0) {
            mPickerMonth.refreshByNewDisplayedValues(getMonths(mStartMonth, 12));
        } else if (mCurYearIndex == mYearList.size() - 1) {
            mPickerMonth.refreshByNewDisplayedValues(getMonths(1, mEndMonth));
        } else {
            mPickerMonth.refreshByNewDisplayedValues(getMonths(1, 12));
        }
        mPickerMonth.setMaxValue(mMonthList.size() - 1);
        mPickerMonth.setMinValue(0);
        boolean hasSelected = false;
        for (int i = 0; i < mMonthList.size(); i++) {
            if (mMonthList.get(i) == mCurMonth) {
                mCurMonthIndex = i;
                mPickerMonth.setValue(mCurMonthIndex);
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected) {
            mPickerMonth.setValue(0);
            mCurMonthIndex = 0;
        }
        mCurMonth = mMonthList.get(mCurMonthIndex);
    }

    /**
     * Rebuilds the day wheel for the current year and month and keeps the held day number if
     * present; otherwise it selects the first entry. Holding day 31 and moving to February 2021
     * gives days 1 to 28, finds no match, and selects day 1.
     */
    private void resetDayPickerData() {
        // 设置日
        if (mCurYearIndex == 0 && mCurMonthIndex == 0) {
            mPickerDay.refreshByNewDisplayedValues(getDaysByDayRange(mStartDay, getLastDay(mCurYear, mCurMonth)));
        } else if (mCurYearIndex == mYearList.size() - 1 && mCurMonthIndex == mMonthList.size() - 1) {
            mPickerDay.refreshByNewDisplayedValues(getDaysByDayRange(1, getLastDay(mCurYear, mCurMonth)));
        } else {
            mPickerDay.refreshByNewDisplayedValues(getDays(mCurYear, mCurMonth));
        }
        mPickerDay.setMaxValue(mDayList.size() - 1);
        mPickerDay.setMinValue(0);
        boolean hasSelected = false;
        for (int i = 0; i < mDayList.size(); i++) {
            if (mDayList.get(i) == mCurDay) {
                mCurDayIndex = i;
                mPickerDay.setValue(mCurDayIndex);
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected) {
            mPickerDay.setValue(0);
            mCurDayIndex = 0;
        }
        mCurDay = mDayList.get(mCurDayIndex);
    }

    private void handleMonthPickerChanged(NumberPickerView picker, int oldValue, int newValue) {
        mCurMonthIndex = newValue;
        mCurMonth = mMonthList.get(mCurMonthIndex);
        if (mIsShowDays) {
            resetDayPickerData();
        }
    }

    private void handleDayPickerChanged(NumberPickerView picker, int oldValue, int newValue) {
        // The wheel index maps straight to the day value through the current list.
        mCurDayIndex = newValue;
        mCurDay = mDayList.get(mCurDayIndex);
    }

    @Override
    public void onClick(View v) {
        // Confirm passes on the held values, with day 0 when days are hidden, then closes; cancel
        // only closes.
        int id = v.getId();
        if (id == R.id.tv_date_picker_cancel) {
            dismiss();
        } else if (id == R.id.tv_date_picker_sure) {
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm(mCurYear, mCurMonth, mIsShowDays ? mCurDay : 0);
            }
            dismiss();
        }
    }

    /**
     * A reversed range collapses to the single start year. Month and day bounds keep their current
     * values.
     */
    public PickDateDialog setYearsRange(@IntRange(from = 1) int startYear, @IntRange(from = 1) int endYear) {
        if (endYear < startYear) {
            endYear = startYear;
        }
        this.mStartYear = startYear;
        this.mEndYear = endYear;
        return this;
    }

    /**
     * Sets the year and month bounds together; the day bounds keep their current values.
     */
    public PickDateDialog setYearsMonthRange(@IntRange(from = 1) int startYear,
                                             @IntRange(from = 1, to = 12) int startMonth,
                                             @IntRange(from = 1) int endYear,
                                             @IntRange(from = 1, to = 12) int endMonth) {
        this.mStartYear = startYear;
        this.mStartMonth = startMonth;
        this.mEndYear = endYear;
        this.mEndMonth = endMonth;
        return this;
    }

    /**
     * The end day applies only when the last year and last month are selected, capped at that
     * month's length.
     */
    public PickDateDialog setYearMonthDayRange(@IntRange(from = 1) int startYear,
                                               @IntRange(from = 1, to = 12) int startMonth,
                                               @IntRange(from = 1, to = 31) int startDay,
                                               @IntRange(from = 1) int endYear,
                                               @IntRange(from = 1, to = 12) int endMonth,
                                               @IntRange(from = 1, to = 31) int endDay) {
        this.mStartYear = startYear;
        this.mStartMonth = startMonth;
        this.mStartDay = startDay;
        this.mEndYear = endYear;
        this.mEndMonth = endMonth;
        this.mEndDay = endDay;
        return this;
    }

    public PickDateDialog setDaysVisible(boolean show) {
        this.mIsShowDays = show;
        return this;
    }

    /**
     * Fixed fallback of eleven years, 2017 through 2027, each labelled with the 年 suffix.
     */
    private String[] getYears() {
        String[] years = new String[11];
        mYearList.clear();
        int base = 2017;
        for (int i = base; i <= base + 10; i++) {
            years[i - base] = i + "年";
            mYearList.add(i);
        }
        return years;
    }

    /**
     * Labels and mYearList stay in step: entry k is start + k, so 2019 to 2021 gives three
     * entries.
     */
    private String[] getYears(int start, int end) {
        if (end < start) {
            end = start;
        }
        String[] years = new String[end - start + 1];
        mYearList.clear();
        int base = start;
        for (int i = base; i <= end; i++) {
            years[i - base] = i + "年";
            mYearList.add(i);
        }
        return years;
    }

    /**
     * An end before the start collapses to a single month; getDaysByDayRange below does the same
     * for days.
     */
    private String[] getMonths(@IntRange(from = 1, to = 12) int start,
                               @IntRange(from = 1, to = 12) int end) {
        if (end < start) {
            end = start;
        }
        String[] months = new String[end - start + 1];
        mMonthList.clear();
        int base = start;
        for (int i = base; i <= end; i++) {
            months[i - base] = i + "月";
            mMonthList.add(i);
        }
        return months;
    }

    /**
     * Builds days 1 through day, so 28 yields 28 entries.
     */
    private String[] getDaysByDay(@IntRange(from = 28, to = 31) int day) {
        String[] days = new String[day];
        mDayList.clear();
        for (int i = 1; i <= day; i++) {
            days[i - 1] = i + "日";
            mDayList.add(i);
        }
        return days;
    }

    private String[] getDaysByDayRange(@IntRange(from = 1, to = 31) int start,
                                       @IntRange(from = 1, to = 31) int end) {
        if (end < start) {
            end = start;
        }
        String[] days = new String[end - start + 1];
        mDayList.clear();
        int base = start;
        for (int i = base; i <= end; i++) {
            days[i - base] = i + "日";
            mDayList.add(i);
        }
        return days;
    }

    private String[] getDays(@IntRange(from = 1) int year, @IntRange(from = 1, to = 12) int month) {
        return getDaysByDay(getDaysOfMonth(year, month));
    }

    /**
     * Caps at mEndDay only when the held indices point at the last year and last month, so the
     * index fields must be current before this is called. For example, an end day of 31 in a
     * 30-day month returns 30.
     */
    private int getLastDay(int year, @IntRange(from = 1, to = 12) int month) {
        int days = getDaysOfMonth(year, month);
        if (mCurYearIndex == mYearList.size() - 1 && mCurMonthIndex == mMonthList.size() - 1) {
            return Math.min(mEndDay, days);
        }
        return days;
    }

    /**
     * Uses the Gregorian leap rule: February has 29 days in 2024 and 2000, and 28 in 1900.
     */
    private int getDaysOfMonth(int year, @IntRange(from = 1, to = 12) int month) {
        if (month == 2) {
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                return 29;
            } else {
                return 28;
            }
        } else if (is30DaysOfMonth(month)) {
            return 30;
        } else {
            return 31;
        }
    }

    /**
     * Returns true only when parsing and reformatting reproduce the input. With pattern
     * yyyy-MM-dd, 2021-02-30 parses leniently into March and reformats differently, so the result
     * is false; any parse error also gives false.
     */
    private boolean isValidDate(String str, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return str.equals(format.format(format.parse(str)));
        } catch (Exception e) {
            return false;
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnConfirmListener {
        /**
         * month is 1 to 12; day is 0 when the day wheel is hidden.
         */
        void onConfirm(int year, int month, int day);
    }

    public PickDateDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
        return this;
    }

    private boolean is30DaysOfMonth(@IntRange(from = 1, to = 12) int month) {
        return month == 4 || month == 6 || month == 9 || month == 11;
    }

}
