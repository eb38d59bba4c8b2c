/*
 * Keeps the words as strings and creates one padded TextView with rounded corners per word, which
 * SearchFlowLayout adds as its children. setNewData converts the input and, once a layout has
 * attached, makes it rebuild its children. Subclasses recolour the tags by overriding textColor
 * and backgroundColor. A tap listener is set on a tag only when the adapter was built with a
 * listener.
 */
package cn.sylarel.lib.base.widgets.searchtab;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

import cn.sylarel.lib.base.model.TagType;

import java.util.ArrayList;
import java.util.List;

/**
 * Words shown as tags in a {@link SearchFlowLayout}, one rounded TextView each; a tap on a tag
 * hands its word and position to the listener.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TagAdapter {

    private final List<String> mData = new ArrayList<>();
    private final OnItemClickListener mListener;
    private SearchFlowLayout mLayout;

    public TagAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    /** The words of the tags: strings, or TagTypes by their names. */
    public void setNewData(List<?> data) {
        mData.clear();
        if (data != null) {
            for (Object item : data) {
                // A TagType gives its name, and any other item goes through String.valueOf, so a
                // null element becomes the text "null".
                mData.add(item instanceof TagType ? ((TagType) item).getName() : String.valueOf(item));
            }
        }
        // Before attach the data is only stored; setAdapter later builds the views from it.
        if (mLayout != null) {
            mLayout.onDataChanged();
        }
    }

    public int getCount() {
        return mData.size();
    }

    public String getItem(int position) {
        return mData.get(position);
    }

    void attach(SearchFlowLayout layout) {
        mLayout = layout;
    }

    /** The tag view of one word; subclasses change its look. */
    protected View getView(ViewGroup parent, final int position) {
        TextView tag = new TextView(parent.getContext());
        tag.setText(getItem(position));
        tag.setSingleLine(true);
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setTextColor(textColor());
        // Horizontal padding is 12 dp and vertical padding 5 dp, both truncated to whole pixels by
        // dp.
        int h = dp(parent, 12);
        int v = dp(parent, 5);
        tag.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor());
        background.setCornerRadius(dp(parent, 14));
        tag.setBackground(background);
        // With a null listener no click listener is set, so tapping a tag does nothing.
        if (mListener != null) {
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The word is read again at tap time, using the position captured when this
                    // view was made.
                    mListener.onItemClick(getItem(position), position);
                }
            });
        }
        return tag;
    }

    protected int textColor() {
        return 0xFF333333;
    }

    protected int backgroundColor() {
        return 0xFFF2F2F2;
    }

    static int dp(View view, float value) {
        // applyDimension returns a float and the cast truncates it: 5 dp at density 2.75 is 13.75,
        // which becomes 13 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnItemClickListener {
        void onItemClick(String text, int position);
    }
}
