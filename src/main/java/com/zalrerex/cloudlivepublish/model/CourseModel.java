/*
 * Starts the course-list, course-init and allowed-to-live requests, and sends heartbeats. Each
 * request runs on the IO thread and passes the body through a parser there. The result, or any
 * error, then goes on the Android main thread to a consumer pair, which calls the caller's
 * callback. The heartbeat instead uses a plain enqueued call stored in currentCall, so
 * BaseModel.cancel() can stop it.
 */
package com.zalrerex.cloudlivepublish.model;

import android.support.annotation.NonNull;

import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.gson.InitCourseGson;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CourseModel extends BaseModel{
    public CourseModel() {
        CourseModel.class.getName();
    }

    /**
     * 获取课程列表
     */
    public void getCourseList(@NonNull final LoadCourseCallback callback) {
        // The subscription is not registered in activeCalls, so BaseModel's cancel methods have no
        // effect on this request.
        ApiService.loadCourseList().subscribeOn(Schedulers.io())
                .map(new CourseListParser(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CourseListConsumer(this, callback), new CourseListErrorConsumer(this, callback));
    }


    /**
     * @param courseId 课程id
     */
    public void initCourse(@NonNull String courseId, @NonNull final initCourseCallback callback) {

        // The response goes on as a raw JSONObject; InitCourseConsumer reads code and data from it.
        ApiService.initCourse(courseId).subscribeOn(Schedulers.io())
                .map(new InitCourseParser(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InitCourseConsumer(this, callback), new InitCourseErrorConsumer(this, callback));
    }


    /**
     * 进入直播间
     */
    public void checkAllowedToLive(@NonNull final checkAllowedToLiveCallback callback) {
        // AllowedToLiveParser turns the body into an EnterCourseGson on the IO thread, and
        // failures go to AllowedToLiveErrorConsumer with code -10002.
        ApiService.checkAllowedToLive().subscribeOn(Schedulers.io())
                .map(new AllowedToLiveParser(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AllowedToLiveConsumer(this, callback), new AllowedToLiveErrorConsumer(this, callback));
    }


    /**
     * 心跳任务
     */
    public void heartbeatTask(String courseId, float pingTime) {
        // Each call replaces currentCall, so cancel() reaches only the newest heartbeat, and
        // HeartbeatCallback ignores both the response and any failure.
        currentCall = ApiService.sendHeartbeat(courseId, pingTime);
        currentCall.enqueue(new HeartbeatCallback(this));
    }

    /**
     * For each response CourseListConsumer calls onDataLoaded for a non-empty list,
     * onDataNotAvailable for code 0 with no data, and onDataLoadFail otherwise. A null parse
     * result gives code -10001, and request or parse errors give -10002.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LoadCourseCallback {
        /**
         * 数据加载
         *
         * @param courses 数据列表
         */
        void onDataLoaded(@NonNull List<CourseBean> courses);

        /**
         * 数据不存在处理
         */
        void onDataNotAvailable();

        void onDataLoadFail(int code, String msg);
    }


    /**
     * AllowedToLiveErrorConsumer reports failures with code -10002 and the throwable's message,
     * which may be null.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface checkAllowedToLiveCallback {
        void onAllowed();

        void onNotAllowed(int code, String msg);
    }

    /**
     * onFailure gets the server's code and message, -1 when the code is missing, or -10002 with
     * the exception message for request and parse errors.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface initCourseCallback {
        void onSuccess(InitCourseGson enterCourseGson);

        void onFailure(int errorCode, String errorMessage);

    }
}
