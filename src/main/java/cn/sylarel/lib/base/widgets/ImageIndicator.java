/*
 * Shows a row of dots. setTotalIndex rebuilds the dots, and setCurrentIndex restyles all of them.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A row of dots, one per picture; the dot of the current picture is wider and solid. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ImageIndicator extends LinearLayout {

    private int mCurrentIndex;

    public ImageIndicator(Context context) {
        this(context, null);
    }

    public ImageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setTotalIndex(int total) {
        removeAllViews();
        for (int i = 0; i < total; i++) {
            addView(new View(getContext()));
        }
        // Clamps the kept index into 0..total-1. Example: index 4 with total 3 gives 2, and total
        // 0 gives 0.
        setCurrentIndex(Math.min(mCurrentIndex, Math.max(0, total - 1)));
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 2, size is 12, the current dot is 24x12, and the margins are 6 on
        // each side.
        int size = (int) (6 * density);
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside the children leaves every dot unselected.
            boolean current = i == index;
            LayoutParams lp = new LayoutParams(current ? size * 2 : size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            GradientDrawable dot = new GradientDrawable();
            dot.setCornerRadius(size / 2f);
            // Other dots are white at about half alpha.
            dot.setColor(current ? 0xFFFFFFFF : 0x80FFFFFF);
            View child = getChildAt(i);
            child.setBackground(dot);
            child.setLayoutParams(lp);
        }
    }
}
