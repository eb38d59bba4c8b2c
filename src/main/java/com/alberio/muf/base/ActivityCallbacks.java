/*
 * Hooks into each activity's creation to replace its window callback with a WindowCallbackWrapper
 * that holds the original callback and a new LongPressHandler. When that handler receives message
 * code 1001, it asks the engine's UserDataStore to report pending logs and logs the stored
 * identifier at error level. The stop and destroy events only write a debug log line, and the
 * other lifecycle events do nothing.
 */
package com.alberio.muf.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.alberio.muf.log2.MufLog;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MufLog.logDebug("onActivityCreated");
        // A null activity, window or window callback ends setup early, and that activity keeps its
        // own callback untouched.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        final Window.Callback callback = window.getCallback();
        if (callback == null) {
            return;
        }
        // Each activity gets its own handler. The no-argument Handler constructor binds it to the
        // Looper of the thread running this callback, which is the main thread for lifecycle
        // events.
        LongPressHandler longPressHandler = new LongPressHandler();
        window.setCallback(new WindowCallbackWrapper(longPressHandler, callback));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MufLog.logDebug("onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MufLog.logDebug("onActivityDestroyed");
    }

    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    static class LongPressHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // 1001 is the long-press message
            if (msg.what == 1001) {
                MufLog.logDebug("long press");
                // getUserData returns null, after logging, while the engine or its context is
                // absent, so nothing is reported before the engine exists.
                UserDataStore userData = MufCore.getUserData();
                if (userData != null) {
                    userData.reportPendingLogs();
                    MufLog.logError("ecode " + userData.getImei());
                }
            }
            // Every message, including 1001, still goes on to the base Handler.
            super.handleMessage(msg);
        }
    }

    private Activity getCurrentActivity() {
        return null;
    }
}
