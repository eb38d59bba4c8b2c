/*
 * Item decoration for a RecyclerView grid that leaves the first adapter item without offsets and
 * pads every later item by the given space, tripled on one side.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.graphics.Rect;
import android.support.annotation.Px;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class HeaderSpaceItemGridDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Position 0, presumably the header, keeps the zero offsets set by the superclass.
        if (pos == 0) return;

        outRect.right = mSpace;
        outRect.bottom = mSpace;
        outRect.left = mSpace;
        outRect.top = mSpace;
        // Even positions get a wider right edge and odd ones a wider left edge; with space 8,
        // position 2 gets left 8 and right 24, while position 3 gets left 24 and right 8.
        if (pos % 2 == 0) {
            outRect.right = mSpace * 3;
        } else {
            outRect.left = mSpace * 3;
        }
    }

    public HeaderSpaceItemGridDecoration(@Px int space) {
        this.mSpace = space;
    }
}
