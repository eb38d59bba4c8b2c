/*
 * Adds to its parent pager only the two constructors and a jump back to the first page.
 */
package cn.sylarel.lib.base.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.sylarel.lib.base.widgets.AutofitHeightViewPager;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Pages of grids (see {@link GridPagerAdapter}), as tall as the tallest page. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class GridViewPager extends AutofitHeightViewPager {

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToFirst() {
        // false skips the scroll animation, so the first page appears at once.
        setCurrentItem(0, false);
    }
}
