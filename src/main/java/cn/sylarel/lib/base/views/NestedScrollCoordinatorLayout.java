package cn.sylarel.lib.base.views;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

/** The CoordinatorLayout of a page that itself scrolls inside a parent (the belt screen). */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NestedScrollCoordinatorLayout extends CoordinatorLayout {

    public NestedScrollCoordinatorLayout(Context context) {
        super(context);
    }

    public NestedScrollCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
