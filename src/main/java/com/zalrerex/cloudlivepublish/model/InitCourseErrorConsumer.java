package com.zalrerex.cloudlivepublish.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.functions.Consumer;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class InitCourseErrorConsumer implements Consumer<Throwable> {
    private CourseModel.initCourseCallback callback;

    InitCourseErrorConsumer(CourseModel courseModel, CourseModel.initCourseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        CourseModel.initCourseCallback target = this.callback;
        if (target == null) {
            return;
        }

        // Errors from the request or from JSON parsing in InitCourseParser end here with code -10002
        // and the throwable's message.
        target.onFailure(-10002, throwable.getMessage());
    }
}
