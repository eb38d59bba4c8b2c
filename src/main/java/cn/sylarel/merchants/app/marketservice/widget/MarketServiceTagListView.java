/*
 * Turns a list of tags into a row of small outlined labels and rebuilds every child on each
 * setTags call. Each tag's color and bg numbers pick the text and border colors from a fixed
 * four-entry palette. Sizes are converted from dp to pixels using the screen density.
 */
package cn.sylarel.merchants.app.marketservice.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.model.Tag;

import java.util.List;

/**
 * A row of tags of a sublet or transfer (trade, type, booth model). A tag's color and bg are its
 * kind (1, 2 or 3), shown each in its own color.
 */
public class MarketServiceTagListView extends LinearLayout {
    /**
     * Index 0 is picked when a kind is 0 or a multiple of four. Kinds 1 to 3 map to the other
     * three entries.
     */
    private static final int[] COLORS = {0xFF999999, 0xFFF58F23, 0xFF3A8EE6, 0xFF2BAE66};

    public MarketServiceTagListView(Context context) {
        super(context);
    }

    public MarketServiceTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<Tag> tags) {
        // Old labels are removed first, so repeated calls replace the row instead of appending to
        // it. The tags list must not be null for the loop below.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (Tag tag : tags) {
            MarketServiceTagView view = new MarketServiceTagView(getContext());
            view.setText(tag.getTitle());
            view.setTextSize(11);
            // Taking abs and then the modulo keeps the index within 0..3. For example, color -6
            // gives 6 % 4 = 2.
            view.setColor(COLORS[Math.abs(tag.getColor()) % COLORS.length]);
            GradientDrawable bg = new GradientDrawable();
            // The border width is the density truncated to whole pixels, so density 2.5 gives a 2
            // px stroke.
            bg.setStroke((int) density, COLORS[Math.abs(tag.getBg()) % COLORS.length]);
            bg.setCornerRadius(2 * density);
            view.setBackground(bg);
            // Both minimum heights are zeroed so the label's height follows its text and its zero
            // vertical padding.
            view.setMinHeight(0);
            view.setMinimumHeight(0);
            // The label gets 4 dp of horizontal padding and a 6 dp right margin below. At density
            // 3 these become 12 px and 18 px.
            view.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (6 * density);
            addView(view, params);
        }
    }
}
