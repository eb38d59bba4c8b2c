/*
 * The wheel's state is mValue plus mOffset, the pixels dragged since the last settle. onDraw
 * places rows from both, and settle turns the offset into whole steps and clears it. Move events
 * feed mOffset, which is clamped so the wheel stops half a row past either end, and up or cancel
 * settles. Row height is a fifth of the view height, so measuring decides spacing. Displayed
 * values, range and value are set separately; refreshByNewDisplayedValues resets all three
 * together.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A wheel picker of the values minValue..maxValue, each shown as its entry of the displayed
 * values (value - minValue is the index). Five rows show, the picked one in the middle, larger
 * and darker. Dragging turns the wheel; letting go settles on the nearest value and tells the
 * OnValueChangeListener when it changed. setValue changes it silently.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NumberPickerView extends View {

    /**
     * Number of visible rows. The height is split into this many rows, and drawing spans one extra
     * row on each side.
     */
    private static final int SHOW_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private final float mTextSizeNormal;
    private final float mTextSizeSelected;
    private String[] mDisplayedValues;
    private int mMinValue;
    private int mMaxValue;
    private int mValue;
    /**
     * Pixels dragged since the last settle, positive downward; it is zero outside a drag.
     */
    private float mOffset;
    private float mLastY;
    private OnValueChangeListener mOnValueChangeListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSizeNormal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mTextSizeSelected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(0xFFE0E0E0);
        mDividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mOnValueChangeListener = listener;
    }

    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        invalidate();
    }

    public void setDisplayedValues(String[] displayedValues, boolean needRefresh) {
        setDisplayedValues(displayedValues);
        if (needRefresh) {
            requestLayout();
        }
    }

    /** Shows new values: the range becomes 0..length-1 and the first is picked; null shows none. */
    public void refreshByNewDisplayedValues(String[] displayedValues) {
        // A drag in progress is first settled against the old range, which may notify the
        // listener.
        stopScrolling();
        mDisplayedValues = displayedValues == null ? new String[0] : displayedValues;
        mMinValue = 0;
        // An empty array gives the range 0..0 with no text, so no rows are drawn.
        mMaxValue = Math.max(0, mDisplayedValues.length - 1);
        mValue = 0;
        invalidate();
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        mValue = clamp(mValue);
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        mValue = clamp(mValue);
        invalidate();
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setValue(int value) {
        mValue = clamp(value);
        mOffset = 0;
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    /** Ends a drag at once, on the nearest value. */
    public void stopScrolling() {
        settle();
    }

    private int clamp(int value) {
        return Math.max(mMinValue, Math.min(mMaxValue, value));
    }

    private float itemHeight() {
        // Before layout the height is 0, so 2.5 times the selected text size is used, the same row
        // height onMeasure asks for.
        return getHeight() > 0 ? getHeight() / (float) SHOW_COUNT : mTextSizeSelected * 2.5f;
    }

    private String textOf(int value) {
        int index = value - mMinValue;
        // Values outside the range or past the end of the array have no text, which leaves blank
        // rows at the wheel's ends.
        if (value < mMinValue || value > mMaxValue || mDisplayedValues == null
                || index < 0 || index >= mDisplayedValues.length) {
            return null;
        }
        return mDisplayedValues[index];
    }

    private void settle() {
        // Dragging up makes mOffset negative and moves to larger values: with 40 px rows, an
        // offset of -50 px gives round(1.25) = 1 step.
        int steps = Math.round(-mOffset / itemHeight());
        mOffset = 0;
        int oldValue = mValue;
        mValue = clamp(mValue + steps);
        invalidate();
        // The listener is called only on a real change, after the new value is stored.
        if (oldValue != mValue && mOnValueChangeListener != null) {
            mOnValueChangeListener.onValueChange(this, oldValue, mValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag; returning true
                // makes this view receive the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // With the value at min, max three above it and h at 40, mOffset is held to
                // -140..20, which is half a row past each end.
                float h = itemHeight();
                // the wheel stops at its ends
                mOffset = Math.max(-(mMaxValue - mValue) * h - h / 2, Math.min((mValue - mMinValue) * h + h / 2, mOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of 2.5 times the selected text size; resolveSize lets an exact spec,
        // or a smaller at-most spec, win.
        int height = (int) (mTextSizeSelected * 2.5f * SHOW_COUNT);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, mDividerPaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, mDividerPaint);
        // The row for value mValue + k sits at centerY + k*h + mOffset. shift picks the k nearest
        // the centre, so the seven drawn rows keep covering the view during long drags.
        int shift = Math.round(-mOffset / h);
        for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
            int value = mValue + shift + i;
            String text = textOf(value);
            if (text == null) {
                continue;
            }
            float y = centerY + (i + shift) * h + mOffset;
            // The row within half a row of the centre, between the dividers, is drawn large and
            // dark.
            boolean selected = Math.abs(y - centerY) < h / 2;
            mPaint.setTextSize(selected ? mTextSizeSelected : mTextSizeNormal);
            mPaint.setColor(selected ? 0xFF333333 : 0xFF999999);
            // Subtracting half of descent plus ascent centres the glyphs vertically on y.
            canvas.drawText(text, cx, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
