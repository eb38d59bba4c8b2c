/*
 * A TextView that always reports being focused; its three constructors only forward to TextView,
 * with the one-argument form passing a null attribute set.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context, null);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true unconditionally makes TextView treat this view as focused even when it lacks
     * real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
