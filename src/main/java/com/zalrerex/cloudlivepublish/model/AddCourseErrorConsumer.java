package com.zalrerex.cloudlivepublish.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.functions.Consumer;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class AddCourseErrorConsumer implements Consumer<Throwable> {
    private CreateCourseModel.addCourseCallback callback;

    AddCourseErrorConsumer(CreateCourseModel createCourseModel, CreateCourseModel.addCourseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        CreateCourseModel.addCourseCallback target = this.callback;
        if (target == null) {
            return;
        }

        // A failed request, or a failure to read or parse in AddCourseConsumer, is reported as
        // -10002 with the default text.
        target.createFailure(-10002, "\u521b\u5efa\u8bfe\u7a0b\u5931\u8d25");
    }
}
