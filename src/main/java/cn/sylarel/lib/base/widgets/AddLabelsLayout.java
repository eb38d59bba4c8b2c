package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

/** The labels a user adds (with the adapter's "add" item), laid out as a {@link LabelsLayout}. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AddLabelsLayout extends LabelsLayout {

    public AddLabelsLayout(Context context) {
        super(context);
    }

    public AddLabelsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
