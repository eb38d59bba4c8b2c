/*
 * The 27 letters split the view height into equal slots. onDraw centres each letter horizontally
 * in its slot, and onTouchEvent maps a touch's y to a slot index the same way. mChoose remembers
 * the last reported slot, so sliding within one slot reports it once. It is cleared when the
 * finger lifts or the gesture is cancelled.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index bar beside a contact list: touching or sliding over a letter tells the listener
 * that letter.
 */
public class WaveSideBarView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener mListener;
    private int mChoose = -1;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 11 sp is converted with scaledDensity, so the letters follow the user's font scale.
        mPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a quarter slot above the slot's bottom; e.g. a 540 px height gives
            // 20 px slots and an A baseline at 15.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero height would make the slot division below divide by zero, so the touch is
        // consumed but ignored.
        if (getHeight() == 0) {
            return true;
        }
        // e.g. y 270 on a 540 px view gives index 13, "N"; indices outside 0..26 are skipped
        // below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The reset lets the next touch report its letter again, even if it is the same one.
            mChoose = -1;
            return true;
        }
        if (index >= 0 && index < LETTERS.length && index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onLetterChange(LETTERS[index]);
            }
        }
        // Always returning true, including on the first down event, keeps the rest of the gesture,
        // its moves included, coming to this view.
        return true;
    }
}
