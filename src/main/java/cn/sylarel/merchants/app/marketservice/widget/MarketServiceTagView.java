/*
 * Provides a toggle button whose checked state can only change while checking is enabled. It shows
 * no text of its own.
 */
package cn.sylarel.merchants.app.marketservice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class MarketServiceTagView extends ToggleButton {

    /**
     * Starts as false, so setChecked calls are ignored until setCheckEnable(true) is called.
     */
    private boolean mCheckEnable = false;

    public MarketServiceTagView(Context context) {
        super(context);
        init();
    }

    public MarketServiceTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarketServiceTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        init();
    }

    public MarketServiceTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, 0);
        init();
    }

    private void init() {
        setTextOn(null);
        setTextOff(null);
        setText("");
    }

    public void setCheckEnable(boolean checkEnable) {
        mCheckEnable = checkEnable;
        // Disabling also clears the check through the parent, so the view never stays checked
        // while it is locked.
        if (!mCheckEnable) {
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Calls made while checking is disabled are dropped, including the one that the toggle on
        // click makes.
        if (mCheckEnable) {
            super.setChecked(checked);
        }
    }

    public void setBg(int resId) {
        setBackgroundResource(resId);
    }

    public void setColor(int color) {
        setTextColor(color);
    }
}
