package cn.sylarel.lib.base.widgets.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A LinearLayoutManager whose list does not scroll by itself (it sits in a scrolling page). */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    public NoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
