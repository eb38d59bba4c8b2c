/*
 * A timer task that, each time it fires on the timer's thread, asks the presenter to check and
 * update course status for the list given at construction.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.TimerTask;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class CourseStatusCheckTask extends TimerTask {
    CourseStatusCheckTask(CoursePresenterImpl presenter, List data) {
        this.presenter = presenter;
        this.data = data;
    }
    private CoursePresenterImpl presenter;

    @Override
    public void run() {
        presenter.checkAndUpdateStatus(data);
    }
    private List data;
}
