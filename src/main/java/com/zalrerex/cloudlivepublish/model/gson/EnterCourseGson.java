/*
 * Reads only code and msg from a reply; Gson ignores any other keys instead of failing on them.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class EnterCourseGson {
    public int code;
    public String msg;

    public static EnterCourseGson objectFromData(String str) {
        return new Gson().fromJson(str, EnterCourseGson.class);
    }
}
