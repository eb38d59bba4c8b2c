package cn.sylarel.lib.base.widgets.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A GridLayoutManager whose grid does not scroll by itself (it sits in a scrolling page). */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NoScrollGridLayoutManager extends GridLayoutManager {

    public NoScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
