package com.zalrerex.cloudlivepublish.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.functions.Consumer;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class CourseListErrorConsumer implements Consumer<Throwable> {
    private CourseModel.LoadCourseCallback callback;

    CourseListErrorConsumer(CourseModel courseModel, CourseModel.LoadCourseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Any error from the request or from parsing in CourseListParser arrives here and is reported
        // as -10002 with the default text.
        this.callback.onDataLoadFail(-10002, "\u52a0\u8f7d\u5931\u8d25");
    }
}
