/*
 * Adds only the two standard constructors to ViewPager, so it behaves as ViewPager while giving
 * layouts a distinct class to reference.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

/** The ViewPager of the order/list tabs screens. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class OrderViewPager extends ViewPager {

    public OrderViewPager(Context context) {
        super(context);
    }

    public OrderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
