/*
 * Builds live-session command strings through CmdFactory, posts each one to the server and mirrors
 * it to a local file for the current course and live session. startLive stores courseId before
 * posting, and after a reply with code 0 it stores liveId and raises the living flags.
 * saveCmdToFile writes nothing until both ids are set. addDrawData, clearPPT and gotoPage drop
 * their commands unless isLiving is true. Command times come from getTime, in seconds since
 * mStartLiveTime, and a successful stopLive resets the flags, the start time and both ids.
 */
package com.zalrerex.cloudlivepublish.common;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.configs.HtConfig;
import com.zalrerex.cloudlivepublish.configs.VODConfig;
import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.MediaConfig;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.StreamSetting;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.cloudlivepublish.model.gson.LiveGson;
import com.zalrerex.common.utils.FileUtils;
import com.zalrerex.common.utils.LogUtils;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.model.PageBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CmdSender {
    private static CmdSender instance;
    /**
     * Set true only when startLive gets a code 0 reply and false only when stopLive succeeds;
     * static, so it outlives release().
     */
    public static boolean isLiving;
    /**
     * Start of the session in epoch milliseconds; 0 means not started, which makes getTime return
     * 0 and preloadPage do nothing.
     */
    public static long mStartLiveTime;
    /**
     * courseId is set by startLive before its request and liveId from the server reply; both are
     * cleared by a successful stopLive.
     */
    String courseId;
    String liveId;

    private CmdSender() {
    }

    /**
     * The write runs on Schedulers.single(), so file writes happen one at a time in submission
     * order off the caller's thread; the boolean result and any error are not observed.
     */
    final synchronized void saveCmdToFile(final String data) {
        if (TextUtils.isEmpty(courseId) || TextUtils.isEmpty(liveId))
            return;

        final String filePath = VODConfig.getCmdFilePath(courseId, liveId);

        Single
                .create(new SingleOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                        e.onSuccess(FileUtils.writeFileSdcard(filePath, data));
                    }
                })
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * Falls back to 320x240 when no stream setting exists and sends "-1" as the user id when no
     * user is stored; isPush becomes action 1 or 0.
     */
    private void pushCameraStream(boolean isOpen, boolean isPush) {
        MediaConfig mediaConfig = DataRepository.getMediaConfig();
        StreamSetting streamSetting = DataRepository.getStreamSetting();
        if (mediaConfig == null) {
            return;
        }

        String rtmpPullUrl = mediaConfig.getRtmpPullHost();
        String liveid = mediaConfig.getLiveId();
        String rtmpID = mediaConfig.getRtmpID_Camera();
        UserBean userBean = DataRepository.getUser();
        int w = 320, h = 240;
        if (streamSetting != null) {
            w = streamSetting.width;
            h = streamSetting.height;
        }

        float time = getTime();
        int action = isPush ? 1 : 0;

        String cmd = CmdFactory.getStartOrStopPushCameraStreamCmd(null == userBean ? "-1" : userBean.xid, time, rtmpPullUrl, liveid, rtmpID, isOpen, w, h, action);
        postCmd(cmd, null);
    }

    public static CmdSender getInstance() {
        if (null == instance) {
            instance = new CmdSender();
        }
        return instance;
    }

    public static float getTime() {
        // Rounds elapsed seconds to two decimals, e.g. 12345 ms elapsed gives 12.345, times 100 is
        // 1234.5, rounded to 1235, divided by 100 gives 12.35.
        return mStartLiveTime > 0 ? (float) Math.round((System.currentTimeMillis() - mStartLiveTime) / 1000f * 100) / 100 : 0;
    }

    public void addDrawData(int page, CDrawable cDrawable) {
        if (!isLiving) {
            return;
        }

        UserBean userBean = DataRepository.getUser();
        String cmd = CmdFactory.getOperateCmd(userBean.xid, page, getTime(), cDrawable);
        // CmdFactory may return null for a drawable it cannot encode, and nothing is posted then.
        if (null == cmd) {
            return;
        }
        postCmd(cmd, null);
    }

    public void clearPPT(int page, int type) {
        if (!isLiving) {
            return;
        }

        UserBean userBean = DataRepository.getUser();
        // Uses the clear code OPT_CODE_PRELOAD_CLEAR_DRAW, which is 3.
        String cmd = CmdFactory.clearPPT(userBean.xid, page, type, getTime(), CmdType.OPT_CODE_PRELOAD_CLEAR_DRAW);
        LogUtils.i("清除PPT", cmd);
        postCmd(cmd, null);
    }

    /**
     * Unlike the other page commands this is not gated by isLiving, and it sends an empty user id
     * when no user is stored.
     */
    public void clearPage(int page) {
        UserBean userBean = DataRepository.getUser();
        String cmd = CmdFactory.clearPage(page, userBean != null ? userBean.xid : "", getTime());
        postCmd(cmd, null);
    }

    public void closeCamera() {
        UserBean userBean = DataRepository.getUser();
        if (null == userBean) {
            return;
        }
        String cmd = CmdFactory.getOpenOrCloseCameraCmd(userBean.xid, getTime(), false);
        postCmd(cmd, null);
    }

    public void gotoPage(PageBean pageBean, int width, boolean isAnim, float viewHeight, float ottHeight) {
        if (!isLiving) {
            return;
        }

        if (pageBean == null) {
            return;
        }

        int page = pageBean.getPid();
        int color = pageBean.getColor();
        List<String> docUrlList = pageBean.getDocUrlList();
        String picUrl = "";
        // Only the first document URL is sent as the page picture, or an empty string if the page
        // has none.
        if (docUrlList != null && docUrlList.size() > 0) {
            picUrl = docUrlList.get(0);
        }
        String cmd = CmdFactory.gotoPage(picUrl, page, width, color, ottHeight, isAnim, DataRepository.getUser().xid, getTime(), viewHeight);
        LogUtils.d(cmd);
        postCmd(cmd, null);
    }

    public void initLiveTime(long currentTime) {
        long dbTime = System.currentTimeMillis();
        // Keeps the later of the given time and now, e.g. a start time from the past is replaced
        // by the current clock.
        mStartLiveTime = currentTime <= dbTime ? dbTime : currentTime;
    }


    /**
     * 发送开启摄像头命令
     */
    public void openCamera() {
        UserBean userBean = DataRepository.getUser();
        if (null == userBean) {
            return;
        }
        String cmd = CmdFactory.getOpenOrCloseCameraCmd(userBean.xid, getTime(), true);
        postCmd(cmd, null);
    }


    /**
     * Every command is mirrored to the file before sending; modeType 3 selects ApiService.postCmd,
     * any other value postRtcCmd. The body is read on the io scheduler, and the callback runs on
     * the main thread, with the error message on failure.
     */
    public synchronized void postCmd(final String cmd, final PostCmdCallback callback) {
        saveCmdToFile(cmd);

        (HtConfig.modeType == 3 ? ApiService.postCmd(cmd) : ApiService.postRtcCmd(cmd))
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return responseBody.string();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback != null) {
                            callback.postCmdSuccess(s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.postCmdFail(throwable.getMessage());
                        }
                    }
                });
    }


    public void preloadPage(PageBean pageBean) {
        // Needs a started session and at least one document URL; the later null and size check
        // repeats this guard.
        if (mStartLiveTime == 0 || pageBean == null || pageBean.getDocUrlList() == null || pageBean.getDocUrlList().size() == 0) {
            return;
        }

        List<String> docUrlList = pageBean.getDocUrlList();
        ArrayList<String> list;

        String picUrl = "";
        if (docUrlList != null && docUrlList.size() > 0) {
            picUrl = docUrlList.get(0);
        }
        list = (ArrayList<String>) CmdFactory.preLoadPage(picUrl, pageBean.getPid(), pageBean.getDocUrlList().size(), getTime());
        if (list == null || list.isEmpty()) {
            return;
        }
        // Each returned command is posted separately with no callback.
        for (String cmd :
                list) {
            postCmd(cmd, null);
        }

    }

    public void release() {
        // Only drops the singleton reference, so the next getInstance builds a fresh object with
        // null ids while the static live flags and start time keep their values.
        instance = null;
    }


    /**
     * 开启或关闭命令自增
     */
    public void senCmdNum(boolean isOpen) {
        // Sets CmdFactory.sendCmdNum directly.
        CmdFactory.sendCmdNum = isOpen;
    }

    public void startCameraStreaming(boolean isOpenAudio) {
        // Starts the session clock if nothing started it yet, so camera command times count from
        // this call; the audio flag travels as isPush.
        if (mStartLiveTime == 0) {
            mStartLiveTime = System.currentTimeMillis();
        }
        pushCameraStream(true, isOpenAudio);
    }

    public void startLive(final StartLiveCallback callback) {
        UserBean userBean = DataRepository.getUser();
        CourseBean courseBean = DataRepository.getLiveCourse();

        if (userBean == null) {
            if (callback != null) {
                callback.startLiveFail("用户数据丢失");
            }
            return;
        }

        if (courseBean == null) {
            if (callback != null) {
                callback.startLiveFail("课程数据丢失");
            }
            return;
        }
        // courseId is stored before the request so that saveCmdToFile can build the file path once
        // liveId arrives.
        courseId = courseBean.courseId;

        final String cmd = CmdFactory.getStartCmd(userBean.xid, userBean.bid, courseBean.courseId, courseBean.courseName);

        postCmd(cmd, new PostCmdCallback() {
            @Override
            public void postCmdSuccess(String s) {
                LiveGson liveGson = LiveGson.objectFromData(s);
                if (liveGson != null && liveGson.code == 0) {
                    isLiving = true;
                    WBConfig.isLiving = true;
                    liveId = liveGson.data.liveid;
                    // The save inside postCmd was skipped because liveId was still null, so this
                    // writes the start command as the first entry of the new session file.
                    saveCmdToFile(cmd);
                    if (callback != null) {
                        callback.startLiveSuccess(liveGson.data);
                    }
                } else {
                    if (callback != null) {
                        // A reply that parses but whose code is not 0 also counts as a failure,
                        // and the live state stays unchanged.
                        callback.startLiveFail("response data not available：" + s);
                    }
                }
            }

            @Override
            public void postCmdFail(String s) {
                if (callback != null) {
                    callback.startLiveFail(s);
                }
            }
        });
    }

    public void stopCameraStreaming() {
        pushCameraStream(false, false);
    }

    public void stopLive() {
        stopLive(null);
    }

    public void stopLive(final StopLiveCallback callback) {
        UserBean userBean = DataRepository.getUser();
        if (null == userBean) {
            // Without a stored user it returns without calling the callback.
            return;
        }
        String cmd = CmdFactory.getStopCmd(userBean.xid, userBean.bid, getTime());

        postCmd(cmd, new PostCmdCallback() {
            @Override
            public void postCmdSuccess(String s) {
                // State is reset only after the server accepts the stop; on failure the session
                // stays marked as living.
                isLiving = false;
                WBConfig.isLiving = false;
                mStartLiveTime = 0;
                courseId = null;
                liveId = null;
                if (callback != null) {
                    callback.stopLiveSuccess();
                }
            }

            @Override
            public void postCmdFail(String s) {
                if (callback != null) {
                    callback.stopLiveFail(s);
                }
            }
        });
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface PostCmdCallback {
        void postCmdSuccess(String s);

        void postCmdFail(String s);
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface StartLiveCallback<T> {
        void startLiveSuccess(T t);

        void startLiveFail(String s);
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface StopLiveCallback {
        void stopLiveSuccess();

        void stopLiveFail(String s);
    }
}
