/*
 * Builds a row of equal-width TextView tabs inside a FrameLayout that draws a rounded outline 1 dp
 * wide. setTabData replaces the tabs and applies the selection again, and setCurrentTab recolours
 * every tab, filling the current one. Each tab's click handler compares its own position with
 * mCurrentTab to choose between onTabSelect and onTabReselect. A call to setCurrentTab from code
 * does not notify the listener.
 */
package cn.sylarel.lib.base.widgets.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.tablayout.listener.OnTabSelectListener;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A segmented control: one tab per title in a rounded outline, the current tab filled. Tapping a
 * tab makes it current and tells the listener.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SegmentTabLayout extends FrameLayout {

    private static final int COLOR = 0xFFE8541E;

    private final LinearLayout mTabsContainer;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabsContainer = new LinearLayout(context);
        // The container fills the frame, so the tabs span the whole outlined area.
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(dp(4));
        // The stroke width is truncated to whole pixels.
        outline.setStroke((int) dp(1), COLOR);
        setBackground(outline);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTabData(String[] titles) {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            int padding = (int) dp(10);
            // Vertical padding is half the horizontal padding: at density 3, 10 dp gives 30 px at
            // the sides and 15 px at top and bottom.
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tabs are recoloured before the listener runs, so a listener that reads
                    // this view sees the new tab.
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the container equally whatever the text: three tabs in
            // 300 px get 100 px each.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the current tab if it is still in range and otherwise clamps it to the last tab;
        // with no titles it becomes 0. Example: current tab 3 with two titles gives 1.
        setCurrentTab(Math.min(mCurrentTab, Math.max(0, titles.length - 1)));
    }

    public void setCurrentTab(int currentTab) {
        // There is no range check: an index outside the tabs is stored, and every tab is shown
        // unselected.
        mCurrentTab = currentTab;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? 0xFFFFFFFF : COLOR);
            // Colour 0 is fully transparent, so unselected tabs show only the outline behind them.
            tab.setBackgroundColor(selected ? COLOR : 0);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
