/*
 * Tracks one process-wide video mode as an int bit set in static fields and reports changes to the
 * listener registered under key 4116. orModeFeature sets bits and xorModeFeature toggles them, and
 * both do nothing while locked; setCurrentMode replaces the value outright and also clears the
 * lock. preSendChangeEvent suppresses one notification: after sendVideoModeChangeEvent is called
 * directly, the next change sends no event of its own, and the flag is cleared after every change.
 */
package com.zalrerex.sdk.config;

import android.util.Log;

import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class VideoModeManager {
    private static final String TAG = VideoModeManager.class.getName();
    private static int sCurrentMode;
    private static boolean sLock;
    private static boolean preSendChangeEvent;

    public static int getCurrentMode() {
        Log.i(TAG, "get sCurrentMode=" + sCurrentMode);
        return sCurrentMode;
    }

    public static boolean isLock() {
        return sLock;
    }

    public static void lock() {
        sLock = true;
    }

    public static int orModeFeature(int mode) {
        int lastMode = sCurrentMode;
        // Skipped when locked or when mode equals the whole current value: current 3 with mode 3
        // returns 3 untouched, while current 1 with mode 3 becomes 3.
        if (lastMode == mode||sLock) {
            return sCurrentMode ;
        } else {
            sCurrentMode |= mode;
            Log.i(TAG, "orMode(" + mode + "),lastMode" + " = " + lastMode + ",sCurrentMode=" + sCurrentMode);
            if (!preSendChangeEvent) {
                sendVideoModeChangeEvent(lastMode, sCurrentMode);
            }
            preSendChangeEvent = false;
            return sCurrentMode;
        }
    }

    /**
     * sCurrentMode和lock模式清0状态
     */
    public static void reset() {
        sCurrentMode = 0;
        sLock = false;
        preSendChangeEvent = false;
    }


    public static void sendVideoModeChangeEvent(int lastMode, int currentMode) {
        OnVideoChangeListener changeListener = (OnVideoChangeListener) ListenerManager.getInstance().getListener(4116);
        if (changeListener != null) {
            changeListener.onVideoModeChanging(lastMode, currentMode);
        }
        // Marks that an event already went out, so the next mode change skips its own
        // notification.
        preSendChangeEvent = true;
    }

    public static void setCurrentMode(int newMode) {
        // The lock is cleared even when newMode equals the current mode and the method returns
        // early.
        sLock = false;
        int lastMode = sCurrentMode;
        if (lastMode == newMode) {
            return;
        }
        sCurrentMode = newMode;
        if (!preSendChangeEvent) {
            sendVideoModeChangeEvent(lastMode, sCurrentMode);
        }
        preSendChangeEvent = false;
        Log.i(TAG, "set lastMode= " + lastMode + ",sCurrentMode=" + sCurrentMode);
    }

    public static void unLock() {
        sLock = false;
    }

    public static int xorModeFeature(int mode) {
        int lastMode = sCurrentMode;
        // Unlike a plain XOR, a mode equal to the whole current value is not toggled: current 4
        // with mode 4 stays 4 instead of becoming 0.
        if (lastMode == mode||sLock) {
            return sCurrentMode ;
        } else {
            // XOR toggles the given bits: current 5 with mode 4 gives 1, and a second call gives 5
            // again.
            sCurrentMode ^= mode;
            Log.i(TAG, "xorMode(" + mode + "),lastMode" + " = " + lastMode + ",sCurrentMode=" + sCurrentMode);
            if (!preSendChangeEvent) {
                sendVideoModeChangeEvent(lastMode, sCurrentMode);
            }
            preSendChangeEvent = false;
            return sCurrentMode;
        }
    }
}
