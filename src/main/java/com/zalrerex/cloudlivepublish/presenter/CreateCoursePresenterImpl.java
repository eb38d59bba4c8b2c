/*
 * Presenter for creating a course. It requires a stored user with an auth token and checks that
 * the title, start time and end time are non-empty. Only then does it pass the request to a
 * CreateCourseModel with a result callback bound to this presenter. The two shorter createCourse
 * overloads fill in default course and teacher types and funnel into the full one. destroy cancels
 * all model tasks and drops the model.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.interfaces.ICourse;
import com.zalrerex.cloudlivepublish.model.CreateCourseModel;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CreateCoursePresenterImpl implements ICourse.CreateCoursePresenter {
    private CreateCourseModel courseModel;

    public CreateCoursePresenterImpl() {
        courseModel = new CreateCourseModel();
    }

    /**
     * 取消所有待执行的异步操作
     *
     */
    @Override
    public void cancel() {
        // The model reference is kept, so the presenter can still send later requests, unlike
        // after destroy.
        courseModel.cancel();
    }

    /**
     * 创建课程
     *
     * @param liveTitle   直播标题
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param courseType  课程类型
     * @param teacherType 讲师类型
     * @param callback    回调
     */
    @Override
    public void createCourse(String liveTitle, String startTime, String endTime, int courseType, int teacherType, final ICourse.CreateCourseCallback callback) {
        UserBean userBean = DataRepository.getUser();


        boolean isUserNotNull = userBean != null && !TextUtils.isEmpty(userBean.authtoken);

        /**
         * 请求新建课程
         */
        if (isUserNotNull) {
            // Checks run in the order title, start time, end time. The first empty value reports
            // -10001 with its message and returns, so no request is sent.
            boolean canRequest = false;
            String msg;
            if (TextUtils.isEmpty(liveTitle)) {
                canRequest = false;
                msg = "课程标题不能为空";
                if (callback != null) {
                    callback.onCreateFail(-10001, msg);
                }
            } else if (TextUtils.isEmpty(startTime)) {
                canRequest = false;
                msg = "直播时间不能为空";
                if (callback != null) {
                    callback.onCreateFail(-10001, msg);
                }
            } else if (TextUtils.isEmpty(endTime)) {
                canRequest = false;
                msg = "直播时间不能为空";
                if (callback != null) {
                    callback.onCreateFail(-10001, msg);
                }
            } else {
                canRequest = true;
            }
            if (!canRequest) {
                return;
            }

            courseModel.addCourse(liveTitle, startTime, endTime, courseType, teacherType, new CreateCourseResultCallback(this, callback));

        } else {
            // A missing user or token also reports -10001, with a generic failure message.
            if (callback != null) {
                callback.onCreateFail(-10001, "创建课程失败");
            }
        }
    }

    /**
     * 创建课程
     */
    @Override
    public void createCourse(String liveTitle, String startTime, String endTime, int courseType, final ICourse.CreateCourseCallback callback) {
        // Defaults teacherType to 1.
        createCourse(liveTitle, startTime, endTime, courseType, 1, callback);
    }

    /**
     * 创建课程
     */
    @Override
    public void createCourse(String liveTitle, String startTime, String endTime, final ICourse.CreateCourseCallback callback) {
        // Defaults courseType to 3, then passes through the overload that adds teacherType 1.
        createCourse(liveTitle, startTime, endTime, 3, callback);
    }

    /**
     * 清除引用
     */
    @Override
    public void destroy() {
        //清除所有正在执行或者挂起等待执行的任务
        courseModel.cancalAll();

        // After this the model is null, so destroy must be the last call on the presenter.
        courseModel = null;
    }
}
