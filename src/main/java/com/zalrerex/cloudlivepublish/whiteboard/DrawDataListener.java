/*
 * Receives each decoded drawing item with its page, numeric type and content string.
 */
package com.zalrerex.cloudlivepublish.whiteboard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface DrawDataListener {
    void addDrawData(int page, int type, String data);
}
