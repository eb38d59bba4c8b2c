/*
 * Reports, as a single boolean, whether a redo is currently possible.
 */
package com.zalrerex.whiteboard.listener;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public interface OnRedoableEditListener {
    void onRedoableChange(boolean isRedoable);
}
