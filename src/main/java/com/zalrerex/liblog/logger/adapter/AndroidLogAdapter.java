/*
 * Passes each log call on to a format decorator after mapping the library's priority codes to
 * Android log priorities. The no-arg constructor uses a default pretty-format decorator; the other
 * one takes a caller-supplied decorator. Every message is accepted, whatever its priority or flag.
 */
package com.zalrerex.liblog.logger.adapter;

import com.zalrerex.liblog.CourseInfo;
import com.zalrerex.liblog.logger.Utils;
import com.zalrerex.liblog.logger.decorator.FormatDecorator;
import com.zalrerex.liblog.logger.decorator.PrettyFormatDecorator;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public class AndroidLogAdapter implements LogAdapter {

    /**
     * These values equal the android.util.Log priority constants, so the mapped result can go
     * straight to Android logging.
     */
    private static final int ASSERT = 7;
    private static final int DEBUG = 3;
    private static final int ERROR = 6;
    private static final int INFO = 4;
    private static final int VERBOSE = 2;
    private static final int WARN = 5;

    @NonNull
    private final FormatDecorator mformatDecorator;

    public AndroidLogAdapter() {
        mformatDecorator = PrettyFormatDecorator.newBuilder().build();
    }

    public AndroidLogAdapter(@NonNull FormatDecorator decorator) {
        this.mformatDecorator = Utils.checkNotNull(decorator);
    }

    @Override
    public boolean isLoggable(int priority, @Nullable int adapaterFlag) {
        // Both arguments are ignored, so this adapter never filters anything out.
        return true;
    }

    @Override
    public void log(int priority, @Nullable CourseInfo courseInfo, @NonNull String message) {
        mformatDecorator.log(transfer(priority), courseInfo, message);
    }

    /**
     * Maps the library's priority to the android log priority.
     */
    private int transfer(int priority) {
        // For example, library priority 3 becomes WARN (5) and 6 becomes VERBOSE (2). Any value
        // not listed, including 0 and 5, falls back to INFO (4).
        switch (priority) {
            case 1:
                return DEBUG;
            case 2:
                return INFO;
            case 3:
                return WARN;
            case 4:
                return ERROR;
            case 6:
                return VERBOSE;
            case 7:
                return ASSERT;
            default:
                return INFO;
        }
    }

    @Override
    public int flag() {
        // Returns 0, which differs from ServerLogAdapter's code of 2.
        return 0;
    }
}
