/*
 * Draws a dropdown's label as a centered, single-line text view inside a relative layout, with an
 * arrow appended and a color chosen from the stored state. setText stores the label and the
 * checked flag, then redraws the button closed. The panel calls setOpen as it opens or closes, and
 * that call reuses the stored label.
 */
package cn.sylarel.lib.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The button of a dropdown: a label with an arrow. The label is highlighted while checked (a
 * choice is in force); the arrow points up while its column is open.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DropdownButton extends RelativeLayout {

    private static final int COLOR_CHECKED = 0xFFE8541E;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final TextView mTextView;
    /**
     * Kept apart from the view's text so that setOpen can append the other arrow without stacking
     * arrows on the label.
     */
    private String mText = "";
    private boolean mChecked;

    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTextView, lp);
        setText("", false);
    }

    public void setText(String text, boolean checked) {
        // A null label becomes empty, so only the arrow shows.
        mText = text == null ? "" : text;
        mChecked = checked;
        setOpen(false);
    }

    void setOpen(boolean open) {
        mTextView.setText(mText + (open ? " ▴" : " ▾"));
        // Open or checked both give the highlight color; only a closed, unchecked button is drawn
        // in the normal color.
        mTextView.setTextColor(open || mChecked ? COLOR_CHECKED : COLOR_NORMAL);
    }
}
