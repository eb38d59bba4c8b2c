/*
 * Process-wide singleton that checks whether live streaming is allowed and runs a periodic
 * heartbeat through CourseModel. sendHeartbeat replaces any running schedule. destory stops it and
 * clears the instance so the next getInstance builds a fresh one.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.common.CmdSender;
import com.zalrerex.cloudlivepublish.model.CourseModel;
import com.zalrerex.common.utils.AppInfoUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CommonPresenterImpl {

  CourseModel courseModel = new CourseModel();
  /**
   * Volatile so the double-checked locking publishes a fully constructed object.
   */
  private static volatile CommonPresenterImpl instance;

  private CommonPresenterImpl() {
  }

  public static CommonPresenterImpl getInstance() {
    if (instance == null) {
      synchronized (CommonPresenterImpl.class) {
        if (instance == null) {
          instance = new CommonPresenterImpl();
        }
      }
    }
    return instance;
  }

  /**
   * 检查直播状态
   */
  public void checkLiving(CourseModel.checkAllowedToLiveCallback callback) {
    courseModel.checkAllowedToLive(callback);
  }

  private ScheduledExecutorService scheduler;

  public void destory() {
    // 关闭掉任务
    stopSendHeartbeat();
    instance = null;
  }

  public void sendHeartbeat(int time) {
    // Cancels any existing schedule first, so repeated calls don't stack heartbeats.
    stopSendHeartbeat();

    scheduler = Executors.newSingleThreadScheduledExecutor();
    // The first beat fires immediately, then every time seconds; a non-positive time makes
    // scheduleAtFixedRate throw.
    scheduler.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        courseModel.heartbeatTask(AppInfoUtils.getMacAddress(), CmdSender.getTime());
      }
    }, 0, time, TimeUnit.SECONDS);
  }

  public void stopSendHeartbeat() {
    if (scheduler != null) {
      scheduler.shutdownNow();
      scheduler = null;
    }
  }
}
