package com.zalrerex.cloudlivepublish.model;

import com.zalrerex.cloudlivepublish.model.gson.EnterCourseGson;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class AllowedToLiveParser implements Function<ResponseBody, EnterCourseGson> {
    AllowedToLiveParser(CourseModel courseModel) {
    }

    @Override
    public EnterCourseGson apply(ResponseBody responseBody) throws Exception {
        // Runs on the IO thread; exceptions from reading or parsing go to
        // AllowedToLiveErrorConsumer as -10002.
        return EnterCourseGson.objectFromData(responseBody.string());
    }
}
