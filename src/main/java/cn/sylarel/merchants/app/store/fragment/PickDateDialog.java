/*
 * Shows a bottom dialog with year, month and day wheels limited to a configurable range, and
 * passes the chosen date to a listener. Callers build it with a getInstance overload, which can
 * carry an initial date as arguments, then chain the range, day-visibility and listener setters.
 * onCreate reads the arguments, bindView wires the views, and onViewCreated fills each wheel and
 * selects the starting value. Each wheel's strings are mirrored by an integer list that the
 * picker's value indexes into. A year change rebuilds months and then days, a month change
 * rebuilds days, and confirm reports the tracked current values.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.lib.base.widgets.NumberPickerView;
import cn.sylarel.merchants.lib.base.BaseBottomDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选取弹窗，具体范围可自定义(setYearsRange()/setYearsMonthRange()/setYearMonthDayRange())
 */
@ModuleAnnotation("app.store")
public class PickDateDialog extends BaseBottomDialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {

    /**
     * Keys under which getInstance stores the initial date and onCreate reads it back.
     */
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";

    private TextView mTvCancel, mTvSure;
    private NumberPickerView mPickerYear, mPickerMonth, mPickerDay;

    /**
     * A picker value is an index into the matching list here; every get* builder clears and
     * refills its list while producing the strings, so list and wheel stay in step only if each
     * new string array goes straight to its picker.
     */
    private List<Integer> mYearList = new ArrayList<>();
    private List<Integer> mMonthList = new ArrayList<>();
    private List<Integer> mDayList = new ArrayList<>();
    private boolean mIsLeapYear;

    // 当前 年、月、日
    private int mCurYear, mCurMonth, mCurDay;
    // 当前 年索引值、月索引值、日索引值
    private int mCurYearIndex, mCurMonthIndex, mCurDayIndex;

    // 起始、结束 年、月、日
    private int mStartYear = 0, mEndYear = 0;
    /**
     * mStartMonth and mStartDay limit only the first year (and, for days, its first month);
     * mEndMonth and mEndDay limit only the last year and last month; a start or end year of 0
     * selects the default year range.
     */
    private int mStartMonth = 1, mEndMonth = 12;
    private int mStartDay = 1, mEndDay = 31;
    // 选中年份是否是最开始或最结尾年份
    private boolean mIsStartOrEndYear = true;
    // 是否显示日期（不影响设置）
    private boolean mIsShowDays = true;

    /**
     * May stay null, in which case confirm only dismisses.
     */
    private OnConfirmListener mOnConfirmListener;

    public static PickDateDialog getInstance() {
        return new PickDateDialog();
    }

    /**
     * No day is stored, so onCreate reads day 0 (Bundle.getInt's default); 0 matches no day entry,
     * so onViewCreated leaves the day index at 0 and selects the first listed day.
     */
    public static PickDateDialog getInstance(@IntRange(from = 1) int year, @IntRange(from = 1, to = 12) int month) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_YEAR, year);
        bundle.putInt(KEY_MONTH, month);
        PickDateDialog dialog = new PickDateDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static PickDateDialog getInstance(@IntRange(from = 1) int year, @IntRange(from = 1, to = 12) int month, @IntRange(from = 1, to = 31) int day) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_YEAR, year);
        bundle.putInt(KEY_MONTH, month);
        bundle.putInt(KEY_DAY, day);
        PickDateDialog dialog = new PickDateDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null for the no-argument getInstance, leaving the current date fields at 0 so
        // onViewCreated falls back to today.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurYear = bundle.getInt(KEY_YEAR);
            mCurMonth = bundle.getInt(KEY_MONTH);
            mCurDay = bundle.getInt(KEY_DAY);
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

        // All three wheels share onValueChange, which tells them apart by view id.
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mPickerYear.setOnValueChangedListener(this);
        mPickerMonth.setOnValueChangedListener(this);
        mPickerDay.setOnValueChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only hides the wheel; day values are also computed only while mIsShowDays is true.
        if (mIsShowDays) {
            mPickerDay.setVisibility(View.VISIBLE);
        } else {
            mPickerDay.setVisibility(View.GONE);
        }

        // 初始时间
        if (mCurYear == 0 || mCurMonth == 0) {
            // Today is used only when year or month is 0, so a passed day alone is discarded.
            Calendar calendar = Calendar.getInstance();
            mCurYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1.
            mCurMonth = calendar.get(Calendar.MONTH) + 1;
            mCurDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // 设置可选择年份，不设置默认 2017~2027
        if (mStartYear != 0 && mEndYear != 0) {
            // The custom range applies only when both years are set; getYears fills mYearList as a
            // side effect, so the index search below must come after it.
            mPickerYear.setDisplayedValues(getYears(mStartYear, mEndYear));
        } else {
            mPickerYear.setDisplayedValues(getYears());
        }
        // If mCurYear is outside the range the index keeps its value (0 on first show), selecting
        // the first year, and mCurYear is then overwritten to match.
        for (int i = 0; i < mYearList.size(); i++) {
            if (mYearList.get(i) == mCurYear) {
                mCurYearIndex = i;
                break;
            }
        }
        mPickerYear.setMaxValue(mYearList.size() - 1);
        mPickerYear.setMinValue(0);
        mPickerYear.setValue(mCurYearIndex);
        mCurYear = mYearList.get(mCurYearIndex);

        mIsLeapYear = mCurYear % 4 == 0;
        // True when the selected year sits at either end of the list.
        if (mCurYearIndex == 0 || mCurYearIndex == mYearList.size() - 1) {
            mIsStartOrEndYear = true;
        } else {
            mIsStartOrEndYear = false;
        }

        // 初始化月份
        if (mCurYearIndex == 0) {
            // The first year starts at mStartMonth and, when the range is a single year, also ends
            // at mEndMonth; e.g. setYearsMonthRange(2020, 3, 2020, 8) offers 3 to 8.
            mPickerMonth.setDisplayedValues(getMonths(mStartMonth, mCurYearIndex == mYearList.size() - 1 ? mEndMonth : 12));
        } else if (mCurYearIndex == mYearList.size() - 1) {
            mPickerMonth.setDisplayedValues(getMonths(1, mEndMonth));
        } else {
            mPickerMonth.setDisplayedValues(getMonths(1, 12));
        }
        mPickerMonth.setMaxValue(mMonthList.size() - 1);
        mPickerMonth.setMinValue(0);
        // Same fallback as the year search: a month outside the list leaves the index unchanged.
        for (int i = 0, j = mMonthList.size(); i < j; i++) {
            if (mMonthList.get(i) == mCurMonth) {
                mCurMonthIndex = i;
                break;
            }
        }
        mPickerMonth.setValue(mCurMonthIndex);
        mCurMonth = mMonthList.get(mCurMonthIndex);

        // 初始化日期
        if (mIsShowDays) {
            // Only the first month of the first year is cut at mStartDay; e.g. a start of
            // 2020-02-10 offers 10 to 29.
            if (mCurYearIndex == 0 && mCurMonthIndex == 0) { // 起始时间
                mPickerDay.setDisplayedValues(getDaysByDayRange(mStartDay, getDaysOfMonth(mYearList.get(mCurYearIndex), mMonthList.get(mCurMonthIndex))));
            } else if (mCurYearIndex == mYearList.size() - 1 && mCurMonthIndex == mMonthList.size() - 1) { // 结束时间
                // The last year and month show days 1 through mEndDay, capped to the month's length.
                mPickerDay.setDisplayedValues(getDaysByDayRange(1, Math.min(mEndDay, getDaysOfMonth(mYearList.get(mCurYearIndex), mMonthList.get(mCurMonthIndex)))));
            } else { // 中间时间
                // Every other month lists 1 up to its full length.
                mPickerDay.setDisplayedValues(getDays(mCurYear, mCurMonth));
            }
            mPickerDay.setMaxValue(mDayList.size() - 1);
            mPickerDay.setMinValue(0);
            for (int i = 0, j = mDayList.size(); i < j; i++) {
                if (mDayList.get(i) == mCurDay) {
                    mCurDayIndex = i;
                    break;
                }
            }
            // getMaxValue is the last valid index, so a stale index from an earlier fill is pulled
            // back inside the list.
            int curOptionSize = mPickerDay.getMaxValue();
            if (mCurDayIndex > curOptionSize) {
                mCurDayIndex = curOptionSize;
            }
            mPickerDay.setValue(mCurDayIndex);
            mCurDay = mDayList.get(mCurDayIndex);
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        int id = picker.getId();
        if (id == R.id.picker_year) {
            // Months are refreshed before days because resetDayPickerData reads mCurMonthIndex and
            // mMonthList's size.
            mCurYearIndex = newVal;
            mCurYear = mYearList.get(mCurYearIndex);
            // 刷新月区间
            resetMonthPickerData();
            // 刷新日区间
            if (mIsShowDays) {
                resetDayPickerData();
            }
        } else if (id == R.id.picker_month) {
            mCurMonthIndex = newVal;
            mCurMonth = mMonthList.get(mCurMonthIndex);
            // 刷新日区间
            if (mIsShowDays) {
                resetDayPickerData();
            }
        } else if (id == R.id.picker_day) {
            mCurDayIndex = newVal;
            mCurDay = mDayList.get(mCurDayIndex);
        }
    }

    // 动态刷新月份数据
    private void resetMonthPickerData() {
        // The first year starts at mStartMonth, the last year ends at mEndMonth, and other years
        // offer all twelve months.
        if (mCurYearIndex == 0) {
            mPickerMonth.refreshByNewDisplayedValues(getMonths(mStartMonth, 12));
        } else if (mCurYearIndex == mYearList.size() - 1) {
            mPickerMonth.refreshByNewDisplayedValues(getMonths(1, mEndMonth));
        } else {
            mPickerMonth.refreshByNewDisplayedValues(getMonths(1, 12));
        }
        // The bounds must follow the refresh so the wheel's index range matches the new list.
        mPickerMonth.setMaxValue(mMonthList.size() - 1);
        mPickerMonth.setMinValue(0);
        // 更新当前月索引值
        boolean isReset = false;
        // Keeps the same month number when it is still offered; e.g. moving from January of a
        // middle year to a first year starting in March finds no 1, so the fallback below selects
        // index 0, i.e. March.
        for (int i = 0, j = mMonthList.size(); i < j; i++) {
            if (mMonthList.get(i) == mCurMonth) {
                mCurMonthIndex = i;
                mPickerMonth.setValue(mCurMonthIndex);
                isReset = true;
                break;
            }
        }
        // 最后更新当前值
        if (!isReset) {
            // 月份刷新失败，从第一个开始
            mPickerMonth.setValue(0);
            mCurMonthIndex = 0;
        }
        // Re-read from the list so mCurMonth always names an offered month.
        mCurMonth = mMonthList.get(mCurMonthIndex);
    }

    // 动态刷新日期数据
    private void resetDayPickerData() {
        if (mCurYearIndex == 0 && mCurMonthIndex == 0) { // 起始时间
            // Start edge: days run from mStartDay to the month's length.
            mPickerDay.refreshByNewDisplayedValues(getDaysByDayRange(mStartDay, getDaysOfMonth(mCurYear, mCurMonth)));
        } else if (mCurYearIndex == mYearList.size() - 1 && mCurMonthIndex == mMonthList.size() - 1) { // 结束时间
            // End edge: days run from 1 to mEndDay, capped at the month's length.
            mPickerDay.refreshByNewDisplayedValues(getDaysByDayRange(1, Math.min(mEndDay, getDaysOfMonth(mCurYear, mCurMonth))));
        } else { // 中间时间
            mPickerDay.refreshByNewDisplayedValues(getDays(mCurYear, mCurMonth));
        }
        // Bounds set after the refresh so the picker index range matches mDayList.
        mPickerDay.setMaxValue(mDayList.size() - 1);
        mPickerDay.setMinValue(0);
        // 更新当前日索引值
        boolean isReset = false;
        // Keeps the same day number if offered; e.g. day 31 after switching to April is not found,
        // so the first listed day is chosen.
        for (int i = 0, j = mDayList.size(); i < j; i++) {
            if (mDayList.get(i) == mCurDay) {
                mCurDayIndex = i;
                mPickerDay.setValue(mCurDayIndex);
                isReset = true;
                break;
            }
        }
        // 最后更新当前值
        if (!isReset) {
            // 日期刷新失败，从第一个开始
            mPickerDay.setValue(0);
            mCurDayIndex = 0;
        }
        mCurDay = mDayList.get(mCurDayIndex);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes without calling the listener.
        if (id == R.id.tv_date_picker_cancel) {
            dismiss();

        } else if (id == R.id.tv_date_picker_sure) {
            if (mOnConfirmListener != null) {
                // Reports day 0 when the day wheel is hidden.
                mOnConfirmListener.onConfirm(mCurYear, mCurMonth, mIsShowDays ? mCurDay : 0);
            }
            dismiss();

        }
    }

    /**
     * 设置可选择年份范围，默认 2017~2027
     */
    public PickDateDialog setYearsRange(@IntRange(from = 1) int startYear, @IntRange(from = 1) int endYear) {
        // Reversed input collapses to one year; e.g. (2020, 2018) becomes 2020 to 2020.
        if (endYear < startYear) {
            endYear = startYear;
        }
        mStartYear = startYear;
        mEndYear = endYear;
        return this;
    }

    /**
     * 设置可选择范围 年、月
     * 不设置
     * startYear，endYear : 可选择 2017~2027
     * startMonth， endMonth ：1~12 (按对应年获取对应数据)
     */
    public PickDateDialog setYearsMonthRange(@IntRange(from = 1) int startYear, @IntRange(from = 1, to = 12) int startMonth, @IntRange(from = 1) int endYear, @IntRange(from = 1, to = 12) int endMonth) {
        // Values are stored as given; a reversed year pair is collapsed later by getYears.
        mStartYear = startYear;
        mStartMonth = startMonth;
        mEndYear = endYear;
        mEndMonth = endMonth;
        return this;
    }

    /**
     * 设置可选择范围 年、月、日
     * 不设置
     * startYear，endYear : 可选择 2017~2027
     * startMonth， endMonth ：1~12 (按对应年获取对应数据)
     * startDay， endDay ：按对应年月获取对应数据
     *
     * @param startYear  起始年
     * @param startMonth 起始月
     * @param startDay   起始日
     * @param endYear    结束年
     * @param endMonth   结束月
     * @param endDay     结束日
     */
    public PickDateDialog setYearMonthDayRange(@IntRange(from = 1) int startYear, @IntRange(from = 1, to = 12) int startMonth, @IntRange(from = 1, to = 31) int startDay,
                                               @IntRange(from = 1) int endYear, @IntRange(from = 1, to = 12) int endMonth, @IntRange(from = 1, to = 31) int endDay) {
        // These fields are read when the view is created and again on each wheel change, so call
        // this before the dialog is shown.
        mStartYear = startYear;
        mStartMonth = startMonth;
        mStartDay = startDay;
        mEndYear = endYear;
        mEndMonth = endMonth;
        mEndDay = endDay;
        return this;
    }

    /**
     * 显示 日
     * 默认显示
     */
    public PickDateDialog setDaysVisible(boolean visible) {
        // When false the day wheel is GONE and confirm reports day 0.
        mIsShowDays = visible;
        return this;
    }

    private String[] getYears() {
        // Fixed default of 2017 to 2027, eleven entries.
        String[] result = new String[2027 - 2017 + 1];
        mYearList.clear();
        for (int i = 2017; i <= 2027; i++) {
            result[i - 2017] = i + "年";
            mYearList.add(i);
        }
        return result;
    }

    private String[] getYears(int startYear, int endYear) {
        if (endYear < startYear) {
            endYear = startYear;
        }
        // Array size equals the number of years, so index i - startYear lines up with mYearList's
        // order.
        String[] years = new String[endYear - startYear + 1];
        mYearList.clear();
        for (int i = startYear; i <= endYear; i++) {
            years[i - startYear] = i + "年";
            mYearList.add(i);
        }
        return years;
    }

    private String[] getMonths(@IntRange(from = 1) int startMonth, @IntRange(from = 12) int endMonth) {
        if (endMonth < startMonth) {
            endMonth = startMonth;
        }
        // e.g. getMonths(3, 12) yields "3月" to "12月" with mMonthList holding 3 to 12.
        String[] months = new String[endMonth - startMonth + 1];
        mMonthList.clear();
        for (int i = startMonth; i <= endMonth; i++) {
            months[i - startMonth] = i + "月";
            mMonthList.add(i);
        }
        return months;
    }

    private String[] getDaysByDay(@IntRange(from = 28, to = 31) int maxDay) {
        // Days run 1 to maxDay, so list index i holds day i + 1.
        String[] days = new String[maxDay];
        mDayList.clear();
        for (int i = 1; i <= maxDay; i++) {
            days[i - 1] = i + "日";
            mDayList.add(i);
        }
        return days;
    }

    private String[] getDaysByDayRange(@IntRange(from = 1, to = 31) int startDay, @IntRange(from = 1, to = 31) int endDay) {
        // A reversed range collapses to the single day startDay.
        if (endDay < startDay) {
            endDay = startDay;
        }
        String[] days = new String[endDay - startDay + 1];
        mDayList.clear();
        for (int i = startDay; i <= endDay; i++) {
            days[i - startDay] = i + "日";
            mDayList.add(i);
        }
        return days;
    }

    private String[] getDays(@IntRange(from = 1) int year, @IntRange(from = 1, to = 12) int month) {
        // Full month from day 1, sized by getDaysOfMonth.
        return getDaysByDay(getDaysOfMonth(year, month));
    }

    private int getDaysOfMonth(int year, int month) {
        int maxDay;
        // Gregorian leap rule: 2024 and 2000 give 29 days, 1900 gives 28.
        if (month == 2) {
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                maxDay = 29;
            } else {
                maxDay = 28;
            }
        } else {
            if (is30DaysOfMonth(month)) {
                maxDay = 30;
            } else {
                maxDay = 31;
            }
        }
        return maxDay;
    }

    private boolean is30DaysOfMonth(@IntRange(from = 1, to = 12) int month) {
        // April, June, September and November; every other non-February month has 31 days.
        return (month == 4) || (month == 6) || (month == 9) || (month == 11);
    }

    // 检查日期是否合法：解析后再格式化须与原字符串一致
    private boolean isValidDate(String str, String formatDate) {
        boolean convertSuccess;
        try {
            // 指定日期格式
            SimpleDateFormat format = new SimpleDateFormat(formatDate);
            // SimpleDateFormat is lenient by default, so "2021-02-30" with "yyyy-MM-dd" parses as
            // March 2 and formats back differently, giving false; a parse failure or any other
            // exception also gives false.
            convertSuccess = str.equals(format.format(format.parse(str)));
        } catch (Exception e) {
            return false;
        }
        return convertSuccess;
    }

    /**
     * 设置弹窗监听
     */
    public PickDateDialog setOnConfirmListener(OnConfirmListener listener) {
        this.mOnConfirmListener = listener;
        return this;
    }

    // 确定监听
    @ModuleAnnotation("app.store")
    public interface OnConfirmListener {
        /**
         * day is 0 when the day wheel is hidden.
         */
        void onConfirm(int year, int month, int day);
    }
}
