/*
 * Registration points for the SDK's RTC and live-session listeners: connection status, errors,
 * participant media switches, lecture duration, live events and whiteboard state. Each setter
 * takes one object of its own type.
 */
package com.zalrerex.cloudlivepublish.rtc.interfaces;

import com.zalrerex.cloudlivepublish.interfaces.ILive;
import com.zalrerex.cloudlivepublish.interfaces.IWhiteBoard;
import com.zalrerex.cloudlivepublish.interfaces.OnLiveDurationListener;
import com.zalrerex.cloudlivepublish.interfaces.OnWhiteboardRecoverListener;
import com.zalrerex.cloudlivepublish.whiteboard.OnWhiteboardPowerListenter;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IListenerManager {
    /**
     * RTC 连接状态监听器
     *
     * @param listener
     */
    void setRtcStatusListener(OnRtcStatusListener listener);

    /**
     * RTC错误回调
     *
     * @param listener
     */
    void setRtcErrorListener(OnRtcErrorListener listener);

    /**
     * RTC音视频开关回调
     *
     * @param listener
     */
    void setRtcMediaStatusListener(OnRtcMediaStatusListener listener);

    /**
     * 讲时长回调
     * @param listener
     */
    void setLiveDurationListener(OnLiveDurationListener listener);

    /**
     * 直播监听器
     * @param listener
     */
    void setLiveListener(ILive.LiveListener listener);

    /**
     * Takes a whiteboard presenter rather than an event listener.
     */
    void setWhiteBoardPresenter(IWhiteBoard.WhiteBoardPresenter presenter);

    /**
     * Registers the whiteboard power listener from the whiteboard package.
     */
    void setWhiteboardPowerListener(OnWhiteboardPowerListenter listener);

    /**
     * Registers the listener for whiteboard recovery events.
     */
    void setWhiteboardRecoverListener(OnWhiteboardRecoverListener listener);
}
