/*
 * A NestedScrollView that passes its new vertical scroll offset to one optional listener on every
 * scroll change. It ignores horizontal offsets and old positions.
 */
package cn.sylarel.merchants.app.main.widgets;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class TranslucentScrollView extends NestedScrollView {
    private TranslucentListener translucentListener;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface TranslucentListener {
        void onTranslucent(int y);
    }

    /**
     * Only one listener is kept. A new one replaces the old, and passing null stops the callbacks.
     */
    public void setTranslucentListener(TranslucentListener translucentListener) {
        this.translucentListener = translucentListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The super call runs first. The null check lets the view scroll normally when no listener
        // is set. t is the new top scroll offset in pixels; for example, scrolling from 0 to 120
        // reports 120.
        if (null != translucentListener) {
            translucentListener.onTranslucent(t);
        }
    }
}
