/*
 * Lists the goods lines of a bill being drawn up, showing the name, the quantity with an optional
 * unit, and the unit and total prices formatted to two decimals. A tap on delete only reports the
 * position to the registered OnItemDeleteListener, which can then call removeItem. A tap on the
 * row logs a statistics event when the host is TradeActivity and opens TradeProductActivity for
 * that line.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.request.BillGoodsRequest;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.TradeActivity;
import cn.sylarel.merchants.app.order.activity.TradeProductActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.DecimalFormat;
import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")

public class TradeProductAdapter extends QuickRecyclerAdapter<BillGoodsRequest> {

    private Activity mActivity;

    public TradeProductAdapter(Activity context) {
        super(context, R.layout.item_tradeing_product);
        this.mActivity = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BillGoodsRequest billGoodsRequest, final int position) {
        final BillGoodsRequest goods = billGoodsRequest;
        holder.setText(R.id.tv_billing_product_name, goods.getGoodsName());
        // An empty or null unit adds nothing; a unit "kg" with quantity "3" shows as 数量: 3(kg).
        String minUnit = TextUtils.isEmpty(goods.getMinUnit()) ? "" : "(" + goods.getMinUnit() + ")";
        holder.setText(R.id.tv_billing_product_num, "数量: " + goods.getTotalNumStr() + minUnit);
        // The pattern "0.00" always prints two decimals, so 12 becomes 12.00 and 3.5 becomes 3.50.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        holder.setText(R.id.tv_billing_product_price, "单价: ￥" + decimalFormat.format(goods.getMinPriceDisplay()));
        String totalAmount = decimalFormat.format(goods.getTotalPrice());
        holder.setText(R.id.tv_billing_product_total_amount, "总价: ￥" + totalAmount);
        TextView delete = holder.getView(R.id.tv_billing_product_delete);
        // position is captured when the row is bound, so it stays correct only if the rows after a
        // removal are bound again, which removeItem arranges.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDeleteListener != null) {
                    mOnItemDeleteListener.onDelete(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity != null && mActivity instanceof TradeActivity) {
                    ((TradeActivity) mActivity).doBuryPointsStatistic("kdb_openbill_new_product_edit", "kdb_openbill_old_product_edit");
                }
                TradeProductActivity.start(mActivity, position, goods);
            }
        });
    }

    public List<BillGoodsRequest> getDataList() {
        return mData;
    }

    /**
     * After the removal, the rows below are marked changed so they rebind with their new
     * positions. With 5 items, removing index 2 leaves 4 and refreshes indices 2 and 3; removing
     * the last index skips that step because nothing follows it.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        if (position != mData.size()) {
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    private OnItemDeleteListener mOnItemDeleteListener;

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public  interface OnItemDeleteListener {
        void onDelete(int position);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.mOnItemDeleteListener = onItemDeleteListener;
    }
}
