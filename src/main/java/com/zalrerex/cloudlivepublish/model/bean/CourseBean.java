/*
 * Parses a course from JSON with Gson and turns its detailed start and end time strings into long
 * values on demand, caching each result. status is meant to be compared against the three
 * constants declared here; bid and fullMode are set afterwards through their setters.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zalrerex.common.utils.TimeUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CourseBean implements Serializable {
    /**
     * 课程在未开启状态
     */
    public static final int BEFORE_STATUS = 1;
    /**
     * 课程在上课中状态
     */
    public static final int TIMEING_STATUS = 2;
    /**
     * 课程已下课
     */
    public static final int TIME_OUT_STATUS = 3;
    private static final long serialVersionUID = -9172433130465821616L;
    @SerializedName("course_name")
    public String courseName;
    @SerializedName("course_id")
    public String courseId;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("start_time_detail")
    public String detailStratTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("end_time_detail")
    public String detailEndTime;
    public int status;
    @SerializedName("mode_type")
    public int modeType;
    /**
     * 0 marks "not converted yet"; getLongStartTime and getLongEndTime fill these from the detail
     * strings on their first call.
     */
    private long lStartTime = 0;
    private long lEndTime = 0;
    /**
     * Starts as the string "0" until setFullMode replaces it.
     */
    private String fullMode = "0";
    public int bid;

    public static CourseBean objectFromData(String str) {
        return new Gson().fromJson(str, CourseBean.class);
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getFullMode() {
        return fullMode;
    }

    public void setFullMode(String fullMode) {
        this.fullMode = fullMode;
    }

    public long getLongEndTime() {
        // Converts detailEndTime once and keeps the result; if the conversion yields 0, this check
        // stays true and the string is converted again on every call. getLongStartTime follows the
        // same rule.
        if (0 == lEndTime)
            lEndTime = TimeUtils.formatStringTime(detailEndTime);
        return lEndTime;
    }

    public long getLongStartTime() {
        if (0 == lStartTime)
            lStartTime = TimeUtils.formatStringTime(detailStratTime);
        return lStartTime;
    }
}
