package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

/** The category tags of the opportunity labels screen: a FlowTagLayout. */
@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class FlowTagLabelLayout extends FlowTagLayout {

    public FlowTagLabelLayout(Context context) {
        super(context);
    }

    public FlowTagLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
