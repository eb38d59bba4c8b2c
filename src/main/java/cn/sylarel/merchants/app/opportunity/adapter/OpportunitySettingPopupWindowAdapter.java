/*
 * Binds each label response to a row that shows its name, and turns a tap on that row into a
 * delete callback carrying the label's id. The click listener is rebuilt on every bind, so it
 * reports the entity most recently bound to that row. No callback fires until
 * setOnItemClickListener has supplied a listener.
 */
package cn.sylarel.merchants.app.opportunity.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDataLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunitySettingPopupWindowAdapter extends QuickRecyclerAdapter<OpportunityDataLabelResponse> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OpportunitySettingPopupWindowAdapter(Context context) {
        super(context, R.layout.item_opportunity_setting_popup);
    }

    @Override
    protected void convert(BaseViewHolder holder, final OpportunityDataLabelResponse entity, int position) {
        holder.setText(R.id.item_opportunity_setting_popup_message, entity.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, not at bind time, so a listener set after the rows are
                // bound still receives clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemDeleteClick(entity.getId());
                }
            }
        });
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public interface OnItemClickListener {
        void OnItemDeleteClick(int id);
    }

}
