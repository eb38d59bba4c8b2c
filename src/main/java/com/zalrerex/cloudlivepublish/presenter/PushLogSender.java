/*
 * Builds push-log reports from the stored media config, user and live course, and sends them
 * through ApiService with callbacks bound to this sender. sendPushLog posts a type 1 report
 * carrying the getCurrentNgbIP value. pingAndSendPushLod pings the host of the last push URL.
 * sendPingPushLog turns a ping result into a type 2 report with loss, delay figures and a status
 * string chosen by isFail. startSendPushPingLog repeats a PushPingLogTask on one scheduled thread,
 * stopSendPushPingLog cancels it, and getInstance shares a single instance.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.ping.PingResult;
import com.zalrerex.cloudlivepublish.ping.PingTask;
import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.MediaConfig;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.PushLogInfo;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class PushLogSender {
    /**
     * Created lazily by getInstance under lock.
     */
    private static PushLogSender instance;

    private PushLogSender() {

    }

    /**
     * 上报 ping 结果
     */
    static void sendPingPushLog(PushLogSender sender, PingResult result, boolean isFail) {
        // A null result sends nothing. The ids are parsed with Integer.parseInt, so a non-numeric
        // liveId, partnerId, courseId or roomid throws NumberFormatException before any request is
        // made.
        if (result != null) {
            MediaConfig mediaConfig = DataRepository.getMediaConfig();
            UserBean user = DataRepository.getUser();
            CourseBean liveCourse = DataRepository.getLiveCourse();

            PushLogInfo pushLogInfo = new PushLogInfo();
            pushLogInfo.type = 2;
            pushLogInfo.liveId = Integer.parseInt(mediaConfig.getLiveId());
            pushLogInfo.pid = Integer.parseInt(user.partnerId);
            pushLogInfo.courseId = Integer.parseInt(liveCourse.courseId);
            pushLogInfo.bid = String.valueOf(user.bid);
            pushLogInfo.roomId = Integer.parseInt(user.roomid);
            pushLogInfo.pushMode = mediaConfig.getPushMode();
            pushLogInfo.lastIp = mediaConfig.getLastPushIP();
            pushLogInfo.pushUrl = mediaConfig.getLastRtmpPushUrl();
            pushLogInfo.pushHost = mediaConfig.getCurrentPushHost();
            pushLogInfo.mode = 0;

            String ip;
            // The pinged host is reported as ip when present; otherwise the getCurrentNgbIP value
            // is used.
            if (TextUtils.isEmpty(result.getHost())) {
                ip = mediaConfig.getCurrentNgbIP();
            } else {
                ip = result.getHost();
            }
            pushLogInfo.ip = ip;
            // A failed ping is reported as loss "100" whatever getLoss returns; a successful ping
            // with loss 3 reports "3".
            pushLogInfo.packetLoss = result.isSuccess() ? String.valueOf(result.getLoss()) : "100";
            pushLogInfo.minDelay = result.getMin();
            pushLogInfo.avgDelay = result.getAvg();
            pushLogInfo.maxDelay = result.getMax();
            pushLogInfo.pingTotalTime = result.getElapsed();
            pushLogInfo.status = isFail ? "failed" : "conntected";
            ApiService.sendPushLog(pushLogInfo).enqueue(new PingPushLogSendCallback(sender));
        }
    }

    /**
     * Double-checked locking: once the instance exists, the unsynchronized check skips the lock.
     * lock is a static field set when the class initializes, so it exists before the first call
     * even though it is declared below.
     */
    public static PushLogSender getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PushLogSender();
                }
            }
        }
        return instance;
    }

    private static Object lock = new Object();

    public void pingAndSendPushLod(final boolean isFail) {
        // Returns without pinging when the last push URL yields no host. The result arrives
        // through PushPingResultCallback together with isFail.
        MediaConfig mediaConfig = DataRepository.getMediaConfig();
        if (mediaConfig == null) {
            return;
        }
        // Pings the host taken from the last push URL, not from the current one.
        String host = ZalreRexHelper.getHost(mediaConfig.getLastRtmpPushUrl());
        if (TextUtils.isEmpty(host)) {
            return;
        }

        PingTask pingTask = new PingTask(new PushPingResultCallback(this, isFail));
        pingTask.execute(host);
    }

    /**
     * Precondition: a MediaConfig, user and live course must be stored, and their ids must be
     * numeric; otherwise this throws before sending.
     */
    public void sendPushLog() {
        MediaConfig mediaConfig = DataRepository.getMediaConfig();
        UserBean user = DataRepository.getUser();
        CourseBean liveCourse = DataRepository.getLiveCourse();

        PushLogInfo pushLogInfo = new PushLogInfo();
        pushLogInfo.type = 1;
        pushLogInfo.liveId = Integer.parseInt(mediaConfig.getLiveId());
        pushLogInfo.pid = Integer.parseInt(user.partnerId);
        pushLogInfo.courseId = Integer.parseInt(liveCourse.courseId);
        pushLogInfo.bid = String.valueOf(user.bid);
        pushLogInfo.roomId = Integer.parseInt(user.roomid);
        pushLogInfo.pushMode = mediaConfig.getPushMode();
        pushLogInfo.lastIp = mediaConfig.getLastPushIP();
        pushLogInfo.pushUrl = mediaConfig.getLastRtmpPushUrl();
        pushLogInfo.pushHost = mediaConfig.getCurrentPushHost();
        pushLogInfo.mode = 0;
        // Type 1 reports carry only the getCurrentNgbIP value as ip, with no ping figures.
        pushLogInfo.ip = mediaConfig.getCurrentNgbIP();

        ApiService.sendPushLog(pushLogInfo).enqueue(new PushLogSendCallback(this));
    }

    private ScheduledExecutorService executor;
    private ScheduledFuture pingFuture;

    /**
     * interval is in seconds. The first task runs at once, and each next one starts interval
     * seconds after the previous one finishes. Calling this again cancels the earlier schedule and
     * reuses the same executor.
     */
    public void startSendPushPingLog(long interval) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        stopSendPushPingLog();
        pingFuture = executor.scheduleWithFixedDelay(new PushPingLogTask(this), 0, interval, TimeUnit.SECONDS);
    }

    public void stopSendPushPingLog() {
        // Cancels only the future; the executor and its thread stay for a later start.
        if (pingFuture != null) {
            pingFuture.cancel(true);
            pingFuture = null;
        }
    }
}
