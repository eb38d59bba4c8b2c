/*
 * Presenter for the course screens. It first checks that a user with an auth token is stored in
 * DataRepository, then hands the course-list, allow-to-live and course-init requests to a
 * CourseModel, each with a callback object bound to this presenter. Creating the presenter starts
 * the shared heartbeat through CommonPresenterImpl. destroy stops the heartbeat, cancels model
 * work and drops the model, so it must come last. A deprecated Timer-based monitor can run over a
 * course list, and checkAndUpdateStatus moves courses to status 1 and posts a change notifier to
 * the UI thread.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zalrerex.cloudlivepublish.interfaces.ICourse;
import com.zalrerex.cloudlivepublish.model.CourseModel;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.StreamSetting;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.cloudlivepublish.model.gson.RtmpConfig;
import com.zalrerex.common.utils.HandlerUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CoursePresenterImpl implements ICourse.CoursePresenter {

    /**
     * The timer and the listener exist only between startCourseStatusMonitoring and
     * stopCourseStatusMonitoring, and stopping clears both.
     */
    private Timer statusTimer;
    ICourse.CourseStatusChange statusChangeListener;

    //model
    CourseModel courseModel = new CourseModel();

    public CoursePresenterImpl() {
        // The heartbeat interval comes from the stored user and falls back to 60 when no user is
        // stored.
        UserBean userBean = DataRepository.getUser();

        /**
         * 获取心跳间隔时间，默认60
         */
        int heartbeat = 60;
        if (userBean != null) {
            heartbeat = userBean.heartbeat;
        }
        CommonPresenterImpl.getInstance().sendHeartbeat(heartbeat);
    }

    /**
     * 请求初始化课程接口
     */
    static void initCourse(CoursePresenterImpl presenter, ICourse.CheckAllowToLiveCallback callback) {
        // A live course must already be stored in DataRepository; with none, reading courseId
        // fails before any request is made.
        String courseId = DataRepository.getLiveCourse().courseId;
        presenter.courseModel.initCourse(courseId, new CourseInitCallback(presenter, callback));
    }

    /**
     * 获取默认码率设置
     */
    static void applyDefaultBitrate(CoursePresenterImpl presenter, StreamSetting streamSetting) {
        String defaultDesc = DataRepository.getDefaultDesc();

        // Only the config whose desc equals the stored default gets 1 and every other config gets
        // 0. For example, default "A" over descs "A","B" gives 1 and 0. Nothing changes when the
        // default is empty, the setting is null or it has no list.
        if (!TextUtils.isEmpty(defaultDesc) && streamSetting != null && streamSetting.bitrateConfigList != null) {
            for (StreamSetting.BitrateConfig config : streamSetting.bitrateConfigList) {
                config.setSelect(TextUtils.equals(defaultDesc, config.getDesc()) ? 1 : 0);
            }
        }
    }

    /**
     * 取消所有待执行的异步操作
     *
     */
    @Override
    public void cancel() {
        courseModel.cancel();
    }

    /**
     * 检查是否允许直播
     *  @param courseBean
     * @param callback*/
    @Override
    public void checkAllowedToLive(CourseBean courseBean, ICourse.CheckAllowToLiveCallback callback) {
        //如果上次有选择过课程，则清空上次选择的课程内容
        DataRepository.setLiveCourse(null);
        UserBean userBean = DataRepository.getUser();


        // Without a user holding a non-empty auth token, no request is sent and the callback gets
        // -10004 instead.
        boolean isCheckResultNotNull = userBean != null && !TextUtils.isEmpty(userBean.authtoken);

        if (isCheckResultNotNull) {
            //请求允许直播接口
            courseModel.checkAllowedToLive(new AllowedToLiveCallback(this, courseBean, callback));

            return;
        }

        //回调用户信息获取失败
        if (callback != null) {
            callback.onNotAllowedToLive(-10004, "获取不到用户信息");
        }
    }

    /**
     * 加载课程列表
     *  @param callback*/
    @Override
    public void loadCourses(final ICourse.LoadCoursesCallback callback) {
        UserBean userBean = DataRepository.getUser();

        // With no user or token, nothing is requested and the callback is never called.
        if (userBean != null && !TextUtils.isEmpty(userBean.authtoken)) {
            //请求已上课和未开课
            courseModel.getCourseList(new CourseListCallback(this, callback));
        }
    }

    /**
     * 检查课程的当前状态，判断是否已经开始等，状态的变化影响到界面的显示更新
     *  @param cousrseList  课程列表
     * @param delayMs
     * @param periodMs
     * @param callback
     */
    @Deprecated
    @Override
    public void startCourseStatusMonitoring(@NonNull List<CourseBean> cousrseList, long delayMs, long periodMs, @NonNull ICourse.CourseStatusChange callback) {
        // Any earlier timer is stopped first, so only one monitor timer runs per presenter.
        stopCourseStatusMonitoring();

        this.statusChangeListener = callback;
        statusTimer = new Timer();
        // The task runs on the Timer's own thread, first after delayMs and then every periodMs.
        statusTimer.schedule(new CourseStatusCheckTask(this, cousrseList), delayMs, periodMs );
    }

    @Deprecated
    @Override
    public void stopCourseStatusMonitoring() {
        if (statusTimer !=  null) {
            statusTimer.cancel();
            statusTimer = null;
        }

        statusChangeListener = null;
    }

    /**
     * Adapter用于解析不标准的rtmpProxy
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    static class JsonArrayToJsonObjectAdapter implements JsonDeserializer<RtmpConfig.RtmpProxy> {

        private JsonArrayToJsonObjectAdapter() {
        }

        @Override
        public RtmpConfig.RtmpProxy deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Reads the rtmpProxy member of the incoming object and parses its text. A non-object
            // input, a missing member or a parse error falls into the catch and yields null.
            RtmpConfig.RtmpProxy proxy = null;
            try {
                JsonObject obj = json.getAsJsonObject();
                JsonElement jsonElement = obj.get("rtmpProxy");
                proxy = RtmpConfig.objectFromData(jsonElement.getAsJsonObject().toString());
            } catch (Exception ex) {
                // 解析失败时返回null
            }

            return proxy;
        }
    }

    /**
     * 检查数据更新，判断课程状态是否改变，
     * @param cousrseList
     */
    public void checkAndUpdateStatus(@NonNull List<CourseBean> cousrseList) {
        if (cousrseList == null || cousrseList.size() == 0) {
            return;
        }

        //do check
        int status;
        boolean hasUpdate = false;
        List<CourseBean> unmodifiableList = cousrseList;
        for (CourseBean c : unmodifiableList) {
            long now = System.currentTimeMillis();
            long start = c.getLongStartTime();
            c.getLongEndTime();

            //校验值 30分钟
            long expireInterval = 30 * 60 * 1000;
            // Only a course starting more than 30 minutes after now becomes 1. For example, a
            // start at now+40 min leaves 10 min > 0 and gives status 1, while now+20 min gives -1
            // and the course keeps its status.
            if (start - expireInterval  > now) {//未开始
                status = 1;
            } else {//状态不更新
                status = -1;
            }

            if (status != -1 && status != c.status) {
                c.status = status;
                hasUpdate = true;
            }
        }//end for

        // One notifier is posted for the whole list, and only when at least one status changed.
        if (hasUpdate) {
            HandlerUtils.runOnUiThread(new CourseStatusChangeNotifier(this, unmodifiableList));
        }
    }

    /**
     * 销毁引用
     */
    @Override
    public void  destroy() {
        CommonPresenterImpl.getInstance().stopSendHeartbeat();

        stopCourseStatusMonitoring();

        //清除所有正在执行或者挂起等待执行的任务
        courseModel.cancalAll();

        // Once the model is null, no other method may be called on this presenter.
        courseModel = null;
    }
}
