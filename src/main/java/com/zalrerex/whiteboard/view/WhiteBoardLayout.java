/*
 * FrameLayout that creates one CloudWhiteBoardView and forwards page navigation, undo and redo,
 * scrolling, clearing and pen settings to it. Each method first checks that the child exists. If
 * it does not, void methods do nothing, boolean ones return false and page counters return 0.
 * Otherwise arguments and results pass through unchanged.
 */
package com.zalrerex.whiteboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalrerex.whiteboard.model.PageBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class WhiteBoardLayout extends FrameLayout {
    private CloudWhiteBoardView cloudView;

    public WhiteBoardLayout(Context context) {
        // Both shorter constructors chain down to the three-argument one, so initView runs once.
        this(context, null);
    }

    public WhiteBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Added with FrameLayout's default layout params as the only child.
        cloudView = new CloudWhiteBoardView(context);

        this.addView(cloudView);
    }

    /**
     * flag is passed as is to addPageDatas.
     */
    public void addPages(List<PageBean> pages, boolean flag) {
        if (cloudView == null) {
            return;
        }
        cloudView.addPageDatas(pages, flag);
    }

    /**
     * The boolean comes straight from the child's prePage.
     */
    public boolean previousPage() {
        if (cloudView == null) {
            return false;
        }
        return cloudView.prePage();
    }

    public boolean gotoPage(int page) {
        if (cloudView == null) {
            return false;
        }
        return cloudView.gotoPage(page);
    }

    /**
     * index goes to the child unchanged.
     */
    public void addWhiteBoard(int index) {
        if (cloudView == null) {
            return;
        }
        cloudView.addWhiteBoard(index);
    }

    public boolean nextPage() {
        if (cloudView == null) {
            return false;
        }
        return cloudView.nextPage();
    }

    public void undoDrawable() {
        if (cloudView == null) {
            return;
        }
        cloudView.undoDrawable();
    }

    public void redoDrawable() {
        if (cloudView == null) {
            return;
        }
        cloudView.redoDrawable();
    }

    public void scrollUp() {
        if (cloudView == null) {
            return;
        }
        cloudView.scrollUp();
    }

    public void scrollDown() {
        if (cloudView == null) {
            return;
        }
        cloudView.scrollDown();
    }

    public void clearPage() {
        if (cloudView == null) {
            return;
        }
        cloudView.clearPage();
    }

    public int getCurrentPage() {
        if (cloudView == null) {
            // Also 0 when the child is missing, so callers cannot tell that case from a real 0.
            return 0;
        }
        return cloudView.getCurrentPage();
    }

    public int getTotalPage() {
        if (cloudView == null) {
            return 0;
        }
        return cloudView.getTotalPage();
    }

    public void setDrawType(int drawType) {
        if (cloudView == null) {
            return;
        }
        cloudView.setDrawType(drawType);
    }

    /**
     * Whether drawing is on is decided by the child; this only forwards the flag.
     */
    public void setIsDraw(boolean isDraw) {
        if (cloudView == null) {
            return;
        }
        cloudView.setIsDraw(isDraw);
    }

    public void setPaintColor(int color) {
        if (cloudView == null) {
            return;
        }
        cloudView.setPaintColor(color);
    }

    public void setStrokeWidth(int width) {
        if (cloudView == null) {
            return;
        }
        cloudView.setStrokeWidth(width);
    }

    public void setTextSize(int size) {
        if (cloudView == null) {
            return;
        }
        cloudView.setTextSize(size);
    }
}
