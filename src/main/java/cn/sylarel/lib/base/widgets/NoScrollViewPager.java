/*
 * Keeps ViewPager's paging but lets one flag make the pager ignore all touches.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A ViewPager whose swiping can be turned off with setNoScroll(true); pages still change in code. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NoScrollViewPager extends ViewPager {

    /**
     * False by default, so the pager swipes like a plain ViewPager.
     */
    private boolean mNoScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While blocked, the pager neither takes touches from its pages nor handles its own.
        // Because of the short-circuit, super is skipped and its drag state gets no events.
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }
}
