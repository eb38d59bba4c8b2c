/*
 * Contract for a log sink. isLoggable decides whether a priority and flag are accepted, log writes
 * a message with optional course info, and flag returns the adapter's own code.
 */
package com.zalrerex.liblog.logger.adapter;

import com.zalrerex.liblog.CourseInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public interface LogAdapter {

    boolean isLoggable(int priority, @Nullable int flag);

    void log(int priority, @Nullable CourseInfo courseInfo, @NonNull String message);

    int flag();
}
