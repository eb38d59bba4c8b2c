/*
 * Shows the goods lines of a bill being drafted: name, quantity with an optional unit, unit price
 * and total price with two decimals, and a delete button. Delete taps go by position to an
 * optional OnItemDeleteListener. Tapping the row records a statistic when the host is
 * BillingActivity, then opens BillProductActivity with the row's position and goods. removeItem
 * drops a row and rebinds the rows that shift so the positions captured by the click handlers stay
 * current.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.request.BillGoodsRequest;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.BillProductActivity;
import cn.sylarel.merchants.app.store.activity.BillingActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.DecimalFormat;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillProductAdapter extends QuickRecyclerAdapter<BillGoodsRequest> {

    private Activity mActivity;
    private OnItemDeleteListener mOnItemDeleteListener;

    public BillProductAdapter(Activity activity) {
        super(activity, new int[]{R.layout.item_billing_product});
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final BillGoodsRequest goods, final int position) {
        viewHolder.setText(R.id.tv_billing_product_name, goods.getGoodsName());
        // The unit suffix appears only when a minimum unit is set: total "3" with unit "kg" gives
        // "数量: 3(kg)", and with no unit just "数量: 3".
        String unit = "";
        if (!TextUtils.isEmpty(goods.getMinUnit())) {
            unit = "(" + goods.getMinUnit() + ")";
        }
        viewHolder.setText(R.id.tv_billing_product_num, "数量: " + goods.getTotalNumStr() + unit);
        // Prices always show two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        viewHolder.setText(R.id.tv_billing_product_price, "单价: ￥" + df.format(goods.getMinPriceDisplay()));
        String totalPriceStr = df.format(goods.getTotalPrice());
        viewHolder.setText(R.id.tv_billing_product_total_amount, "总价: ￥" + totalPriceStr);
        TextView tvDel = (TextView) viewHolder.getView(R.id.tv_billing_product_delete);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDeleteListener != null) {
                    mOnItemDeleteListener.onDelete(position);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the statistic call depends on the host being a BillingActivity; the product
                // editor opens from any host.
                if (mActivity != null && mActivity instanceof BillingActivity) {
                    ((BillingActivity) mActivity).doBuryPointsStatistic("kdb_openbill_new_product_edit", "kdb_openbill_old_product_edit");
                }
                BillProductActivity.start(mActivity, position, goods);
            }
        });
    }

    public List<BillGoodsRequest> getDataList() {
        return mData;
    }

    /**
     * Rows after the removed one are rebound unless it was the last, so removing position 0 of 3
     * rebinds the two rows that remain.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        if (position != mData.size()) {
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.mOnItemDeleteListener = onItemDeleteListener;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemDeleteListener {
        void onDelete(int position);
    }
}
