/*
 * Adds a clear icon to an edit text, shown as the right compound drawable only while the field has
 * focus and holds text. The focus and text-watcher callbacks, both registered on itself in init(),
 * keep the icon in step. A release touch inside the icon's column empties the text and notifies
 * the optional listener.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.sylarel.merchants.lib.base.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private boolean hasFocus;
    private OnClearTextListener mOnClearTextListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mClearDrawable = getResources().getDrawable(R.drawable.ic_clear_et_delete);
        // Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with the drawable's current bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Rewrites only the right slot and passes the left, top and bottom drawables back
        // unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // Hit-tests only the horizontal band between the total right padding (icon plus
                // drawable padding) and the plain right padding. The vertical position is not
                // checked.
                boolean isInnerHeight = (event.getX() > (getWidth() - getTotalPaddingRight()))
                        && (event.getX() < (getWidth() - getPaddingRight()));
                if (isInnerHeight) {
                    // Emptying the text fires onTextChanged, which hides the icon again while
                    // focused. The touch still goes on to the superclass below.
                    setText("");
                    if (mOnClearTextListener != null) {
                        mOnClearTextListener.onClearEvent();
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Kept in a field because onTextChanged has no other way to know whether the view is
        // focused.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setOnClearTextListener(OnClearTextListener onClearTextListener) {
        this.mOnClearTextListener = onClearTextListener;
    }

    @ModuleAnnotation("lib.base")
    public interface OnClearTextListener {
        void onClearEvent();
    }
}
