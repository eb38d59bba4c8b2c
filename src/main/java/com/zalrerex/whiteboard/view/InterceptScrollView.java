/*
 * ScrollView whose scrolling and child interception can be switched off or handed to a listener.
 * With scrolling enabled, onTouchEvent checks each event before ScrollView handles it. A finger-up
 * within touch slop of its finger-down counts as a tap and clicks this view and its parent. Any
 * other finger-up posts SCROLL_STOP_MSG to a ScrollStopHandler. onMeasure caps the height at three
 * quarters of the width.
 */
package com.zalrerex.whiteboard.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class InterceptScrollView extends ScrollView {
    static final int SCROLL_STOP_MSG = 111;
    static final int SCROLL_CHECK_DELAY = 20;
    private InterceptTouchListener interceptListener;
    /**
     * False by default, so touches are not consumed until setIsScroll(true).
     */
    private boolean scrollEnabled;
    private float downX;
    private float downY;
    ScrollStopListener scrollStopListener;
    int lastScrollY = 0;
    /**
     * Built around this view; it receives SCROLL_STOP_MSG when a non-tap gesture ends.
     */
    Handler handler = new ScrollStopHandler(InterceptScrollView.this);

    public InterceptScrollView(Context context) {
        super(context);
    }

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called before super.onTouchEvent so the finger-down position is recorded first.
     */
    private void handleTouch(MotionEvent event) {
        if (!scrollEnabled) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                float dx = Math.abs(downX - upX);
                float dy = Math.abs(downY - upY);
                //手指抬起的位置与落下的位置偏移在touchSlop之内，触发点击事件
                float scaledSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // E.g. slop 24, down (100, 100), up (110, 95): dx 10 and dy 5 are both below 24,
                // so this is a tap.
                if (dx < scaledSlop && dy < scaledSlop) {
                    if (isFocusable() && isFocusableInTouchMode() && !isFocused()) {
                        requestFocus();
                    }
                    // Clicks this view and then the parent, so click listeners on either see the
                    // tap.
                    performClick();

                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.performClick();
                    }
                } else {
                    if (handler != null) {
                        // Only gestures that moved past the slop post the stop message.
                        handler.sendEmptyMessage(SCROLL_STOP_MSG);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no listener, every touch is taken from the children.
        if (interceptListener == null) {
            return true;
        }
        return interceptListener.onInterceptTouch(ev, scrollEnabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // 高度限制为宽度的3/4
        if (width * 3 < height * 4) {
            // E.g. width 800, height 1000: 2400 < 4000, so height becomes exactly 600; with height
            // 500, 2400 < 2000 fails and the spec is kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 3 / 4, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays false while scrolling is disabled, so the event is not consumed and goes back up
        // the view tree.
        boolean intercept = false;
        //是否允许滚动
        if (scrollEnabled) {
            handleTouch(event);

            intercept = super.onTouchEvent(event);
        }
        return intercept;
    }

    public void setIsScroll(boolean isScroll) {
        this.scrollEnabled = isScroll;
    }

    public void setOnInterceptTouchEventListener(InterceptTouchListener listener) {
        this.interceptListener = listener;
    }

    public void setOnScrollStopListener(ScrollStopListener listener) {
        this.scrollStopListener = listener;
    }

    @ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
    public interface InterceptTouchListener {
        boolean onInterceptTouch(MotionEvent event, boolean scrollEnabled);
    }

    @ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
    public interface ScrollStopListener {
        void onScrollStop();
    }
}
