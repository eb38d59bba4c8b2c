/*
 * Converts a date string in a given SimpleDateFormat pattern to epoch milliseconds.
 */
package com.zalrerex.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class TimeUtil {

    //日期转时间戳
    public static long date2TimeStamp(String date_str,String format){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Parses with the default locale and time zone; a failure prints the trace and returns
            // 0.
            return sdf.parse(date_str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
