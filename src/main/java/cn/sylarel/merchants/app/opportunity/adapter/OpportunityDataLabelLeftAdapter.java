/*
 * Left column of a two-level label picker: it lists top-level categories and highlights the single
 * selected one. setSelected stores the index, calls the listener and redraws every row, so a
 * caller can change what the right column shows. A row also shows a badge when any of its child
 * labels in getCats is selected, so the badges depend on selection state held in the child items.
 */
package cn.sylarel.merchants.app.opportunity.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDataLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityDataLabelLeftAdapter extends QuickRecyclerAdapter<OpportunityDataLabelResponse> {

    private OnItemSelectedChangedListener mOnItemSelectedChangedListener;

    /**
     * Index of the highlighted category. The value -1 means no category is highlighted.
     */
    private int mSelectPosition = -1;

    public OpportunityDataLabelLeftAdapter(Context context) {
        super(context, R.layout.item_opportunity_data_label_left);
    }

    public void setOnItemSelectedChangedListener(OnItemSelectedChangedListener listener) {
        mOnItemSelectedChangedListener = listener;
    }

    /**
     * Does nothing when the position is already selected, so neither the listener nor the redraw
     * runs twice for the same tap. Otherwise the listener is called before notifyDataSetChanged
     * redraws the rows.
     */
    public void setSelected(int position) {
        if (mSelectPosition == position) {
            return;
        }
        mSelectPosition = position;
        if (mOnItemSelectedChangedListener != null) {
            mOnItemSelectedChangedListener.onItemSelected(position);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, OpportunityDataLabelResponse item, final int position) {
        TextView tvName = holder.getView(R.id.opportunity_data_label_left_name);
        tvName.setText(item.getName());
        // The selected row gets a white background and a line drawable on its left. The other rows
        // get the grey background and no drawable.
        if (position == mSelectPosition) {
            tvName.setSelected(true);
            tvName.setBackgroundColor(mContext.getResources().getColor(R.color.color_FFFFFF));
            tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.background_classify_line, 0, 0, 0);
        } else {
            tvName.setSelected(false);
            tvName.setBackgroundColor(mContext.getResources().getColor(R.color.color_F8F8F8));
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if(isSelectedRight(item)){
            holder.setVisible( R.id.opportunity_data_label_left_label,true);
        }else{
            holder.setVisible( R.id.opportunity_data_label_left_label,false);
        }

    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public interface OnItemSelectedChangedListener {
        void onItemSelected(int position);
    }

    //判断该分类下是否有选中的二级标签
    private boolean isSelectedRight(OpportunityDataLabelResponse response) {
        List<OpportunityDataLabelResponse> list = response.getCats();
        for (OpportunityDataLabelResponse re : list) {
            if(re.isSelect()){
                return true;
            }
        }
        return false;
    }
}
