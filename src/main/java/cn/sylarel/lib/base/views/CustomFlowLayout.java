package cn.sylarel.lib.base.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.sylarel.lib.base.widgets.LabelsLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Flow layout of views added with MarginLayoutParams: a {@link LabelsLayout} filled by hand. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CustomFlowLayout extends LabelsLayout {

    public CustomFlowLayout(Context context) {
        super(context);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
