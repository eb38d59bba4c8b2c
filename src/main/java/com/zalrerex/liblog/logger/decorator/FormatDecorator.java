/*
 * A single-method contract through which both adapters hand each priority, course info and message
 * to a formatter.
 */
package com.zalrerex.liblog.logger.decorator;

import com.zalrerex.liblog.CourseInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public interface FormatDecorator {
    /**
     * Each log will use this pipeline
     */
    void log(int priority, CourseInfo courseInfo, String message);
}
