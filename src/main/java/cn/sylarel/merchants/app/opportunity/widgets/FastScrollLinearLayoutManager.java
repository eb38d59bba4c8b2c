/*
 * Keeps LinearLayoutManager's layout and changes only smoothScrollToPosition, which builds a fresh
 * LinearSmoothScroller on each call and starts it toward the target.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A vertical list whose smooth scroll (back to the top) runs quickly however far it goes. */
@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel is 10 divided by the screen dpi, against the library's
                // 25, so a scroll takes 40 percent as long. At 480 dpi one pixel costs about 0.021
                // ms, and 1000 px about 21 ms.
                return 10f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
