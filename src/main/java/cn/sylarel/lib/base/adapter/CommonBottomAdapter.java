/*
 * Binds a list of strings into a RecyclerView list that uses a single layout. Each row shows its
 * text with a divider, hidden on the last row, and a tap reports the row's string to an optional
 * OnItemSelectedListener.
 */
package cn.sylarel.lib.base.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CommonBottomAdapter extends QuickRecyclerAdapter<String> {

    private OnItemSelectedListener onItemSelectedListener;

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public CommonBottomAdapter(Context context) {
        super(context, new int[]{R.layout.item_text_dialog});
    }

    @Override
    protected void convert(BaseViewHolder holder, final String item, int position) {
        holder.setText(R.id.tv_dialog_item, item);
        // Visibility is set in both branches because a recycled holder keeps whatever divider
        // state its previous row left.
        if (position == getItemCount() - 1) {
            holder.setVisible(R.id.view_line, false);
        } else {
            holder.setVisible(R.id.view_line, true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps; with none set, taps do nothing.
                if (null != onItemSelectedListener) {
                    onItemSelectedListener.onSelected(item);
                }
            }
        });
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnItemSelectedListener {
        void onSelected(String content);
    }
}
