/*
 * Shows a list of picker choices, markets, floors or plain strings, as text rows for a selection
 * dialog. Each row shows one label taken from the item, and clicking a row sends that same label
 * to the registered listener.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.result.PickerFloor;
import cn.sylarel.merchants.app.yiqipai.model.result.PickerMarket;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YWMarketPickerAdapter<T> extends QuickRecyclerAdapter<T> {
    public YWMarketPickerAdapter(Context context) {
        super(context, new int[]{R.layout.item_text_dialog});
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Picks the shown text by runtime type: area for PickerMarket, floor name for PickerFloor, the
     * string itself for String.
     */
    @Override
    protected void convert(BaseViewHolder holder, T item, int position) {
        final String area;
        if (item instanceof PickerMarket) {
            area = ((PickerMarket) item).getArea();
        } else if (item instanceof PickerFloor) {
            area = ((PickerFloor) item).getFloorName();
        } else {
            // Any other item type shows an empty row and reports an empty string when clicked.
            area = item instanceof String ? (String) item : "";
        }
        holder.setText(R.id.tv_dialog_item, area);
        // The divider is hidden only under the last row, so no line sits below the list.
        if (position == getItemCount() - 1) {
            holder.setVisible(R.id.view_line, false);
        } else {
            holder.setVisible(R.id.view_line, true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the click happens, so one set after binding still
                // receives clicks; with none set, clicks do nothing.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onSelected(area);
                }
            }
        });
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface OnItemSelectedListener {
        void onSelected(String area);
    }
}
