/*
 * Bottom dialog with year, month and day NumberPickerView wheels that picks a date within a
 * configurable range and checks it against a reference date before reporting it. Each wheel value
 * is an index into mYearList, mMonthList or mDayList. The label helpers rebuild those lists as a
 * side effect, so a list matches the wheel only after its helper has run. Range setters,
 * setDaysVisible and setInitData must run before the view is created or the sure button is
 * pressed, because onViewCreated and onClick read them then.
 */
package cn.sylarel.lib.base.views;

import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.widgets.NumberPickerView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DataCenterPickDateDialog extends BaseBottomDialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {
    /**
     * Argument keys read back in onCreate; a missing KEY_DAY reads as 0 from the Bundle.
     */
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";
    // 返回数据
    private OnConfirmListener mOnConfirmListener;
    // 确定，取消
    private TextView mTvCancel, mTvSure;
    // 年，月，日
    private NumberPickerView mPickerYear, mPickerMonth, mPickerDay;
    // 当前选择的年，月，日
    private int mCurYear, mCurMonth, mCurDay;
    /**
     * Wheel positions into the three lists below; the mCur year, month and day fields hold the
     * values at these positions.
     */
    private int mCurYearIndex, mCurMonthIndex, mCurDayIndex;
    // 存储年、月、日的列表
    private List<Integer> mYearList = new ArrayList<>();
    private List<Integer> mMonthList = new ArrayList<>();
    private List<Integer> mDayList = new ArrayList<>();
    //是否是闰年
    private boolean mIsLeapYear = false;
    // 是否是起始或者结束的年(例如2017-2027年，起始年2017和结束年2027都算)
    private boolean mIsStartOrEndYear = true;
    // 起始年，结束年，起始月，结束月，起始日，结束日(用来设置年、月、日的范围)
    private int mStartYear = 0, mEndYear = 0, mStartMonth = 1, mEndMonth = 12, mStartDay = 1, mEndDay = 31;
    // 是否显示天
    private boolean mIsShowDays = true;

    /**
     * One day in milliseconds, 86,400,000; the confirm checks use ONEDAY*30*6, that is 180 days,
     * as the widest allowed gap.
     */
    private static final long ONEDAY = 1000 * 60 * 60 * 24;
    /**
     * Each instance holds its own values for these three fields. The last setInitData or
     * setYearMonthDayRange call on that instance decides the values.
     */
    private boolean  isWeekTime = false;
    private int typeTime = 0;//0 选择开始时间 ，1选择结束时间

    private String startTime = "";

    public DataCenterPickDateDialog() {
        // Required empty public constructor
    }

    /**
     * Without arguments, onViewCreated falls back to yesterday's date.
     */
    public static DataCenterPickDateDialog getInstance() {
        return new DataCenterPickDateDialog();
    }

    /**
     * The month is 1-based here, matching the wheels, unlike java.util.Calendar.
     */
    public static DataCenterPickDateDialog getInstance(@IntRange(from = 1) int year, @IntRange(from = 1, to = 12) int month) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_YEAR, year);
        bundle.putInt(KEY_MONTH, month);
        DataCenterPickDateDialog fragment = new DataCenterPickDateDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The preset day is used only if it appears in the day list built for the preset month;
     * otherwise the earlier index stays selected.
     */
    public static DataCenterPickDateDialog getInstance(@IntRange(from = 1) int year, @IntRange(from = 1, to = 12) int month,
                                                       @IntRange(from = 1, to = 31) int dayOfMonth) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_YEAR, year);
        bundle.putInt(KEY_MONTH, month);
        bundle.putInt(KEY_DAY, dayOfMonth);
        DataCenterPickDateDialog fragment = new DataCenterPickDateDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only stores the values; nothing reads them until the sure button is pressed.
     */
    public void setInitData(String time,int type,boolean isWeek){
        this.startTime = time;
        this.typeTime = type;
        this.isWeekTime = isWeek;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the current fields stay 0, which onViewCreated treats as no preset
        // date.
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
        // 是否显示天
        if (mIsShowDays) {
            mPickerDay.setVisibility(View.VISIBLE);
        } else {
            mPickerDay.setVisibility(View.GONE);
        }
        // 如果没有传年月，则默认取前一天的年月日
        if (mCurYear == 0 || mCurMonth == 0) {
            // Subtracting one day lets Calendar roll back the month and year when today is the
            // first of a month, and Calendar months are 0-based, hence the +1 below. A preset day
            // is ignored whenever this branch runs.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            mCurYear = calendar.get(Calendar.YEAR);
            mCurMonth = calendar.get(Calendar.MONTH) + 1;
            mCurDay = calendar.get(Calendar.DATE);
        }
        // 如果起始年和结束年都不为0，则设置年份为起始年到结束年
        if (mStartYear != 0 && mEndYear != 0) {
            mPickerYear.setDisplayedValues(getYears(mStartYear, mEndYear));
        } else {
            mPickerYear.setDisplayedValues(getYears());
        }
        // The helper call above has just filled mYearList, which this search relies on. If
        // mCurYear is not in the list, mCurYearIndex keeps its earlier value (0 on first show), so
        // the first year is selected.
        for (int i = 0; i < mYearList.size(); i++) {
            if (mYearList.get(i) == mCurYear) {
                mCurYearIndex = i;
                break;
            }
        }
        // Reading the year back by index makes mCurYear match what the wheel shows, even when the
        // preset year was out of range.
        mCurYear = mYearList.get(mCurYearIndex);
        mPickerYear.setMaxValue(mYearList.size() - 1);
        mPickerYear.setMinValue(0);
        mPickerYear.setValue(mCurYearIndex);

        // 初始化年列表后，再选中当前的月，所以这里来判断是否是闰年
        if (mCurYear % 4 == 0) {
            mIsLeapYear = true;
        } else {
            mIsLeapYear = false;
        }

        // 如果选中的是起始/结束年，则 mIsStartOrEndYear==true
        mIsStartOrEndYear = mCurYearIndex == 0 || mCurYearIndex == mYearList.size() - 1;
        // 若选中的为第一年，则只显示起始月到12月
        if (mCurYearIndex == 0) {
            // Example: with mStartMonth 3, the first year lists months 3 to 12, ten entries, so
            // month 5 sits at index 2.
            mPickerMonth.setDisplayedValues(getMonths(mStartMonth, 12));
        } else if (mCurYearIndex == mYearList.size() - 1) {
            // 否则若为结束年，则显示从1月到结束月
            mPickerMonth.setDisplayedValues(getMonths(1, mEndMonth));
        } else {
            mPickerMonth.setDisplayedValues(getMonths(1, 12));
        }
        mPickerMonth.setMaxValue(mMonthList.size() - 1);
        mPickerMonth.setMinValue(0);
        // As with years, a month missing from the list leaves the earlier index, and mCurMonth is
        // then replaced by the month at that index.
        for (int i = 0; i < mMonthList.size(); i++) {
            if (mMonthList.get(i) == mCurMonth) {
                mCurMonthIndex = i;
                break;
            }
        }
        mPickerMonth.setValue(mCurMonthIndex);
        mCurMonth = mMonthList.get(mCurMonthIndex);
        // 初始化，设置年、月、日
        if (mIsShowDays) {
            // 若当前选中的年是第一个年，且选中的是起始月，则显示起始日到月份天数
            if (mCurYearIndex == 0 && mCurMonthIndex == 0) {
                //默认选中起始日，随着mCurDay变化而变化
                mPickerDay.setDisplayedValues(getDaysByDayRange(mStartDay,
                        getDaysOfMonth(mYearList.get(mCurYearIndex), mMonthList.get(mCurMonthIndex))));
            } else if (mCurYearIndex == mYearList.size() - 1 && mCurMonthIndex == mMonthList.size() - 1) {
                //如果当前选中的年是最后一年的，且选中的是最后一个月的，则显示1日到结束日
                mPickerDay.setDisplayedValues(getDaysByDayRange(1, mEndDay));
            } else {
                //否则，则显示1日到月份天数
                mPickerDay.setDisplayedValues(getDays(mCurYear, mCurMonth));
            }
            // The branch above has already refilled mDayList. The first month of the first year
            // starts at mStartDay, the last month of the last year ends at mEndDay, and any other
            // month runs from 1 to its length.
            mPickerDay.setMaxValue(mDayList.size() - 1);
            mPickerDay.setMinValue(0);
            for (int i = 0; i < mDayList.size(); i++) {
                if (mDayList.get(i) == mCurDay) {
                    mCurDayIndex = i;
                    break;
                }
            }
            // Keeps an index left from an earlier, longer list within the wheel's range; for
            // example, index 30 becomes 27 for a 28-day month.
            int maxDayIndex = mPickerDay.getMaxValue();
            if (mCurDayIndex > maxDayIndex) {
                mCurDayIndex = maxDayIndex;
            }
            mPickerDay.setValue(mCurDayIndex);
            // Reading back by index makes mCurDay match the wheel, even when the preset day was
            // clamped or missing.
            mCurDay = mDayList.get(mCurDayIndex);
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnConfirmListener {
        void onConfirm(int year, int month, int day);
        void onTips(boolean isWeek);
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // newVal is a position in the matching list, not the year, month or day itself.
        int id = picker.getId();
        if (id == R.id.picker_year) {
            // 记录选中的年
            mCurYearIndex = newVal;
            mCurYear = mYearList.get(mCurYearIndex);
            // 根据选择的年重设月份
            resetMonthPickerData();
            // The month list is rebuilt before the days, because resetDayPickerData uses the new
            // mCurMonthIndex and mCurMonth to choose its range.
            if (mIsShowDays) {
                // 根据当前所选月和所选年重设天数
                resetDayPickerData();
            }
        } else if (id == R.id.picker_month) {
            // 记录选中的月
            mCurMonthIndex = newVal;
            // Changing only the month keeps the year list, and only the day list is rebuilt from
            // the new month.
            mCurMonth = mMonthList.get(mCurMonthIndex);
            if (mIsShowDays) {
                // 根据所选月重设天数
                resetDayPickerData();
            }
        } else if (id == R.id.picker_day) {
            // 记录当前选中的日
            mCurDayIndex = newVal;
            // A day change updates nothing else.
            mCurDay = mDayList.get(mCurDayIndex);
        }
    }

    /**
     * 根据所选的年重设月
     */
    private void resetMonthPickerData() {
        //若选中的是起始年，则只显示起始月到12月
        if (mCurYearIndex == 0) {
            // The month range depends only on whether the first, last or a middle year is
            // selected.
            mPickerMonth.refreshByNewDisplayedValues(getMonths(mStartMonth, 12));
        } else if (mCurYearIndex == mYearList.size() - 1) {
            //若选中的是结束年，则显示1月到结束月
            mPickerMonth.refreshByNewDisplayedValues(getMonths(1, mEndMonth));
        } else {
            //否则显示1月到12月
            mPickerMonth.refreshByNewDisplayedValues(getMonths(1, 12));
        }
        // refreshByNewDisplayedValues has just refilled mMonthList. The earlier month number is
        // kept if it is still offered; otherwise the first entry wins. For example, month 2 chosen
        // in a middle year becomes month 3 when moving to a first year that starts at month 3.
        mPickerMonth.setMaxValue(mMonthList.size() - 1);
        mPickerMonth.setMinValue(0);
        boolean isFound = false;
        //如果之前设置的那个月在改变年份之后的显示月份中，那么选中，否则将月份默认选中第一个
        for (int i = 0; i < mMonthList.size(); i++) {
            if (mMonthList.get(i) == mCurMonth) {
                mCurMonthIndex = i;
                isFound = true;
                mPickerMonth.setValue(mCurMonthIndex);
                break;
            }
        }
        //否则默认选中第一项
        if (!isFound) {
            mCurMonthIndex = 0;
            mPickerMonth.setValue(mCurMonthIndex);
        }
        // mCurMonth must be read again because the same position may now hold a different month.
        mCurMonth = mMonthList.get(mCurMonthIndex);
    }

    /**
     * 根据所选的年、月重设日
     */
    private void resetDayPickerData() {
        // Uses the same three ranges as onViewCreated, with mCurYear and mCurMonth already updated
        // by the caller.
        if (mCurYearIndex == 0 && mCurMonthIndex == 0) {
            //默认选中起始日，随着mCurDay变化而变化
            mPickerDay.refreshByNewDisplayedValues(getDaysByDayRange(mStartDay, getDaysOfMonth(mCurYear, mCurMonth)));
        } else if (mCurYearIndex == mYearList.size() - 1 && mCurMonthIndex == mMonthList.size() - 1) {
            //如果当前选中的年是最后一年的，且选中的是最后一个月的，则显示1日到结束日
            mPickerDay.refreshByNewDisplayedValues(getDaysByDayRange(1, mEndDay));
        } else {
            //否则，则显示1日到月份天数
            mPickerDay.refreshByNewDisplayedValues(getDays(mCurYear, mCurMonth));
        }
        mPickerDay.setMaxValue(mDayList.size() - 1);
        mPickerDay.setMinValue(0);
        boolean isFound = false;
        // A day past the new month's end is not found, so the selection falls back to the first
        // entry, day 1 or mStartDay; for example, 31 after switching to a 30-day month.
        for (int i = 0; i < mDayList.size(); i++) {
            if (mDayList.get(i) == mCurDay) {
                mCurDayIndex = i;
                isFound = true;
                mPickerDay.setValue(mCurDayIndex);
                break;
            }
        }
        if (!isFound) {
            //默认选中第一项
            mCurDayIndex = 0;
            mPickerDay.setValue(mCurDayIndex);
        }
        mCurDay = mDayList.get(mCurDayIndex);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_date_picker_cancel) {
            dismiss();
        } else if (id == R.id.tv_date_picker_sure) {

                // The chosen date is joined as year.month.day without zero padding and passed to
                // CommonUtil.timeToStamp along with startTime. The difference between the two
                // results is compared with ONEDAY-based bounds.
                long pickedTime = 0L;
                try {
                    pickedTime = CommonUtil.timeToStamp(mCurYear + "." +mCurMonth+"."+ mCurDay);
                    long timeStamp = CommonUtil.timeToStamp(startTime);

                // Week mode requires a gap strictly over one day and under 180 days. Type 1 needs
                // the chosen date after the reference, and any other type needs it before.
                if(isWeekTime){
                    if(1==typeTime){
                        // Example: a date exactly one day after the reference fails here, because
                        // the difference equals ONEDAY instead of exceeding it.
                        if(pickedTime-timeStamp>ONEDAY&&pickedTime-timeStamp<ONEDAY*30*6){
                            if (mOnConfirmListener != null) {
                                mOnConfirmListener.onConfirm(mCurYear, mCurMonth, mIsShowDays ? mCurDay : 0);
                            }
                            // The dialog closes only when the check passes; a failing check leaves
                            // it open so another date can be chosen.
                            dismiss();
                        }else{
                            if(mOnConfirmListener!=null&&isWeekTime)
                            mOnConfirmListener.onTips(isWeekTime);
                        }
                    }else{
                        if(timeStamp-pickedTime>ONEDAY&&timeStamp-pickedTime<ONEDAY*30*6){
                            if (mOnConfirmListener != null) {
                                mOnConfirmListener.onConfirm(mCurYear, mCurMonth, mIsShowDays ? mCurDay : 0);
                            }
                            dismiss();
                        }else{
                            if(mOnConfirmListener!=null&&isWeekTime)
                            mOnConfirmListener.onTips(isWeekTime);
                        }
                    }

                }else{
                    // Non-week mode allows a gap from zero up to just under 180 days. Type 0 needs
                    // the chosen date on or before the reference, and other types on or after it.
                    // For example, a date ten days after the reference passes for type 1 but
                    // triggers onTips for type 0.
                    if(0==typeTime){
                        if(timeStamp-pickedTime>=0&&timeStamp-pickedTime<ONEDAY*30*6){
                            if (mOnConfirmListener != null) {
                                mOnConfirmListener.onConfirm(mCurYear, mCurMonth, mIsShowDays ? mCurDay : 0);
                            }
                            dismiss();
                        }else{
                            if(mOnConfirmListener!=null&&isWeekTime==false)
                            mOnConfirmListener.onTips(isWeekTime);
                        }
                    }else{
                        if(pickedTime-timeStamp>=0&&pickedTime-timeStamp<ONEDAY*30*6){
                            if (mOnConfirmListener != null) {
                                mOnConfirmListener.onConfirm(mCurYear, mCurMonth, mIsShowDays ? mCurDay : 0);
                            }
                            dismiss();
                        }else{
                            if(mOnConfirmListener!=null&&isWeekTime==false)
                            mOnConfirmListener.onTips(isWeekTime);
                        }
                    }
                }

                } catch (NumberFormatException e) {
                    // A NumberFormatException leaves the dialog open and calls no listener.
                    e.printStackTrace();
                }
        }
    }

    /**
     * 设置年份的范围
     *
     * @param startYear 起始年份
     * @param endYear   结束年份
     */
    public DataCenterPickDateDialog setYearsRange(@IntRange(from = 1) int startYear, @IntRange(from = 1) int endYear) {
        // A reversed range collapses to the single start year.
        if (endYear < startYear) {
            endYear = startYear;
        }
        mStartYear = startYear;
        mEndYear = endYear;
        return this;
    }

    /**
     * 设置年月
     *
     * @param startYear  起始年份
     * @param startMonth 起始月
     * @param endYear    结束年份
     * @param endMonth   结束月
     */
    public DataCenterPickDateDialog setYearsMonthRange(@IntRange(from = 1) int startYear,
                                                       @IntRange(from = 1, to = 12) int startMonth,
                                                       @IntRange(from = 1) int endYear,
                                                       @IntRange(from = 1, to = 12) int endMonth) {
        mStartYear = startYear;
        mStartMonth = startMonth;
        mEndYear = endYear;
        mEndMonth = endMonth;
        // The end day becomes the full length of the end month, so the last month of the range
        // shows every day, while mStartDay keeps its earlier value.
        mEndDay = getDaysOfMonth(endYear, endMonth);
        return this;
    }

    /**
     * 设置年、月、日
     *
     * @param startYear  起始年份
     * @param startMonth 起始月
     * @param startDay   起始日
     * @param endYear    结束年份
     * @param endMonth   结束月
     * @param endDay     结束日
     */
    public DataCenterPickDateDialog setYearMonthDayRange(@IntRange(from = 1) int startYear,
                                                         @IntRange(from = 1, to = 12) int startMonth,
                                                         @IntRange(from = 1, to = 31) int startDay,
                                                         @IntRange(from = 1) int endYear,
                                                         @IntRange(from = 1, to = 12) int endMonth,
                                                         @IntRange(from = 1, to = 31) int endDay,
                                                         String time) {
        // Also sets the reference date used by the confirm checks.
        startTime = time;
        mStartYear = startYear;
        mStartMonth = startMonth;
        mStartDay = startDay;
        mEndYear = endYear;
        mEndMonth = endMonth;
        mEndDay = endDay;
        return this;
    }

    /**
     * 设置是否显示天
     *
     * @param isShowDays 是否显示天
     */
    public DataCenterPickDateDialog setDaysVisible(boolean isShowDays) {
        // Read in onViewCreated and on every wheel change; when false, the day list is never
        // rebuilt and onConfirm receives day 0.
        mIsShowDays = isShowDays;
        return this;
    }

    private String[] getYears() {
        // Fixed fallback of eleven years, 2017 through 2027, used when no year range is set;
        // mYearList is filled in step with the labels.
        String[] years = new String[6 + 5];
        mYearList.clear();
        int curYear = 2017;
        // 2017年起共11年
        for (int i = curYear; i <= curYear + 10; i++) {
            years[i - curYear] = i + "年";
            mYearList.add(i);
        }
        return years;
    }

    /**
     * 获取两个年份之间的所有年份，包括起始年和终止年
     *
     * @param beginYear 起始年
     * @param endYear   终止年
     * @return 年份数组
     */
    private String[] getYears(int beginYear, int endYear) {
        if (endYear < beginYear) {
            endYear = beginYear;
        }
        // Each label is the number plus a unit suffix, and the list entry at the same position
        // holds the plain number that the wheel index maps back to.
        String[] months = new String[endYear - beginYear + 1];
        mYearList.clear();
        for (int i = beginYear; i <= endYear; i++) {
            months[i - beginYear] = i + "年";
            mYearList.add(i);
        }
        return months;
    }

    private String[] getMonths(@IntRange(from = 1) int beginMonth, @IntRange(from = 12) int endMonth) {
        // A reversed range yields one month; for example, begin 5 and end 3 gives only month 5.
        if (endMonth < beginMonth) {
            endMonth = beginMonth;
        }
        String[] months = new String[endMonth - beginMonth + 1];
        mMonthList.clear();
        for (int i = beginMonth; i <= endMonth; i++) {
            months[i - beginMonth] = i + "月";
            mMonthList.add(i);
        }
        return months;
    }

    private String[] getDaysByDay(@IntRange(from = 28, to = 31) int dayOfMonth) {
        // Produces days 1 to dayOfMonth, so position i holds day i + 1.
        String[] days = new String[dayOfMonth];
        mDayList.clear();
        for (int i = 1; i <= dayOfMonth; i++) {
            days[i - 1] = i + "日";
            mDayList.add(i);
        }
        return days;
    }

    private String[] getDaysByDayRange(@IntRange(from = 1, to = 31) int beginDay,
                                       @IntRange(from = 1, to = 31) int endDay) {
        // Example: begin 15 and end 30 gives 16 entries, 15 through 30; a reversed pair gives only
        // the begin day.
        if (endDay < beginDay) {
            endDay = beginDay;
        }
        String[] days = new String[endDay - beginDay + 1];
        mDayList.clear();
        for (int i = beginDay; i <= endDay; i++) {
            days[i - beginDay] = i + "日";
            mDayList.add(i);
        }
        return days;
    }

    private String[] getDays(@IntRange(from = 1) int year, @IntRange(from = 1, to = 12) int month) {
        return getDaysByDay(getDaysOfMonth(year, month));
    }

    /**
     * 获取当前月有多少天
     *
     * @param year  年
     * @param month 月
     * @return 该月的天数
     */
    private int getDaysOfMonth(int year, int month) {
        int day;
        if (month == 2) {
            // Gregorian leap rule: divisible by 4, except century years not divisible by 400.
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                day = 29;
            } else {
                day = 28;
            }
        } else if (is30DaysOfMonth(month)) {
            day = 30;
        } else {
            day = 31;
        }
        return day;
    }

    /**
     * 判断日期是否合法
     *
     * @param date   日期字符串
     * @param format 日期格式
     * @return 是否合法
     */
    private boolean isValidDate(String date, String format) {
        boolean result;
        try {
            // The text is parsed and then formatted again, and it is accepted only if it comes
            // back unchanged. With the default lenient parsing, overflowing fields or different
            // padding are rejected, and any parse failure returns false.
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date date2Str = dateFormat.parse(date);
            String dateString = dateFormat.format(date2Str);
            result = date.equals(dateString);
        } catch (Exception e) {
            return false;
        }
        if (result) {
            return true;
        } else {
            return false;
        }
    }

    public DataCenterPickDateDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        // Returns this so it chains with the range setters; without a listener, a passing confirm
        // still dismisses the dialog.
        this.mOnConfirmListener = onConfirmListener;
        return this;
    }

    /**
     * 是否是30天的月份
     *
     * @param month 月
     * @return 是否是30天的月份
     */
    private boolean is30DaysOfMonth(@IntRange(from = 1, to = 12) int month) {
        // getDaysOfMonth gives 31 days to every other month except February.
        return month == 4 || month == 6 || month == 9 || month == 11;
    }
}
