package com.zalrerex.cloudlivepublish.model;

import com.zalrerex.cloudlivepublish.model.gson.CourseListGson;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class CourseListParser implements Function<ResponseBody, CourseListGson> {
    CourseListParser(CourseModel courseModel) {
    }

    @Override
    public CourseListGson apply(ResponseBody responseBody) throws Exception {
        // Runs on the IO thread; string() reads the whole body, and any exception here goes to
        // CourseListErrorConsumer.
        return CourseListGson.objectFromData(responseBody.string());
    }
}
