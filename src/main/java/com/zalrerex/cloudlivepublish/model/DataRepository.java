/*
 * Holds process-wide session state in static fields: the user, the live course, stream and media
 * settings, RTMP configs, the upload server and a few feature flags. init() binds the application
 * context and cache store and loads the user, live course and stream setting once. The setters for
 * those three write through to the cache, while the other values live only in memory. Getters for
 * the cached three retry loadFromCache when their value is null, but isLoad blocks a second read
 * until init runs again. Setting or loading a user also copies its bid, avatar host and default
 * avatar into VODConfig and static fields.
 */
package com.zalrerex.cloudlivepublish.model;

import android.app.Application;
import android.content.Context;

import com.zalrerex.cloudlivepublish.cache.CacheStore;
import com.zalrerex.cloudlivepublish.configs.VODConfig;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.DefaultAvatarBean;
import com.zalrerex.cloudlivepublish.model.bean.StreamSetting;
import com.zalrerex.cloudlivepublish.model.bean.UploadServerBean;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.cloudlivepublish.model.gson.RtmpConfig;
import com.zalrerex.cloudlivepublish.presenter.UserManager;
import com.zalrerex.common.utils.SPUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DataRepository {
    public static String avatarHost;
    public static DefaultAvatarBean defaultAvatar;
    public static boolean isLoad;
    public static Context mContext;
    private static UploadServerBean uploadServerBean;
    private static UserBean user;
    /**
     * These flags take the values shown at each process start. The SP_* keys below are declared
     * here but are not read or written by this class.
     */
    public static boolean isUploadAuto = true;
    public static boolean isOpenDraw = true;
    public static boolean isSkinBlur = false;


    public static final String SP_NAME = "sp_huantuo";
    public static final String SP_ISUPLOADAUTO_KEY = "sp_isUploadAuto";
    public static final String SP_ISOPENDRAW_KEY = "sp_isOpenDraw";
    public static final String SP_ISOPENSKINBLUR_KEY = "sp_isOpenSkinBlur";


    private static StreamSetting streamSetting;
    /**
     * The setters for mediaConfig, rtmpConfigList and uploadServerBean do not write to the cache,
     * so these values are empty after a restart until they are set again.
     */
    private static MediaConfig mediaConfig;
    private static List<RtmpConfig> rtmpConfigList;
    private static CourseBean liveCourse;
    private static CacheStore cache;

    /**
     * rtmpConfigList, uploadServerBean, the avatar fields and the flags are left as they are.
     */
    public static void clear() {
        user = null;
        liveCourse = null;
        streamSetting = null;
        mediaConfig = null;

        // User, live course, stream setting and media config are nulled in memory, and before
        // init() no cache entry is touched. isLoad stays set, so later getters do not reload from
        // the cache.
        if (cache == null) {
            return;
        }
        cache.remove("cloudLive_user");
        cache.remove("cloudLive_live_course");
        cache.remove("stream_setting");
        cache.remove("media_config");
    }

    public static Context getContext() {
        return mContext;
    }


    //获取默认描述
    public static String getDefaultDesc() {
        // Returns "" until init() has set the context.
        if (mContext == null) {
            return "";
        }
        String xid = UserManager.getInstance().getUserInfo().xid;
        return (String) SPUtils.get(mContext, xid, xid, "");
    }

    public static CourseBean getLiveCourse() {
        if (liveCourse == null) {
            // Once isLoad is set, this call does nothing, so a null stays null until init or
            // setLiveCourse runs.
            loadFromCache();
        }
        return liveCourse;
    }

    public static MediaConfig getMediaConfig() {
        return mediaConfig;
    }

    public static List<RtmpConfig> getRtmpConfigList() {
        return rtmpConfigList;
    }

    public static StreamSetting getStreamSetting() {
        if (streamSetting == null) {
            loadFromCache();
        }
        return streamSetting;
    }

    public static UploadServerBean getUploadServerBean() {
        return uploadServerBean;
    }

    public static UserBean getUser() {
        if (user == null) {
            loadFromCache();
        }
        return user;
    }

    public static void init(Context context) {
        // The cast requires getApplicationContext to return an Application, and only the
        // application context is kept in the static field, not the context that was passed in.
        mContext = (Application) context.getApplicationContext();
        cache = CacheStore.getInstance(context);
        // Resetting isLoad lets loadFromCache read the newly bound cache store even if an earlier
        // init had already loaded.
        isLoad = false;
        loadFromCache();
    }

    public static void loadFromCache() {
        // The cache is read at most once per init.
        if (isLoad ||cache == null) {
            return;
        }
        liveCourse = (CourseBean) cache.get("cloudLive_live_course");
        user = (UserBean) cache.get("cloudLive_user");
        // mediaConfig is not read back here, even though clear() removes a cache entry for it.
        streamSetting = (StreamSetting) cache.get("stream_setting");
        isLoad = true;
        if (user != null) {
            // Mirrors setUser, so a cached user restores the VOD bid and avatar fields without a
            // call to setUser.
            VODConfig.bid = user.bid;
            avatarHost = user.avatarHost;
            defaultAvatar = user.defaultAvatar;
        }
    }

    public static void setLiveCourse(CourseBean liveCourse) {
        DataRepository.liveCourse = liveCourse;
        // Precondition: init() must have run first, because cache is used here without a null
        // check; the same holds for setStreamSetting and setUser.
        cache.put("cloudLive_live_course", DataRepository.liveCourse);
    }

    public static void setMediaConfig(MediaConfig mediaConfig) {
        DataRepository.mediaConfig = mediaConfig;
    }

    public static void setRtmpConfigList(List<RtmpConfig> rtmpConfigList) {
        DataRepository.rtmpConfigList = rtmpConfigList;
    }

    public static void setStreamSetting(StreamSetting streamSetting) {
        DataRepository.streamSetting = streamSetting;
        cache.put("stream_setting", DataRepository.streamSetting);
    }

    public static void setUploadServerBean(UploadServerBean uploadServerBean) {
        DataRepository.uploadServerBean = uploadServerBean;
    }

    public static void setUser(UserBean user) {
        DataRepository.user = user;
        // A null user is also written to the cache, while VODConfig.bid and the avatar fields keep
        // their earlier values.
        cache.put("cloudLive_user", DataRepository.user);
        if (user != null) {
            VODConfig.bid = user.bid;
            avatarHost = user.avatarHost;
            defaultAvatar = user.defaultAvatar;
        }
    }

}
