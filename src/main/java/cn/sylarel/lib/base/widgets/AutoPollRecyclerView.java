/*
 * Scrolls the list by 2px about every 16ms through a Runnable that reposts itself, once startRoll
 * has been called. mCanRoll records that rolling was requested and is never cleared. mRolling
 * tracks whether the view is attached and not being touched. Attach, finger up or cancel, and
 * startRoll all go through roll(), which removes any pending task first. Detach and finger down
 * clear mRolling and remove the task.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A list that scrolls itself slowly and steadily (a ticker of ads) once startRoll() is called,
 * while it is attached to a window; a touch pauses it until the finger lifts.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AutoPollRecyclerView extends RecyclerView {

    private static final long DELAY = 16;

    private boolean mRolling;
    private boolean mCanRoll;

    private final Runnable mRollTask = new Runnable() {
        @Override
        public void run() {
            // Both flags are checked again on every run, so the chain stops once either one is
            // false.
            if (mRolling && mCanRoll) {
                // RecyclerView only scrolls along the axes its layout manager supports, so a
                // vertical list moves 2px down.
                scrollBy(2, 2);
                postDelayed(this, DELAY);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRoll() {
        mCanRoll = true;
        roll();
    }

    private void roll() {
        // Removing before posting keeps at most one task queued, even when startRoll and attach
        // both call roll().
        removeCallbacks(mRollTask);
        mRolling = isAttachedToWindow();
        if (mRolling && mCanRoll) {
            postDelayed(mRollTask, DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        roll();
    }

    @Override
    protected void onDetachedFromWindow() {
        mRolling = false;
        removeCallbacks(mRollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A press pauses rolling. Release resumes it only if the view is still attached.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mRolling = false;
                removeCallbacks(mRollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                roll();
                break;
        }
        // The event still reaches RecyclerView, so the list can be dragged by hand while it is
        // paused.
        return super.onTouchEvent(e);
    }
}
