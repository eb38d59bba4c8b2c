package cn.sylarel.merchants.app.yiqicha.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

/** The pager of the visitor lists (today, yesterday, ...) on the shop-guard visitor tab. */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class VisitorViewPager extends ViewPager {

    public VisitorViewPager(Context context) {
        super(context);
    }

    public VisitorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
