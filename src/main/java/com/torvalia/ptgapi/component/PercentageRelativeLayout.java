/*
 * RelativeLayout subclass that adds no behavior of its own. Each constructor forwards to
 * RelativeLayout and then calls an empty init.
 */
package com.torvalia.ptgapi.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgapi")
public class PercentageRelativeLayout extends RelativeLayout {
    public PercentageRelativeLayout(Context context) {
        super(context);
        init();
    }

    public PercentageRelativeLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    public PercentageRelativeLayout(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context,attrs, defStyleAttr);
        init();
    }
    /**
     * Called last by each constructor, after RelativeLayout has applied the attributes.
     */
    private void init(){

    }

    /**
     * Passes the specs straight to RelativeLayout, so sizing is plain RelativeLayout measurement.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
