/*
 * Switches a text field between masked and visible password input when its end compound drawable
 * is tapped. mShowing holds the state, and setShowing changes the input type and the icon together
 * while keeping the cursor.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A password field with an eye icon at its end: a tap on the icon shows or hides the password
 * (pet_iconShow is shown while it is hidden, pet_iconHide while it is shown).
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PasswordEditText extends EditText {

    private final Drawable mIconShow;
    private final Drawable mIconHide;
    private boolean mShowing;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        Drawable show = a.getDrawable(R.styleable.PasswordEditText_pet_iconShow);
        Drawable hide = a.getDrawable(R.styleable.PasswordEditText_pet_iconHide);
        a.recycle();
        // Both fallbacks are the same platform icon. mutate gives each one its own state, so the
        // alpha set below does not spread to other uses of that drawable.
        mIconShow = show != null ? show : context.getDrawable(android.R.drawable.ic_menu_view).mutate();
        mIconHide = hide != null ? hide : context.getDrawable(android.R.drawable.ic_menu_view).mutate();
        if (hide == null) {
            // Dims the default hide icon to 96 of 255 so that the two states look different.
            mIconHide.setAlpha(96);
        }
        // The icons are square at 1.5 times the text size, for example 30 px for 20 px text. The
        // bounds must be set because setCompoundDrawablesRelative uses them as given.
        int size = (int) (getTextSize() * 1.5f);
        mIconShow.setBounds(0, 0, size, size);
        mIconHide.setBounds(0, 0, size, size);
        setShowing(false);
    }

    private void setShowing(boolean showing) {
        mShowing = showing;
        // setInputType can move the cursor, so its end position is saved and put back when it
        // still lies within the text.
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT | (showing
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], showing ? mIconHide : mIconShow, drawables[3]);
        if (selection >= 0 && selection <= length()) {
            setSelection(selection);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawablesRelative()[2];
        // The hit area is the icon's width plus the right padding, measured from the right edge; a
        // matching up event is consumed.
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - icon.getBounds().width()) {
            setShowing(!mShowing);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
