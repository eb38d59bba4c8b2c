/*
 * Maps a JSON reply with an integer code, a message and a list of CourseBean records; keys absent
 * from the JSON leave code at 0 and the others null.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CourseListGson {
    public int code;
    public String msg;
    public List<CourseBean> data;


    /**
     * Builds a new default Gson on each call; malformed JSON makes Gson throw rather than return a
     * partly filled object.
     */
    public static CourseListGson objectFromData(String str) {
        return new Gson().fromJson(str, CourseListGson.class);
    }
}
