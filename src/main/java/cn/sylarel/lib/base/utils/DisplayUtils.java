/*
 * Holds a RecyclerView item decoration that puts a fixed gap below rows.
 */
package cn.sylarel.lib.base.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * A gap of 10dp under every item but the last.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Converted to pixels once, when the decoration is created.
         */
        private final int mSpace = (int) ScreenUtils.dpToPx(10);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            // With 5 items, positions 0 to 3 get the gap and position 4 gets none; with no
            // adapter, no gap is set.
            if (adapter != null && position < adapter.getItemCount() - 1) {
                outRect.bottom = mSpace;
            }
        }
    }
}
