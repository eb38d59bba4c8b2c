/*
 * Reports an image load failure with a type, code, message and the image's URL.
 */
package com.zalrerex.whiteboard.listener;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public interface OnLoadImageErrorListener {
    void error(int type, int code, String msg, String url);
}
