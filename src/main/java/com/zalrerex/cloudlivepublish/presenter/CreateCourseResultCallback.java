/*
 * Passes the create-course result on to the caller's callback: failure with its code and message,
 * success with none. When no callback was given, both outcomes are dropped without notice.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.interfaces.ICourse;
import com.zalrerex.cloudlivepublish.model.CreateCourseModel;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class CreateCourseResultCallback implements CreateCourseModel.addCourseCallback {
    CreateCourseResultCallback(CreateCoursePresenterImpl presenter, ICourse.CreateCourseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void createFailure(int errCode, String msg) {
        if (callback == null) {
            return;
        }

        callback.onCreateFail(errCode, msg);
    }

    @Override
    public void createSuccess() {
        if (callback == null) {
            return;
        }

        callback.onCreateSuccess();
    }

    private ICourse.CreateCourseCallback callback;
}
