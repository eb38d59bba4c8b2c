/*
 * Holds one course's schedule and display data, parsed by Gson from JSON. Snake_case keys reach
 * camelCase fields through SerializedName, while fields without it, such as pageConfig, srvTime
 * and videoUrl, are read from keys spelled exactly like the field. A nested InfoBean carries name,
 * scenes, nickname and action, and several top-level getters read straight through it. Both the
 * outer class and InfoBean can parse either a whole document or the value under one key of a
 * wrapper object.
 */
package com.zalrerex.sdk.module;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程信息
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class CourseInfo {

    /**
     * Keys such as course_id and start_time map to these fields; when a key is absent the field
     * stays 0.
     */
    @SerializedName("course_id")
    private int courseId;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("end_stay_time")
    private int endStayTime;
    @SerializedName("prefix_time")
    private int prefixTime;
    @SerializedName("max_extend_time")
    private int maxExtendTime;
    /**
     * Filled from the info key; getAction, getCourseName, getScenes and getZhuboNickName
     * dereference it, so each throws NullPointerException while it is null.
     */
    private InfoBean info;
    private String pageConfig;
    private int srvTime;
    private String videoUrl;

    /**
     * Read and written only through its getter and setter here; the list reference is stored and
     * returned as given, not copied.
     */
    private List<Pair<Double, Double>> seiOffsetList;

    /**
     * Returns null for null or empty text and throws JsonSyntaxException on malformed text.
     */
    public static CourseInfo objectFromData(String str) {
        return new Gson().fromJson(str, CourseInfo.class);
    }

    /**
     * Parses str as an object, takes the value under key as JSON text and hands that to Gson. For
     * example, {"data":{"course_id":7}} with key "data" yields "{"course_id":7}" and then courseId
     * 7.
     */
    public static CourseInfo objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), CourseInfo.class);
        } catch (JSONException e) {
            // Covers str not being a JSON object and key being absent; the error is only printed
            // and null comes back, while a bad nested value still throws from Gson, uncaught here.
            e.printStackTrace();
        }

        return null;
    }

    public String getAction() {
        return info.action;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return info.courseName;
    }

    public int getEndStayTime() {
        return endStayTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public InfoBean getInfo() {
        return info;
    }

    public int getMaxExtendTime() {
        return maxExtendTime;
    }

    public String getPageConfig() {
        return this.pageConfig;
    }

    public int getPrefixTime() {
        return prefixTime;
    }

    public int getScenes() {
        return info.scenes;
    }

    public List<Pair<Double, Double>> getSeiOffsetList() {
        return seiOffsetList;
    }

    public int getSrvTime() {
        return this.srvTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the videoUrl field, which has no setter here, so only Gson fills it.
     */
    public String getWarmUpVideoUrl() {
        return videoUrl;
    }

    public String getZhuboNickName() {
        return info.nickname;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setEndStayTime(int endStayTime) {
        this.endStayTime = endStayTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setMaxExtendTime(int maxExtendTime) {
        this.maxExtendTime = maxExtendTime;
    }

    public void setPageConfig(String pageConfig) {
        this.pageConfig = pageConfig;
    }

    public void setPrefixTime(int prefixTime) {
        this.prefixTime = prefixTime;
    }

    public void setSeiOffsetList(List<Pair<Double, Double>> seiOffsetList) {
        this.seiOffsetList = seiOffsetList;
    }

    public void setSrvTime(int srvTime) {
        this.srvTime = srvTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Nested object under the info key. Its endTime comes from the key endTime, while the outer
     * endTime comes from end_time, so the two are separate values.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class InfoBean {
        @SerializedName("course_name")
        private String courseName;
        private int scenes;
        private String nickname;
        private int timeToStart;
        private int timeToEnd;
        private long endTime;

        private String action;

        public static InfoBean objectFromData(String str) {
            return new Gson().fromJson(str, InfoBean.class);
        }

        /**
         * Same keyed parse as CourseInfo.objectFromData(str, key), returning null when str is not
         * an object or the key is missing.
         */
        public static InfoBean objectFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), InfoBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public String getAction() {
            return this.action;
        }

        public String getCourseName() {
            return this.courseName;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getNickname() {
            return nickname;
        }

        public int getScenes() {
            return scenes;
        }

        public int getTimeToEnd() {
            return timeToEnd;
        }

        public int getTimeToStart() {
            return timeToStart;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setScenes(int scenes) {
            this.scenes = scenes;
        }

        public void setTimeToEnd(int timeToEnd) {
            this.timeToEnd = timeToEnd;
        }

        public void setTimeToStart(int timeToStart) {
            this.timeToStart = timeToStart;
        }
    }
}
