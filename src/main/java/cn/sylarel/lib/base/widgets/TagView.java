/*
 * A toggle tag with no text whose checked state can be locked off. A flag set through
 * setCheckEnable decides whether setChecked calls reach the ToggleButton; turning the flag off
 * also unchecks the tag at once.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TagView extends ToggleButton {
    /**
     * Starts false, so setChecked is ignored until setCheckEnable(true) is called.
     */
    private boolean mCheckEnable = false;

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passes 0 rather than defStyleAttr, so any default style given by the caller is not
        // applied.
        super(context, attrs, 0);
        init();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, 0);
        init();
    }

    private void init(){
        // Clears the on and off labels so that toggling never puts text back on the tag.
        setTextOn(null);
        setTextOff(null);
        setText("");
    }

    public void setCheckEnable(boolean checkEnable) {
        mCheckEnable = checkEnable;
        if (!mCheckEnable) {
            // Calls super directly, because the overridden setChecked would ignore the call while
            // the flag is false.
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (mCheckEnable) {
            super.setChecked(checked);
        }

    }

    public void setBg(int id){
        setBackgroundResource(id);
    }
    public void setColor(int color){
        setTextColor(color);
    }
}
