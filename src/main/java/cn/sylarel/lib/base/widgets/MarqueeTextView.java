/*
 * A text view that always reports itself as focused, so a marquee ellipsize setting keeps
 * scrolling without real input focus.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        // Passes null attributes, so no XML attributes are applied to a view built in code.
        super(context, null);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 始终视为获得焦点，使跑马灯持续滚动
    @Override
    public boolean isFocused() {
        // Only this query is overridden, so the view's actual focus handling stays unchanged.
        return true;
    }
}
