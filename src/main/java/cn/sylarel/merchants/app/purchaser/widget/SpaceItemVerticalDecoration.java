/*
 * Adds a vertical gap above every RecyclerView item except the one at adapter position 0. The gap
 * is given in dp and converted to pixels once, at construction. Two static helpers convert between
 * dp and pixels using the system display density.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class SpaceItemVerticalDecoration extends RecyclerView.ItemDecoration {
    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = 0;
        outRect.bottom = 0;
        outRect.right = 0;
        boolean isFirst = parent.getChildAdapterPosition(view) == 0;
        if (!isFirst) {
            outRect.top = mSpace;
        }
    }

    /**
     * 间距
     *
     * @param space 单位dp
     */
    public SpaceItemVerticalDecoration(int space) {
        // The value is converted here so getItemOffsets can use pixels directly; for example, 10
        // dp at density 3.0 gives 30 px.
        this.mSpace = dip2px(space);
    }

    public static int px2dip(int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value instead of truncating; for
        // example, 10 px at density 3.0 gives 3.83, which becomes 3.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(int dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
