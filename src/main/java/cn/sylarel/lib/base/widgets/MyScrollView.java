/*
 * A ScrollView that sets whether its ancestors may intercept touches based on its own scroll
 * position, so an outer scrolling container can take over the gesture at either end.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 滑动到中间时禁止父控件拦截事件，
 * 滑动到顶部或底部时允许父控件拦截事件
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MyScrollView extends ScrollView {
    /**
     * Largest scroll offset, recomputed on each measure; it is negative when the child is shorter
     * than the view.
     */
    private int maxY;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Expects a child at index 0; for example a child of 1500 and a view of 600 give a maxY of
        // 900.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //内部子控件的高度-这个scrollview的高度=可以滑动的最大Y值
        maxY = (getChildAt(0)).getMeasuredHeight() - getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下的时候禁止父控件拦截
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                //弹起的时候允许父控件拦截
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                //当scrollview滑动到中间时，不允许父控件拦截
                if (getScrollY() > 0 && getScrollY() < maxY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //在scrollview的顶部或底部，允许父控件拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
