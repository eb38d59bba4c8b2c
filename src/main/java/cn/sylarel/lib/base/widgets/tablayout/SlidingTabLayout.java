/*
 * Puts tab TextViews in a LinearLayout inside a horizontal scroll view and draws the indicator
 * line itself in onDraw. setViewPager rebuilds the tabs and registers a page listener. A tap on a
 * tab turns the pager, and the pager's onPageSelected calls updateTabs, which recolours the tabs,
 * scrolls the current one toward the centre and invalidates the view. mCurrentTab is the state
 * that onDraw reads to place the line, while a tap compares against the pager's current item
 * instead.
 */
package cn.sylarel.lib.base.widgets.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.tablayout.listener.OnTabSelectListener;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A scrolling row of tabs bound to a ViewPager, one per title, with a line under the current
 * one: a tap on a tab turns the pager to its page, and a swipe of the pager moves the line.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int COLOR = 0xFFE8541E;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private ViewPager.OnPageChangeListener mPageListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the row to the visible width when the tabs are narrower, so the
        // weights can share the spare room.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this call the indicator would never be
        // drawn.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(COLOR);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        // The listener is removed from the previous pager first, so that pager can no longer move
        // the line after rebinding.
        if (mViewPager != null && mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mTabsContainer.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        // setCurrentItem leads to onPageSelected, which runs updateTabs, so the
                        // tab is not recoloured here directly.
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // WRAP_CONTENT with weight 1 makes each tab keep its text width and share any leftover
            // width when the row is shorter than the view.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        mPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
        // Syncs the tabs with the pager's current page now, because onPageSelected fires only on
        // later changes.
        updateTabs(viewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabs(int current) {
        mCurrentTab = current;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == current);
            // The current tab takes COLOR, and every other tab gets one fixed colour.
            tab.setTextColor(i == current ? COLOR : 0xFF666666);
        }
        View tab = mTabsContainer.getChildAt(current);
        if (tab != null) {
            // Scrolls the tab to the centre: with left 600, view width 400 and tab width 100 the
            // target is 600 - 150 = 450. A tab near the start gives a negative target, such as 100
            // - 150 = -50, which is clamped to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        // invalidate redraws the indicator under the new tab even when no scroll happens.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null before any tabs exist or for an index out of range, and then
        // nothing is drawn.
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab != null) {
            // The line is 2 dp tall along the bottom edge, which is 6 px at density 3.
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
