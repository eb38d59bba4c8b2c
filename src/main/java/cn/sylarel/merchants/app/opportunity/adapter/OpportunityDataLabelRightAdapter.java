/*
 * Right column of the label picker: it shows the child labels of one category, each with a check
 * mark, and enforces a limit on how many can be selected. A tap first flips the item's select flag
 * and the check mark, then undoes the flip with a toast when the limit has been reached, and
 * otherwise tells the listener whether a label was added or removed. The limit and the current
 * count come only from setSelectedList, because the adapter never updates the count itself.
 */
package cn.sylarel.merchants.app.opportunity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDataLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityDataLabelRightAdapter extends QuickRecyclerAdapter<OpportunityDataLabelResponse> {
    private OnItemSelectedChangedListener mOnItemSelectedChangedListener;
    /**
     * Maximum number of labels allowed. It starts at 0, which means every attempt to select is
     * refused until setSelectedList is called.
     */
    private int mostSelectedNumber;
    private int selectedNumber;

    public OpportunityDataLabelRightAdapter(Context context) {
        super(context, R.layout.item_opportunity_data_label_right);
        mostSelectedNumber = 0;
        selectedNumber = 0;
    }

    public void setOnItemSelectedChangedListener(OnItemSelectedChangedListener listener) {
        mOnItemSelectedChangedListener = listener;
    }

    /**
     * Stores the limit and the number of labels already selected. The click handler reads both
     * values on every tap.
     */
    public void setSelectedList(int mostSelectedNumber,int selectedNumber) {
        this.mostSelectedNumber=mostSelectedNumber;
        this.selectedNumber=selectedNumber;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OpportunityDataLabelResponse item, final int position) {
        final TextView tvName = holder.getView(R.id.opportunity_data_label_right_name);
        final ImageView imageView = holder.getView(R.id.opportunity_data_label_right_check);
        // The check mark and the name colour both follow the item's isSelect flag.
        imageView.setSelected(item.isSelect());
        if (item.isSelect()) {
            tvName.setText(item.getName());
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_FD614C));
        } else {
            tvName.setText(item.getName());
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_535353));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the old state from the check mark, flips both the model flag
                // and the mark, and then checks the limit.
                boolean select = imageView.isSelected();
                mData.get(position).setSelect(!select);
                imageView.setSelected(!select);
                // The limit applies only when a tap selects a label. For example, with a limit of
                // 3 and a count of 3, tapping an unselected label shows the toast and leaves it
                // unselected, while tapping a selected label always deselects it.
                if(selectedNumber>=mostSelectedNumber &&imageView.isSelected()){
                    ToastUtils.showShortToast(mContext,"最多可选择"+mostSelectedNumber+"个类目");
                    mData.get(position).setSelect(false);
                    imageView.setSelected(false);
                }else{
                    // When the label was selected before the tap, it has just been deselected, so
                    // its id is passed to the delete callback. Otherwise the whole item is passed
                    // to the add callback.
                    if(select){
                        mOnItemSelectedChangedListener.onDeleteLabelListener(item.getId());
                    }
                    else{
                        mOnItemSelectedChangedListener.onAddLabelListener(item);
                    }
                }
            }
        });
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public interface OnItemSelectedChangedListener {
        void onAddLabelListener(OpportunityDataLabelResponse labelBean);

        void onDeleteLabelListener(int id);
    }
}
