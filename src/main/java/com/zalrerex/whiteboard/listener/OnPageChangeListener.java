/*
 * Single callback that hands the listener a PageDetailsBean when the page changes.
 */
package com.zalrerex.whiteboard.listener;

import com.zalrerex.whiteboard.model.PageDetailsBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public interface OnPageChangeListener {
    void onPageChange(PageDetailsBean pageDetailsBean);
}
