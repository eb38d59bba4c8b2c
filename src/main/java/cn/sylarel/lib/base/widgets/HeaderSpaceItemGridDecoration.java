/*
 * RecyclerView item decoration for a grid with a header at adapter position 0. The header gets no
 * offset, and every other item gets mSpace on every side, with one side tripled depending on
 * whether its position is even or odd.
 */
package cn.sylarel.lib.base.widgets;

import android.graphics.Rect;
import android.support.annotation.Px;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class HeaderSpaceItemGridDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public HeaderSpaceItemGridDecoration(@Px int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int p = parent.getChildAdapterPosition(view);
        // Position 0 keeps the offsets left by super, which are zeros.
        if(p == 0) {
            return;
        }
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        outRect.left = mSpace;
        outRect.top = mSpace;
        // With space 10, position 2 gets right 30 and 10 elsewhere, and position 3 gets left 30
        // and 10 elsewhere.
        if(p % 2 == 0) {
            outRect.right = 3 * mSpace;
        } else {
            outRect.left = 3 * mSpace;
        }
    }
}
