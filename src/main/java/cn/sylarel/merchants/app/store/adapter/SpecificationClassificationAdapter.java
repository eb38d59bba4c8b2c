/*
 * Displays specification classifications as rows with a name, a state label shown only for checked
 * items, and edit and delete buttons. Row taps, edits and deletes all go to one
 * OnItemClickListener set by the host. The host also passes in the current selected count through
 * setsSelectedNumber, and that count gates row selection. The adapter never changes an item's
 * check flag itself, so the host must update the items and the count and then refresh.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.SpecificationClassificationResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SpecificationClassificationAdapter extends QuickRecyclerAdapter<SpecificationClassificationResponse> {
    /**
     * Number of classifications already selected, as last supplied by the host. It is compared
     * against 3 when a row is tapped, and the adapter never updates it on its own.
     */
    private int checkNum = 0;

    public SpecificationClassificationAdapter(Context context) {
        super(context, new int[]{R.layout.item_specification_classification});
    }

    /**
     * Despite its name, this registers the listener for all three callbacks: check, edit and
     * delete.
     */
    public void setOnItemDeleteListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The value is read at tap time, so the host must call this after every selection change or
     * the limit check works on a stale count.
     */
    public void setsSelectedNumber(int checkNum) {
        this.checkNum = checkNum;
    }

    /**
     * Stays null until setOnItemDeleteListener is called, and every click handler checks for null,
     * so taps before then do nothing.
     */
    private OnItemClickListener onItemClickListener;

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        void onItemDelete(String id, int position);

        void onItemEdit(SpecificationClassificationResponse item);

        void onItemCheck(SpecificationClassificationResponse item);
    }

    @Override
    protected void convert(BaseViewHolder holder, final SpecificationClassificationResponse item, int position) {
        RelativeLayout itemSpecificationClassificationAll = holder.getView(R.id.item_specification_classification_all);
        TextView itemSpecificationClassificationTitle = holder.getView(R.id.item_specification_classification_title);
        TextView itemSpecificationClassificationState = holder.getView(R.id.item_specification_classification_state);
        TextView itemSpecificationClassificationEdit = holder.getView(R.id.item_specification_classification_edit);
        TextView itemSpecificationClassificationDelete = holder.getView(R.id.item_specification_classification_delete);

        if (item.isCheck()) {
            itemSpecificationClassificationState.setVisibility(View.VISIBLE);
            itemSpecificationClassificationTitle.setText(item.getName());
            itemSpecificationClassificationTitle.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else {
            itemSpecificationClassificationState.setVisibility(View.GONE);
            itemSpecificationClassificationTitle.setText(item.getName());
            itemSpecificationClassificationTitle.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }

        // A tap reports onItemCheck only for an unchecked item while fewer than 3 are selected.
        // With checkNum 2 an unchecked row is reported; with checkNum 3, or on a row already
        // checked, the tap is ignored.
        itemSpecificationClassificationAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    if (item.isCheck() == false && checkNum < 3) {
                        onItemClickListener.onItemCheck(item);
                    }
                }
            }
        });

        itemSpecificationClassificationEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemEdit(item);
                }
            }
        });
        itemSpecificationClassificationDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The numeric id is sent as a String, along with the position captured when
                    // this row was bound.
                    onItemClickListener.onItemDelete(String.valueOf(item.getId()), position);
                }
            }
        });
    }
}
