/*
 * Prints each message to Android logcat at the given priority after checking it with
 * Utils.checkNotNull. A null tag is replaced with NO_TAG.
 */
package com.zalrerex.liblog.logger.strategy;

import android.util.Log;

import com.zalrerex.liblog.logger.Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public class LogcatLogStrategy implements LogStrategy {

    static final String DEFAULT_TAG = "NO_TAG";

    @Override
    public void log(int priority, String tag, String message) {
        Utils.checkNotNull(message);

        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }
}
