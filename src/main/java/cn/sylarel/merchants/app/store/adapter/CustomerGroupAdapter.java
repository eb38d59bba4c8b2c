/*
 * Lists customer groups as "name(count)" rows in one of two modes fixed at construction. In choose
 * mode the arrow is hidden, a checkbox shows whether the group's status is 2, and checkbox taps go
 * to GroupListener.onCheck. getCheckedBean then collects every group with status 2. In the other
 * mode rows show an arrow and report taps and long presses to the listener.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.MyCustomerGroupInfo;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerGroupAdapter extends QuickRecyclerAdapter<MyCustomerGroupInfo.Group> {

    /**
     * Callbacks receive the group and its bind-time position, and onLongClickItem also receives
     * the row view.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface GroupListener {
        void onLongClickItem(MyCustomerGroupInfo.Group group, int position, View view);

        void onClickItem(MyCustomerGroupInfo.Group group, int position);

        void onCheck(MyCustomerGroupInfo.Group group, int position);
    }

    private boolean mIsChooseStatus;

    private GroupListener mGroupListener;

    public CustomerGroupAdapter(Context context, boolean isChooseStatus) {
        super(context, new int[]{R.layout.item_customer_group});
        this.mIsChooseStatus = isChooseStatus;
    }

    /**
     * Returns a new list of the groups with status 2, in list order; with no data it is empty,
     * never null.
     */
    public List<MyCustomerGroupInfo.Group> getCheckedBean() {
        List<MyCustomerGroupInfo.Group> groups = new ArrayList<>();
        if (!isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                MyCustomerGroupInfo.Group group = mData.get(i);
                // status 2 marks a checked group
                if (group.getStatus() == 2) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    public void setListener(GroupListener groupListener) {
        this.mGroupListener = groupListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MyCustomerGroupInfo.Group item, final int position) {
        // A group named "VIP" with 12 customers shows "VIP(12)".
        holder.setText(R.id.tv_group_name, item.getName() + "(" + String.valueOf(item.getCustCount()) + ")");
        if (mIsChooseStatus) {
            holder.setVisible(R.id.iv_group_arrow, false);
            holder.setVisible(R.id.cb_select, true);
            if (item.getStatus() == 2) {
                holder.setChecked(R.id.cb_select, true);
            } else {
                holder.setChecked(R.id.cb_select, false);
            }
            // The adapter does not change the status here. getCheckedBean and the checkbox on the
            // next bind follow only what the listener writes into status.
            holder.setOnClickListener(R.id.cb_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGroupListener != null) {
                        mGroupListener.onCheck(item, position);
                    }
                }
            });

        } else {
            holder.setVisible(R.id.iv_group_arrow, true);
            holder.setVisible(R.id.cb_select, false);
            // Row handlers are attached only in normal mode; in choose mode only the checkbox
            // responds.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGroupListener != null) {
                        mGroupListener.onClickItem(item, position);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mGroupListener != null) {
                        mGroupListener.onLongClickItem(item, position, holder.itemView);
                    }
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire.
                    return true;
                }
            });
        }
    }

}
