/*
 * Adds a horizontal gap of mSpace pixels before every RecyclerView item except the one at adapter
 * position 0, so there is no gap at the outer edges.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.graphics.Rect;
import android.support.annotation.Px;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class SpaceItemHorizontalDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.right = 0;

        // Position 0 keeps the zero left offset, so three items with space 8 get left offsets 0, 8
        // and 8.
        if (parent.getChildAdapterPosition(view)!=0) {
            outRect.left = mSpace;
        }

    }

    /**
     * The value is used as pixels, with no conversion.
     */
    public SpaceItemHorizontalDecoration(@Px int space){
        mSpace = space;
    }
}
