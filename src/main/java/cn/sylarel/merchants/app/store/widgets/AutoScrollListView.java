/*
 * Ticker-style ListView that is its own Runnable. startAutoScroll schedules the first run, and
 * each run smooth-scrolls by one row height and reposts itself, so the loop continues until
 * stopAutoScroll removes it. The row height comes from the first child, read once after the first
 * layout pass or lazily in run if that read found no children. Touch input never reaches the
 * list's own scrolling logic.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * ListView that scrolls by one item every two seconds and ignores touch input.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AutoScrollListView extends ListView implements Runnable, AbsListView.OnScrollListener {

    /**
     * Number of rows that getItemHeight divides the view height by.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int[] SHADOWS_COLORS = new int[]{0xff2f1408, 0x9f2f1408, 0x3f2f1408};

    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Height of the first child. It is 0 until measured, and a zero height makes the scroll step
     * move nothing.
     */
    private int mChildHeight;
    private int mCurrentIndex = 0;

    public AutoScrollListView(Context context) {
        this(context, null);
    }

    public AutoScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Removes the divider and the cache colour hint so rows sit flush with no list decoration.
        setCacheColorHint(0);
        setDrawingCacheEnabled(false);
        setDivider(null);
        setDrawSelectorOnTop(false);
        // The listener removes itself on the first layout, so the height is read once. The
        // API-level branch is needed because removeOnGlobalLayoutListener only exists from Jelly
        // Bean onward.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // If the adapter was still empty at that first layout, the height stays 0 and run
                // measures it later.
                if (getChildCount() > 0) {
                    mChildHeight = getChildAt(0).getHeight();
                }
            }
        });
        setOnScrollListener(this);
    }

    /**
     * The value must be non-zero, because getItemHeight divides by it once the view has a height.
     */
    public void setVisibleItems(int visibleItems) {
        mVisibleItems = visibleItems;
        postInvalidate();
    }

    /**
     * Example: a 500px-high view with 5 visible items gives 100. An unmeasured view returns 0.
     */
    public int getItemHeight() {
        final int height = getHeight();
        if (height == 0) {
            return 0;
        }
        return height / mVisibleItems;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void drawShadows(Canvas canvas) {
        if (getChildCount() <= 0) {
            return;
        }
        if (mChildHeight == 0) {
            mChildHeight = getChildAt(0).getHeight();
        }
        final Drawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
        topShadow.setBounds(0, 0, getWidth(), mChildHeight);
        topShadow.setAlpha(100);
        topShadow.draw(canvas);

        final Drawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
        bottomShadow.setBounds(0, getHeight() - mChildHeight, getWidth(), getHeight());
        bottomShadow.setAlpha(100);
        bottomShadow.draw(canvas);
    }

    @Override
    public void run() {
        // With no children it returns without reposting, so the loop ends until startAutoScroll is
        // called again.
        if (getChildCount() <= 0) {
            return;
        }
        if (mChildHeight == 0) {
            mChildHeight = getChildAt(0).getHeight();
        }
        // Example: with 80px rows, each tick scrolls 80px over 500ms, and the next tick follows
        // 2000ms later.
        smoothScrollBy(mChildHeight, 500);
        postDelayed(this, 2000);
    }

    public void startAutoScroll() {
        // Cancelling first means repeated start calls never leave two runnables posting in
        // parallel.
        stopAutoScroll();
        postDelayed(this, 2000);
    }

    public void stopAutoScroll() {
        removeCallbacks(this);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    /**
     * Returning false without calling super disables drag and fling, and leaves the gesture
     * unconsumed for the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
