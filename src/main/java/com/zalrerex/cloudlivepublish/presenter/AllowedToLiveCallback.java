/*
 * Continues the go-live check once the server allows it: stamps the user's bid on the course,
 * makes it the live course, then starts course initialization with the same caller callback. A
 * refusal goes straight back to the caller with its code and message.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.interfaces.ICourse;
import com.zalrerex.cloudlivepublish.model.CourseModel;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class AllowedToLiveCallback implements CourseModel.checkAllowedToLiveCallback {
    AllowedToLiveCallback(CoursePresenterImpl presenter, CourseBean courseBean, ICourse.CheckAllowToLiveCallback callback) {
        this.presenter = presenter;
        this.courseBean = courseBean;
        this.callback = callback;
    }
    private CoursePresenterImpl presenter;
    private CourseBean courseBean;

    @Override
    public void onAllowed() {
        if (DataRepository.getUser() != null) {
            courseBean.setBid(DataRepository.getUser().bid);
        }
        // Must come before initCourse, because the init reply handler reads the live course back
        // from DataRepository to set its full mode and hand it to the caller.
        DataRepository.setLiveCourse(courseBean);
        //请求初始化课程接口
        CoursePresenterImpl.initCourse(presenter, callback);
    }

    @Override
    public void onNotAllowed(int errorCode, String msg) {
        if (callback != null) {
            callback.onNotAllowedToLive(errorCode, msg);
        }
    }

    private ICourse.CheckAllowToLiveCallback callback;
}
