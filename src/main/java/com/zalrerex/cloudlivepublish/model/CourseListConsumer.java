/*
 * Receives the parsed course list on the main thread and maps it to one of three callback
 * outcomes: loaded, no data, or failure with the server's code and message.
 */
package com.zalrerex.cloudlivepublish.model;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.model.gson.CourseListGson;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.functions.Consumer;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class CourseListConsumer implements Consumer<CourseListGson> {
    private CourseModel.LoadCourseCallback callback;

    CourseListConsumer(CourseModel courseModel, CourseModel.LoadCourseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(CourseListGson gson) throws Exception {
        CourseModel.LoadCourseCallback target;
        String message;
        // A null parse result is reported with code -10001, apart from -10002, which
        // CourseListErrorConsumer uses for request errors.
        if (gson == null) {
            target = this.callback;
            int code = -10001;
            message = "\u52a0\u8f7d\u5931\u8d25";
            target.onDataLoadFail(code, message);
        } else if (gson.code == 0) {
            // A success code with a null or empty list counts as no data rather than as a failure.
            if (gson.data != null && !gson.data.isEmpty()) {
                this.callback.onDataLoaded(gson.data);
            } else {
                this.callback.onDataNotAvailable();
            }
        } else {
            target = this.callback;
            int code = gson.code;
            // An empty or missing server message falls back to the default failure text, so code
            // 401 with msg "" reports 401 and the default text.
            message = !TextUtils.isEmpty(gson.msg) ? gson.msg : "\u52a0\u8f7d\u5931\u8d25";
            target.onDataLoadFail(code, message);
        }
    }
}
