/*
 * Converts and formats durations and timestamps for countdown-style display. Inputs are strings
 * holding seconds, epoch milliseconds or a "yyyy-MM-dd HH:mm:ss" date. Parse failures are caught
 * and give 0 or an empty string rather than an exception. The formatters split a millisecond count
 * into days, hours, minutes and seconds by dividing by the constants and subtracting each whole
 * part. fillZero pads parts below ten to two digits.
 */
package cn.sylarel.merchants.app.yiqipai.utils;

import cn.sylarel.lib.base.utils.StringUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.Date;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class TimeUtils {

    private static final long SECOND_OF_MILLISECOND = 1000L;
    private static final long MINUTE_OF_MILLISECOND = 60000L;
    private static final long HOUR_OF_MILLISECOND = 3600000L;
    private static final long DAY_OF_MILLISECOND = 86400000L;

    public static long secondStr2Millisecond(String startTime) {
        long start = 0L;
        try {
            // "5" gives 5000; a null or non-numeric string leaves the result at 0.
            start = Long.parseLong(startTime) * SECOND_OF_MILLISECOND;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return start;
    }

    /**
     * 返回开始时间距当前的毫秒数
     *
     * @param startTime
     */
    public static long getStartTimeMillisecond(String startTime) {

        long start = 0L;
        try {
            // The date is parsed in the device's default time zone; the result is positive for a
            // start in the future, negative once it has passed, and 0 if parsing fails.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(startTime);
            long formatStartTime = date.getTime();
            long currTime = new Date().getTime();
            start = formatStartTime - currTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return start;
    }

    /**
     * 将String类型(以毫秒为单位)的结束时间转化为long，返回距当前的毫秒数
     *
     * @param endTime
     */
    public static long getRemainingMillisecond(String endTime) {
        long end = 0L;
        try {
            // endTime is epoch milliseconds, so the result goes negative after the end has passed.
            long endTimeMillis = Long.parseLong(endTime);
            long startTimeMillis = new Date().getTime();
            end = endTimeMillis - startTimeMillis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return end;
    }


    /**
     * 返回距离结束的时间格式为：x天 xx:xx:xx
     *
     * @param endTime 将String类型(以毫秒为单位)转化为long，再生成制定格式的时间
     * @return 返回距离结束的时间
     */
    public static String getRemainingTime(String endTime) {
        StringBuilder stringBuilder = new StringBuilder("");
        try {
            // Clamped at 0, so an end that has passed, or text that cannot be parsed, shows "0天
            // 00:00:00".
            long end = Math.max(0L, getRemainingMillisecond(endTime));

            //天
            int day = (int) (end / DAY_OF_MILLISECOND);
            // For 90061000 ms this gives 1 day with 3661000 left, then 1 hour with 61000 left,
            // then 1 minute with 1000 left, then 1 second, formatted as "1天 01:01:01".
            end = end - (day * DAY_OF_MILLISECOND);
            //小时
            int hour = (int) (end / HOUR_OF_MILLISECOND);
            end = end - (hour * HOUR_OF_MILLISECOND);
            //分钟
            int minute = (int) (end / MINUTE_OF_MILLISECOND);
            end = end - (minute * MINUTE_OF_MILLISECOND);
            //秒
            int second = (int) (end / SECOND_OF_MILLISECOND);
            stringBuilder.append(day)
                    .append("天 ")
                    .append(fillZero(hour))
                    .append(":")
                    .append(fillZero(minute))
                    .append(":")
                    .append(fillZero(second));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 将毫秒为单位的时间转化为天时分秒格式
     *
     * @param target 毫秒为单位的时间
     * @return 天 时 分 秒
     */
    public static String[] second2RemainingTime(long target) {
        // The default four "00" entries are returned for a zero target or on an exception; days
        // are not capped, so 100 or more days come out as three digits.
        String[] result = {"00", "00", "00", "00"};
        try {
            if (target == 0) {
                return result;
            }
            long end = target;
            //天
            int day = (int) (end / DAY_OF_MILLISECOND);
            end = end - (day * DAY_OF_MILLISECOND);
            //小时
            int hour = (int) (end / HOUR_OF_MILLISECOND);
            end = end - (hour * HOUR_OF_MILLISECOND);
            //分钟
            int minute = (int) (end / MINUTE_OF_MILLISECOND);
            end = end - (minute * MINUTE_OF_MILLISECOND);
            //秒
            int second = (int) (end / SECOND_OF_MILLISECOND);

            result[0] = fillZero(day);
            result[1] = fillZero(hour);
            result[2] = fillZero(minute);
            result[3] = fillZero(second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将秒转化为天，时，分，秒格式
     *
     * @param time 时间，单位秒
     */
    public static String second2Range(String time) {
        //time 为空时返回空字符串
        if (StringUtils.isEmpty(time)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder("");
        try {
            long end = Long.parseLong(time) * SECOND_OF_MILLISECOND;
            //天
            int day = (int) (end / DAY_OF_MILLISECOND);
            end = end - (day * DAY_OF_MILLISECOND);
            //小时
            int hour = (int) (end / HOUR_OF_MILLISECOND);
            end = end - (hour * HOUR_OF_MILLISECOND);
            //分钟
            int minute = (int) (end / MINUTE_OF_MILLISECOND);
            end = end - (minute * MINUTE_OF_MILLISECOND);
            //秒
            int second = (int) (end / SECOND_OF_MILLISECOND);
            // Parts that are zero are left out, so "3661" gives "1小时1分钟1秒", "60" gives "1分钟" and
            // "0" gives an empty string.
            if (day != 0) {
                stringBuilder.append(day).append("天");
            }
            if (hour != 0) {
                stringBuilder.append(hour).append("小时");
            }
            if (minute != 0) {
                stringBuilder.append(minute).append("分钟");
            }
            if (second != 0) {
                stringBuilder.append(second).append("秒");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Pads only values below ten, so 7 becomes "07" and 12 stays "12".
     */
    private static String fillZero(int number) {
        if (number < 10) {
            return "0" + number;
        }
        return number + "";
    }
}
