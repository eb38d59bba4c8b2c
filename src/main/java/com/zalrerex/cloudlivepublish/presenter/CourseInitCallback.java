/*
 * Applies the course-init reply to the shared DataRepository state, then tells the caller it may
 * go live. The RTMP config list is stored, and the stream setting gets its default bitrate before
 * it is stored. The current user's access token and websocket address are replaced only by
 * non-empty values.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.interfaces.ICourse;
import com.zalrerex.cloudlivepublish.model.CourseModel;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.StreamSetting;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.cloudlivepublish.model.gson.InitCourseGson;
import com.zalrerex.cloudlivepublish.model.gson.RtmpConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class CourseInitCallback implements CourseModel.initCourseCallback {
    CourseInitCallback(CoursePresenterImpl presenter, ICourse.CheckAllowToLiveCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }
    private CoursePresenterImpl presenter;

    @Override
    public void onSuccess(InitCourseGson data) {
        // A null reply counts as a refusal with code -1 and a fixed message, and nothing is
        // stored.
        if (data == null) {
            if (callback != null) {
                callback.onNotAllowedToLive(-1, "\u6570\u636e\u89e3\u6790\u5f02\u5e38");
            }
            return;
        }

        StreamSetting streamSetting = data.getStreamSetting();
        List<RtmpConfig> rtmps = data.getRtmpConfig();
        DataRepository.setRtmpConfigList(rtmps);

        // Runs before setStreamSetting, so the stored setting already carries the default bitrate.
        CoursePresenterImpl.applyDefaultBitrate(presenter, streamSetting);

        DataRepository.setStreamSetting(streamSetting);

        UserBean userBean = DataRepository.getUser();

        if (userBean != null && !TextUtils.isEmpty(data.getAccess_token())) {
            userBean.accessToken = data.getAccess_token();
        }

        //更换服务器socket地址
        if (userBean != null && !TextUtils.isEmpty(data.getWebsocket())) {
            userBean.websocket = data.getWebsocket();
        }

        CourseBean liveCourse = DataRepository.getLiveCourse();
        if (liveCourse != null) {
            // The full mode is kept in its text form. The course passed to the caller is this
            // stored live course, which is null if none was stored.
            liveCourse.setFullMode(data.getFullMode() +"");
        }

        //成功回调
        callback.onAllowedToLive(liveCourse);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        callback.onNotAllowedToLive(errorCode, msg);
    }

    private ICourse.CheckAllowToLiveCallback callback;
}
