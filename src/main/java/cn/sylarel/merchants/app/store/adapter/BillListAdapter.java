/*
 * Binds bill records into list rows. Each row shows the customer name, quantity and amount as
 * two-colour text, the date and a pay-status label, and has delete, preview and edit buttons.
 * Button taps go to the single OnBillListItemEventListener given through
 * setOnBillListItemEventListener. A tap on the row itself logs an analytics event and opens
 * BillingActivity for that bill. removeItem lets the host drop a row and rebind the rows that
 * shift after it.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.BillingActivity;
import cn.sylarel.merchants.app.store.model.response.Bill;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillListAdapter extends QuickRecyclerAdapter<Bill> {

    private Activity mActivity;
    /**
     * Must be set before any delete, preview or edit button is tapped, because the click handlers
     * in convert call it directly.
     */
    private OnBillListItemEventListener mOnBillListItemEventListener;

    public BillListAdapter(Activity activity) {
        super(activity, new int[]{R.layout.item_bill_list});
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final Bill bill, final int position) {
        // Quantity and amount go through getTextDiffColorSpanned so each label and its value get
        // different colours, and the amount gets a yuan sign, e.g. amount "12.5" shows "金额: "
        // followed by "￥12.5".
        viewHolder.setText(R.id.tv_bill_list_customer_name, bill.getName())
                .setText(R.id.tv_bill_list_num, getTextDiffColorSpanned("数量: ", bill.getNum()))
                .setText(R.id.tv_bill_list_amount, getTextDiffColorSpanned("金额: ", "￥" + bill.getAmount()))
                .setText(R.id.tv_bill_list_date, bill.getDate());
        TextView tvDelete = (TextView) viewHolder.getView(R.id.tv_bill_list_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBillListItemEventListener.onDelete(bill, position);
            }
        });
        TextView tvPreview = (TextView) viewHolder.getView(R.id.tv_bill_list_preview);
        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBillListItemEventListener.onPreview(bill, position);
            }
        });
        TextView tvEdit = (TextView) viewHolder.getView(R.id.tv_bill_list_edit);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBillListItemEventListener.onEdit(bill, position);
            }
        });
        TextView tvStatus = (TextView) viewHolder.getView(R.id.tv_bill_status);
        // Pay status is a string code. "0" clears the label, and "1", "2" and "3" each set their
        // own text and colour. Any other value leaves the label as it was.
        switch (bill.getPayStatus()) {
            case "0":
                tvStatus.setText("");
                break;
            case "1":
                tvStatus.setText("未收款");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_45A4E8));
                break;
            case "2":
                tvStatus.setText("部分收款");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_FFB700));
                break;
            case "3":
                tvStatus.setText("全部收款");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_FF5434));
                break;
            default:
                break;
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mActivity, "kdb_openbill_list_edit");
                // The bill id is read from the data list at click time, using the position
                // captured when the row was bound.
                String billId = mData.get(position).getBillId();
                BillingActivity.start(mActivity, billId);
            }
        });
    }

    public List<Bill> getDataList() {
        return mData;
    }

    /**
     * Removes the row and, unless it was the last one, rebinds every row after it so the position
     * each click handler captured matches again. With 5 bills, removing position 2 leaves 4 and
     * rebinds positions 2 and 3, while removing position 4 only notifies the removal.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        if (position != mData.size()) {
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    @SuppressWarnings("deprecation")
    private Spanned getTextDiffColorSpanned(String head, String content) {
        // The head is wrapped in a grey font tag and the content in an orange one, then parsed
        // into a styled Spanned.
        String text = "<font color='#9D9D9D'>" + head + "</font>" + "<font color='#FF6935'>" + content + "</font>";
        // From Android N the fromHtml overload that takes a mode is used; older versions only have
        // the one-argument form, which was later deprecated, hence the warning suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    public void setOnBillListItemEventListener(OnBillListItemEventListener onBillListItemEventListener) {
        mOnBillListItemEventListener = onBillListItemEventListener;
    }

    /**
     * Callbacks for the three row buttons, each given the bill and the adapter position it had
     * when the row was bound.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnBillListItemEventListener {
        void onDelete(Bill bill, int position);

        void onPreview(Bill bill, int position);

        void onEdit(Bill bill, int position);
    }
}
