package com.zalrerex.cloudlivepublish.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class InitCourseParser implements Function<ResponseBody, JSONObject> {


    InitCourseParser(CourseModel courseModel) {
    }

    @Override
    public JSONObject apply(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        // Throws JSONException on a body that is not JSON; that error goes to InitCourseErrorConsumer.
        return new JSONObject(json);
    }
}
