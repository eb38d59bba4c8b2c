/*
 * A CoordinatorLayout that keeps every gesture for itself, so its children get no touch input;
 * construction is passed unchanged to the superclass.
 */
package cn.sylarel.merchants.app.purchaser.views.belt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MyCoordinatorLayout extends CoordinatorLayout {
    public MyCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public MyCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Intercepts every touch event, so children never receive touches.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true from the intercept hook makes the framework send ACTION_CANCEL to any
        // child already handling the gesture and send the rest of the events to this layout's own
        // onTouchEvent.
        return true;
    }
}
