/*
 * Binds deposit records into one shared row layout. The record kind is fixed per adapter at
 * construction and chooses what each row shows. Recharge rows show a plain amount and a type
 * label. Debit rows show a negative amount, a type label and an arrow, and open a detail dialog
 * when tapped. Withdraw rows show only a negative amount and a time.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.dialog.DebitRecordDialog;
import cn.sylarel.merchants.app.store.model.response.DepositRecordResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositRecordListAdapter extends QuickRecyclerAdapter<DepositRecordResponse> {

    public static final int TYPE_RECHARGE = 1;
    public static final int TYPE_DEBIT = 2;
    public static final int TYPE_WITHDRAW = 3;
    /**
     * The value passed to the constructor is stored here. Any value other than the three constants
     * matches no branch in convert, so those rows keep whatever the layout or an earlier binding
     * left in them.
     */
    private int record_type = -1;

    public DepositRecordListAdapter(Context context, int record_type) {
        super(context, new int[]{R.layout.item_recharge_record});
        this.record_type = record_type;
    }

    @Override
    protected void convert(BaseViewHolder holder, final DepositRecordResponse item, int position) {
        if (record_type == TYPE_RECHARGE) {
            holder.setVisible(R.id.iv_item_goto_arrow, false).
                    setVisible(R.id.tv_item_type, true).
                    setText(R.id.tv_item_amount, "￥ " + item.getAmount()).
                    setText(R.id.tv_item_time, item.getOperationTime()).
                    setText(R.id.tv_item_type, item.getType());
        } else if (record_type == TYPE_DEBIT) {
            holder.setVisible(R.id.iv_item_goto_arrow, true).
                    setVisible(R.id.tv_item_type, true).
                    setText(R.id.tv_item_amount, "-￥ " + item.getAmount()).
                    setText(R.id.tv_item_time, item.getOperationTime()).
                    setText(R.id.tv_item_type, item.getType());
            // Only debit rows get a click listener, and it opens a DebitRecordDialog for the
            // record bound to that row.
            holder.convertView.setOnClickListener(view -> new DebitRecordDialog(mContext,
                    item).show());
        } else if (record_type == TYPE_WITHDRAW) {
            // Withdraw rows hide the type label and never set its text.
            holder.setVisible(R.id.iv_item_goto_arrow, false).
                    setVisible(R.id.tv_item_type, false).
                    setText(R.id.tv_item_amount, "-￥ " + item.getAmount()).
                    setText(R.id.tv_item_time, item.getOperationTime());
        }
    }
}
