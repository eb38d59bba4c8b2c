/*
 * Turns course-list load results into the caller's callbacks. A non-empty list is handed over as a
 * fresh copy, while an empty list, unavailable data and a load failure all end in onNoCourseData,
 * so the error code and message are not passed on. Every path returns quietly when no caller
 * callback was given.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.support.annotation.NonNull;

import com.zalrerex.cloudlivepublish.interfaces.ICourse;
import com.zalrerex.cloudlivepublish.model.CourseModel;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class CourseListCallback implements CourseModel.LoadCourseCallback {
    CourseListCallback(CoursePresenterImpl presenter, ICourse.LoadCoursesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoaded(@NonNull List<CourseBean> courseBeanList) {
        // The copy is made even before the null check, so the caller gets a list separate from the
        // one the model passed in.
        List<CourseBean> unmodifiableList = new ArrayList<>(courseBeanList);
        if (callback == null) {
            return;
        }

        if (unmodifiableList.isEmpty()) {
            callback.onNoCourseData();
        } else {
            callback.onLoadCoursesSuccess(unmodifiableList);
        }
    }

    @Override
    public void onDataNotAvailable() {
        if (callback == null) {
            return;
        }

        callback.onNoCourseData();
    }

    @Override
    public void onDataLoadFail(int errCode, String errMsg) {
        if (callback == null) {
            return;
        }
        callback.onNoCourseData();
    }

    private ICourse.LoadCoursesCallback callback;
}
