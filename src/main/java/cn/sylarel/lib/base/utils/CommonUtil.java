package cn.sylarel.lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CommonUtil {
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";

    private CommonUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    /**
     * The screen width, in dp when inDp is set, else in pixels.
     */
    public static int getScreenWidth(Context context, boolean inDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return inDp ? (int) (metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    private static Date parse(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String reformat(String time, String pattern) {
        Date date = parse(time, SERVER_TIME);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" to "MM月dd日 HH:mm". */
    public static String formatDateToDay(String time) {
        return reformat(time, "MM月dd日 HH:mm");
    }

    /** "yyyy-MM-dd HH:mm:ss" to "yyyy年MM月". */
    public static String formatDateToYM(String time) {
        return reformat(time, "yyyy年MM月");
    }

    public static String getTimeByFormat(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getTimeYMD(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** A dotted date such as "2023.3.5" to its millisecond time, 0 when it can't be read. */
    public static long timeToStamp(String time) {
        Date date = parse(time, "yyyy.M.d");
        return date == null ? 0 : date.getTime();
    }

    /** Milliseconds from now until the given server time, 0 when it has passed. */
    public static long getTimeDifferences(String time) {
        Date date = parse(time, SERVER_TIME);
        return date == null ? 0 : Math.max(0, date.getTime() - System.currentTimeMillis());
    }

    /** The time left until the given server time, as text such as "剩余1天2时3分". */
    public static String getTimeDifference(String time) {
        long left = getTimeDifferences(time) / 60000;
        return "剩余" + left / (24 * 60) + "天" + left / 60 % 24 + "时" + left % 60 + "分";
    }

    /** A countdown in milliseconds as "d天HH:mm:ss", the day part only when there is one. */
    public static String times(long millis) {
        long s = millis / 1000;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
        return s >= 86400 ? s / 86400 + "天" + hms : hms;
    }

    public static String hideMiddlePhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    public static boolean isEmailValid(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * A password is 8 to 20 letters, digits or symbols without spaces, and holds at least one
     * letter and one digit.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*\\d)\\S{8,20}$");
    }
}
