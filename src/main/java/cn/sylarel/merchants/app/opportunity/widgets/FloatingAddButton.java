/*
 * An image button that slides mostly off to the right and fades while an attached RecyclerView is
 * dragged, then slides back after scrolling stops. The scroll listener calls hide and show. show
 * posts the button itself as a delayed Runnable, and run plays the return animation. The listener
 * is removed when the view is detached.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageButton;

import cn.sylarel.lib.base.utils.ScreenUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class FloatingAddButton extends ImageButton implements Runnable {
    private boolean mShow = true;
    private RecyclerView.OnScrollListener mOnScrollListener;
    private RecyclerView mRecyclerView;
    private final static long DURATION = 300;

    public FloatingAddButton(Context context) {
        super(context);
    }

    public FloatingAddButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingAddButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachToRecyclerView(RecyclerView rv) {
        mRecyclerView = rv;
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    show();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hide();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    public void show() {
        removeCallbacks(this);
        mShow = true;
        // Removing pending callbacks first keeps only one return animation queued, so it runs 800
        // ms after the latest idle state.
        postDelayed(this, 800);
    }

    public void hide() {
        // The mShow guard stops repeated drag events from restarting the slide. The button moves
        // by its width minus 10 dp: with a 150 px width and 30 px for 10 dp, it moves 120 px and
        // leaves 30 px in view.
        if (mShow) {
            removeCallbacks(this);
            mShow = false;
            clearAnimation();
            int moveX = getWidth() - (int) ScreenUtils.dpToPx(10);
            animate().translationX(moveX).alpha(0.5f).setDuration(DURATION).start();
        }
    }

    @Override
    public void run() {
        clearAnimation();
        animate().translationX(0).alpha(1.0f).setDuration(DURATION).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The check covers a button that was never attached to a RecyclerView.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        super.onDetachedFromWindow();
    }
}
