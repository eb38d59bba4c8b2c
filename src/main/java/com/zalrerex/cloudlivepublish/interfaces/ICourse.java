package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 课程相关
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface ICourse {


    /**
     * 课程状态改变监听
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface CourseStatusChange {

        /**
         * 课程状态发生变化
         */
        void onCourseStatusChange(List<CourseBean> courseList);
    }

    /**
     * 创建课程的回调
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface CreateCourseCallback {

        /**
         * 创建课程失败
         *
         * @param code
         * @param msg
         */
        void onCreateFail(int code, String msg);

        /**
         * 创建课程成功
         */
        void onCreateSuccess();
    }

    /**
     * 检查是否允许开始直播
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface CheckAllowToLiveCallback {
        /**
         * 允许开始直播
         *
         * @param course
         */
        void onAllowedToLive(CourseBean course);

        /**
         * 不允许开始直播
         */
        void onNotAllowedToLive(int error, String msg);
    }

    /**
     * 加载课程的回调
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LoadCoursesCallback {
        /**
         * 成功加载课程
         */
        void onLoadCoursesSuccess(List<CourseBean> courses);

        /**
         * 没有获取到任何的课程数据
         */
        void onNoCourseData();
    }

    /**
     * The three createCourse overloads differ only in the optional count and favorite values for
     * the first session. Times are plain strings. Only the two-int overload documents the
     * "YYYY-MM-dd HH:mm:ss" format.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface CreateCoursePresenter {
        /**
         * 创建新的直播课程
         *
         * @param subject     课程名称
         * @param beginTime   开始时间
         * @param endTime     结束时间
         * @param count       第一场次：场次数量
         */
        void createCourse(String subject, String beginTime, String endTime, int count, CreateCourseCallback callback);

        /**
         * 创建新的直播课程
         *
         * @param subject     课程名称
         * @param startTime   课程开始时间，时间格式“YYYY-MM-dd HH:mm:ss”，如：2020-08-11 12:19:19
         * @param endTime     课程结束时间，时间格式“YYYY-MM-dd HH:mm:ss”，如：2020-08-11 12:20:19
         * @param count       第一场次：场次数量
         * @param favorite    第一场次：收藏人数
         * @param callback
         */
        void createCourse(String subject, String startTime, String endTime, int count, int favorite, CreateCourseCallback callback);

        /**
         * 创建新的直播课程
         *
         * @param subject   课程名称
         * @param startTime 课程开始时间
         * @param endTime   课程结束时间
         * @param callback
         */
        void createCourse(String subject, String startTime, String endTime, CreateCourseCallback callback);

        /**
         * cancel and destroy are separate calls, so a caller can cancel without destroying the
         * presenter.
         */
        void cancel();

        void destroy();
    }

    /**
     * Lists courses, checks whether a course may go live, and monitors course status.
     * startCourseStatusMonitoring also needs room and user ids. It reports the whole updated
     * course list through CourseStatusChange.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface CoursePresenter {

        /**
         * 加载课程列表
         */
        void loadCourses(LoadCoursesCallback callback);

        /**
         * 准备开始某个直播课程，需要检查是不允许开始直播
         *
         * @param course
         * @param callback
         */
        void checkAllowedToLive(CourseBean course, CheckAllowToLiveCallback callback);

        /**
         * 开始对列表的课程的状态进行实时监控，
         * 当课程状态发生变化的时候，会通过CourseStatusChange返回最新的课程状态列表
         *
         * @param courseList
         */
        void startCourseStatusMonitoring(List<CourseBean> courseList, long roomId, long userId, CourseStatusChange courseStatusChange);

        /**
         * 停止对课程状态进行监控
         */
        void stopCourseStatusMonitoring();

        /**
         * This is not the same as stopCourseStatusMonitoring, which is declared separately.
         */
        void cancel();

        void destroy();
    }
}
