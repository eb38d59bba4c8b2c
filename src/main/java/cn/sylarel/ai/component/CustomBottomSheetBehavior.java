/*
 * A bottom-sheet behavior whose touch interception can be switched off. Its nested scrolling moves
 * the sheet directly between two top positions, expandedOffset and collapsedOffset, and consumes
 * the part of the scroll it uses.
 */
package cn.sylarel.ai.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private boolean allowIntercept = true;
    private int expandedOffset = 0;
    /**
     * Both offsets are pixel positions of the sheet's top edge in its parent, since they are
     * compared with getTop.
     */
    private int collapsedOffset = 300;

    public CustomBottomSheetBehavior() {
        super();
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // When interception is disabled, touches reach the sheet's children instead of being taken
        // for dragging.
        if (!allowIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    public void setAllowIntercept(boolean allowIntercept) {
        this.allowIntercept = allowIntercept;
    }

    public void setExpandedOffset(int expandedOffset) {
        this.expandedOffset = expandedOffset;
    }

    public void setCollapsedOffset(int collapsedOffset) {
        this.collapsedOffset = collapsedOffset;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy > 0) { // 向上滑动
            if (child.getTop() > expandedOffset) {
                // Moves up by no more than the distance left to expandedOffset: top 500, offset 0
                // and dy 120 give a top of 380 with 120 consumed.
                int dis = Math.min(child.getTop() - expandedOffset, dy);
                child.offsetTopAndBottom(-dis);
                consumed[1] = dis;
            }
        } else if (dy < 0) { // 向下滑动
            // target is already scrolled to its top
            if (!target.canScrollVertically(-1)) {
                if (child.getTop() < collapsedOffset) {
                    // Stops at collapsedOffset: top 200, offset 300 and dy -150 move the sheet 100
                    // down, consume -100 and leave -50 for the target.
                    int dis = Math.min(collapsedOffset - child.getTop(), -dy);
                    child.offsetTopAndBottom(dis);
                    consumed[1] = -dis;
                }
            }
        }
        // super is not called: it would move the sheet again, toward its own offsets.
    }
}
