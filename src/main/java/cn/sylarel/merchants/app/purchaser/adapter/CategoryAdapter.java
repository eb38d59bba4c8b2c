/*
 * Shows a list of category labels in which at most one row is marked selected. setSelected records
 * the chosen position, notifies the registered listener and redraws every row. convert then gives
 * the selected row the selected state, a white background and a left marker drawable, and clears
 * these on all other rows.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class CategoryAdapter extends QuickRecyclerAdapter<SearchDataLabelResponse> {
    /**
     * A value of -1 means nothing is selected yet, so no row position matches it in convert.
     */
    private int mSelectPosition = -1;
    private OnItemSelectedChangedListener mOnItemSelectedChangedListener;

    public CategoryAdapter(Context context) {
        super(context, new int[]{R.layout.purchaser_item_category});
    }

    public void setOnItemSelectedChangedListener(OnItemSelectedChangedListener onItemSelectedChangedListener) {
        this.mOnItemSelectedChangedListener = onItemSelectedChangedListener;
    }

    public void setSelected(int position) {
        // Selecting the current position again is ignored, so the listener fires only on an actual
        // change.
        if (mSelectPosition == position) {
            return;
        }
        mSelectPosition = position;
        if (mOnItemSelectedChangedListener != null) {
            // The listener runs before the redraw and receives the item at the new position, so
            // the position must lie within the data.
            mOnItemSelectedChangedListener.onItemSelected(position, getItem(position));
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDataLabelResponse item, int position) {
        helper.setText(android.R.id.text1, item.getName());
        if (position == mSelectPosition) {
            helper.itemView.setSelected(true);
            // The row's root view is cast to a TextView to set or clear the marker drawable, so
            // the layout's root must be a TextView.
            helper.itemView.setBackgroundColor(Color.WHITE);
            ((TextView) helper.itemView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.classify_line, 0, 0, 0);
        } else {
            helper.itemView.setSelected(false);
            helper.itemView.setBackgroundColor(Color.TRANSPARENT);
            ((TextView) helper.itemView).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Callback that receives the new position and its item whenever setSelected changes the
     * selection.
     */
    @ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
    public interface OnItemSelectedChangedListener {
        void onItemSelected(int position, SearchDataLabelResponse item);
    }
}
