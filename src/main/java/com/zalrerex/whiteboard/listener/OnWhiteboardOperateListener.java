/*
 * Whiteboard operation callbacks, each with an int timestamp: adding a board at a page index,
 * clearing slides or a page, going to a page, and adding a drawable.
 */
package com.zalrerex.whiteboard.listener;

import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.model.PageBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public interface OnWhiteboardOperateListener {
    void addWhiteBoard(int pageIndex, int timeStamp);

    void clearPPT(int currentPageIndex, int timeStamp);

    void clearPage(int timeStamp);

    /**
     * gotoPage and assistantGotoPage take the same arguments: the page, the timestamp, a cache
     * flag, a width and a height.
     */
    void gotoPage(PageBean page, int timeStamp, boolean isCache, float w, float h);

    void assistantGotoPage(PageBean page, int timeStamp, boolean isCache, float w, float h);

    void addDrawData(int timeStamp, CDrawable drawable);
}
