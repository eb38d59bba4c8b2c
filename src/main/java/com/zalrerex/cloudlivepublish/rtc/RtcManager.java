/*
 * Facade the rest of the SDK uses for RTC co-hosting, owning the controller, the operator and
 * whiteboard-power request objects, the stream-auth model and the socket event dispatcher. The
 * constructor wires draw-power events to DrawPowerListener, createController builds the controller
 * and registers it for signal and media events, and joinChannel starts the join. After the join,
 * JoinChannelListener and StreamAuthCallback set up publishing and streamReady. Package-private
 * fields are state shared with those helper classes. Most calls do nothing while the controller or
 * helper is null; reset drops the controller for rebuilding, and release tears the session down.
 */
package com.zalrerex.cloudlivepublish.rtc;

import android.content.Context;

import com.zalrerex.cloudlivepublish.ObjectCache;
import com.zalrerex.cloudlivepublish.model.LiveStreamAuthModel;
import com.zalrerex.cloudlivepublish.model.bean.RtcApplyEntity;
import com.zalrerex.cloudlivepublish.model.bean.UserCameraInfo;
import com.zalrerex.cloudlivepublish.rtc.entity.RtcUserEntity;
import com.zalrerex.cloudlivepublish.rtc.impl.RtcOperatorImpl;
import com.zalrerex.cloudlivepublish.rtc.impl.WhiteboardPowerImpl;
import com.zalrerex.cloudlivepublish.rtc.interfaces.Callback;
import com.zalrerex.cloudlivepublish.rtc.interfaces.OnRtcErrorListener;
import com.zalrerex.cloudlivepublish.rtc.interfaces.OnRtcMemberListener;
import com.zalrerex.cloudlivepublish.rtc.sockets.RtcDispatcher;
import com.zalrerex.cloudlivepublish.whiteboard.OnWhiteboardPowerListenter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class RtcManager {

  /**
   * Null until createController succeeds and again after reset; every controller-backed method
   * checks it first.
   */
  RtcController controller;
  /**
   * Set true by StreamAuthCallback after successful stream auth, and false on auth failure or in
   * stopRtc; setUserConfigExtraInfo is ignored while it is false.
   */
  boolean streamReady = false;
  OnRtcErrorListener errorListener;
  OnWhiteboardPowerListenter whiteboardPowerListener;
  LiveStreamAuthModel liveStreamAuth;
  private OnRtcMemberListener memberListener;

  private RtcEventDispatcher rtcSocket;
  private RtcDispatcher dispatcher;

  private RtcOperatorImpl rtcOperator;
  private WhiteboardPowerImpl whiteboardPower;

  private RtcController.OnInitRtcModelListener initRtcModelListener;

  private RtcEventDispatcher.RtcPowerListener rtcUserListener = new DrawPowerListener(this);

  public RtcManager(OnRtcMemberListener memberListener) {
    this.memberListener = memberListener;
    this.rtcOperator = new RtcOperatorImpl();
    this.whiteboardPower = new WhiteboardPowerImpl();
    this.liveStreamAuth = new LiveStreamAuthModel();
    rtcSocket = new RtcEventDispatcher();
    rtcSocket.setPowerListener(rtcUserListener);
    dispatcher = new RtcDispatcher(rtcSocket);

    // Taken from the shared object cache under key 4099; if nothing is stored there it stays null,
    // and auth failures then go unreported.
    errorListener = (OnRtcErrorListener) ObjectCache.getInstance().get(4099);
  }

  /**
   * Instance field initializers run before the constructor body, so this listener already exists
   * when createController passes it to the builder.
   */
  private RtcController.OnJoinChannelListener joinChannelListener = new JoinChannelListener(this);

  public final void addApplyList(List<RtcApplyEntity> list) {
    // Null or empty lists and a missing controller are dropped silently.
    if (list == null || list.isEmpty() || controller == null) {
      return;
    }

    controller.addApplyList(list);
  }

  public final void closeAudio(int xid, Callback<String> callback) {
    if (rtcOperator == null) {
      return;
    }
    rtcOperator.closeAudio(xid, callback);
  }

  public final void closeRtc(Callback<String> callback) {
    if (rtcOperator == null) {
      return;
    }
    // The caller's callback is wrapped so that a successful close clears the controller's on-stage
    // users before the caller hears of it.
    rtcOperator.closeRtc(new CloseRtcCallback(this, callback));
  }

  public final void closeVideo(int xid, Callback<String> callback) {
    if (rtcOperator == null) {
      return;
    }
    rtcOperator.closeVideo(xid, callback);
  }

  public final void createController(Context context, String token,
                                     UserCameraInfo userCameraInfo, int streamMode) {
    // While a controller exists a second call does nothing, so reset must come first to rebuild
    // one; without camera info no controller is created.
    if (userCameraInfo == null || controller != null) {
      return;
    }

    // Only the init-model listener held at this moment reaches the builder, so
    // setInitRtcModelListener has to be called before this method.
    RtcController.Builder builder = new RtcController.Builder(context);
    controller =
        builder.token(token)
            .videoProfile(userCameraInfo.getVideoProfile())
            .rtcUserEntityMap(userCameraInfo.getUpUserEntityHashMap())
            .setOnRtcMemberListener(memberListener)
            .setOnJoinChannelListener(joinChannelListener)
            .setOnInitRtcModelListener(initRtcModelListener)
            .setStreamMode(streamMode)
            .create(userCameraInfo.getZhuboEntity());
    // From here on the controller receives signal and media events from the socket dispatcher.
    rtcSocket.setSignalListener(controller);
    rtcSocket.setMediaListener(controller);
  }

  public final void setInitRtcModelListener(RtcController.OnInitRtcModelListener initRtcModelListener) {
    this.initRtcModelListener = initRtcModelListener;
  }

  public final void giveWhiteboardPower(int xid, Callback callback) {
    if (whiteboardPower == null) {
      return;
    }
    // The whiteboard API takes the xid as text; for example, 42 is sent as "42".
    whiteboardPower.give(String.valueOf(xid), callback);
  }

  public final void cancelWhiteboardPower(int xid, Callback callback) {
    if (whiteboardPower == null) {
      return;
    }
    whiteboardPower.cancel(String.valueOf(xid), callback);
  }

  public final List<RtcApplyEntity> getApplyRtcList() {
    if (controller == null) {
      // Returns a fresh empty list instead of null when there is no controller, so callers can
      // iterate without checking.
      return new ArrayList<RtcApplyEntity>();
    }
    return controller.getApplyRtcList();
  }

  public final List<RtcUserEntity> getRtcUserEntityList() {
    if (controller == null) {
      return new ArrayList<RtcUserEntity>();
    }
    return controller.getRtcUserEntityList();
  }

  public final void joinChannel() {
    if (controller == null) {
      return;
    }
    controller.joinChannel();
  }

  public final void kick(int xid, Callback<String> callback) {
    if (rtcOperator == null) {
      return;
    }
    rtcOperator.kick(xid, callback);
  }

  public final void moveUp(int xid, Callback<String> callback) {
    if (rtcOperator == null) {
      return;
    }
    rtcOperator.up(xid, callback);
  }

  public final void multiMediaReset() {
    if (controller == null) {
      return;
    }
    controller.multiMediaReset();
  }

  public final void openAudio(int xid, Callback<String> callback) {
    if (rtcOperator == null) {
      return;
    }
    rtcOperator.openAudio(xid, callback);
  }

  public final void openRtc(Callback<String> callback) {
    if (rtcOperator == null) {
      return;
    }
    rtcOperator.openRtc(callback);
  }

  public final void openVideo(int xid, Callback<String> callback) {
    if (rtcOperator == null) {
      return;
    }
    rtcOperator.openVideo(xid, callback);
  }

  public final void release() {
    // Drops the manager's references to both listeners, then tells the controller and dispatcher
    // to clean up and cancels the stream-auth model.
    rtcUserListener = null;
    joinChannelListener = null;
    if (controller != null) {
      controller.release();
    }
    if (dispatcher != null) {
      dispatcher.destroy();
    }
    if (liveStreamAuth != null) {
      liveStreamAuth.cancel();
    }
  }

  public final void reset() {
    // Unlike release, reset keeps the dispatcher, operator and auth model, so createController can
    // be called again afterwards.
    stopRtc();
    controller = null;
  }

  public final void setUserConfigExtraInfo(String extra) {
    // Extra info is sent only after stream auth has succeeded and publishing has been configured.
    if (controller == null || !streamReady) {
      return;
    }
    controller.setUserConfigExtraInfo(extra);
  }

  public final void setWhiteboardPowerListener(OnWhiteboardPowerListenter listener) {
    this.whiteboardPowerListener = listener;
  }

  public final void stopRtc() {
    if (controller == null) {
      return;
    }
    // Publishing is removed and cached users are cleared before the channel is left; streamReady
    // is then cleared so extra-info updates stop.
    controller.removePublishStream();
    controller.clearRtcUserCacher();
    controller.leaveChanel();
    streamReady = false;
  }

  public final void switchCamera() {
    if (controller == null) {
      return;
    }
    controller.switchCamera();
  }
}
