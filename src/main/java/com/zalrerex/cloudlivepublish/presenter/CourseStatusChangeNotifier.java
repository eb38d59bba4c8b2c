/*
 * Delivers a course status change to the presenter's listener when run. The listener is read at
 * run time, so whichever one is set then gets the change, and with none the change is dropped.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class CourseStatusChangeNotifier implements Runnable {
    CourseStatusChangeNotifier(CoursePresenterImpl presenter, List copyList) {
        this.presenter = presenter;
        this.copyList = copyList;
    }
    private CoursePresenterImpl presenter;

    @Override
    public void run() {
        if (presenter.statusChangeListener != null) {
            presenter.statusChangeListener.onCourseStatusChange(copyList);
        }
    }
    private List copyList;
}
