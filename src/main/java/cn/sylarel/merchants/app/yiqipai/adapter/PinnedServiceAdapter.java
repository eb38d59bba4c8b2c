/*
 * Lists top-placement options as radio-button rows, each showing a day count followed by 天 and a
 * price after the fullwidth yen sign. A row is checked when its getTopDay string equals the stored
 * selection, and a tap on the row hands its PinnedServiceResponse to the OnItemSelectedListener.
 * The check state is only redrawn on bind, so a new selection appears once the rows are bound
 * again.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PinnedServiceAdapter extends QuickRecyclerAdapter<PinnedServiceResponse> {

    /**
     * Compared with getTopDay by String.equals; a null or unmatched value leaves every row
     * unchecked.
     */
    private String selected = "";
    private OnItemSelectedListener onItemSelectedListener;

    public PinnedServiceAdapter(Context context, String selected) {
        super(context, new int[]{R.layout.item_radiobutton_dialog});
        this.selected = selected;
    }

    /**
     * Only stores the value; rows already on screen keep their check state until they are bound
     * again.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, final PinnedServiceResponse item, int position) {
        if (item != null) {
            RadioButton rbDialogItem = holder.getView(R.id.rb_dialog_item);
            rbDialogItem.setText(item.getTopDay() + "天");
            if (item.getTopDay().equals(selected)) {
                rbDialogItem.setChecked(true);
            } else {
                rbDialogItem.setChecked(false);
            }
            holder.setText(R.id.tv_dialog_item, "\uffe5" + item.getPrice());

            // With no listener set, taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onSelected(item);
                    }
                }
            });
        }

    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface OnItemSelectedListener{
        void onSelected(PinnedServiceResponse item);
    }
}
