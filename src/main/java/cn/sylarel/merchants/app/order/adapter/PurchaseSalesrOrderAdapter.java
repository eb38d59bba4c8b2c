/*
 * Fills each sales-order row with the shop name, a status label, the bill number, the order total,
 * the creation time and the goods count, prefixing the last four but the time with a string
 * resource. Supplier accounts see edit and delete actions on orders whose status is below 2, and
 * these are hidden on every other row and for every other account type. Edit opens TradeActivity
 * with the bill id, delete hands the bill number to the OnCloseOrderListener, and the info view
 * opens TradeOrderDetailActivity with the bill number. The Activity passed in serves both for
 * string lookups and for starting those screens.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.app.Activity;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.TradeActivity;
import cn.sylarel.merchants.app.order.activity.TradeOrderDetailActivity;
import cn.sylarel.merchants.app.order.model.response.SalesSlipData;
import cn.sylarel.merchants.app.order.utils.OnCloseOrderListener;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class PurchaseSalesrOrderAdapter extends QuickRecyclerHeadFootAdapter<SalesSlipData.BillListDTO> {

    private Activity mContext;
    /**
     * Receives delete clicks. The one-argument constructor leaves it null, and tapping delete then
     * does nothing.
     */
    private OnCloseOrderListener mOnCloseOrderListener;

    public PurchaseSalesrOrderAdapter(Activity context) {
        super(context, R.layout.item_sales_order);
        this.mContext = context;
    }

    public PurchaseSalesrOrderAdapter(Activity context, OnCloseOrderListener onCloseOrderListener) {
        super(context, R.layout.item_sales_order);
        this.mContext = context;
        this.mOnCloseOrderListener = onCloseOrderListener;
    }

    /**
     * Maps a status code to its label: 0 and 1 share the to-be-confirmed resource, 4 and 5 use
     * their own resources, and 2, 3 and 6 return literal Chinese text. Any other code, negative
     * ones included, yields an empty string, so the status view shows blank.
     */
    public String getStatusStr(int status) {
        String result = "";
        switch (status) {
            case 0:
            case 1:
                result = mContext.getString(R.string.to_be_confirmed);
                break;
            case 2:
                result = "待分配";
                break;
            case 3:
                result = "物流报关中";
                break;
            case 4:
                result = mContext.getString(R.string.foreign_exchange_to_be_settled);
                break;
            case 5:
                result = mContext.getString(R.string.str_completed);
                break;
            case 6:
                result = "待支付";
                break;
        }
        return result;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SalesSlipData.BillListDTO item, int position) {
        holder.setText(R.id.tv_order_shop_name, item.shopName)
                .setText(R.id.tv_order_status, getStatusStr(item.saleOrderStatus))
                .setText(R.id.tv_bill_numb, mContext.getString(R.string.sales_order_no) + item.externalBillNo)
                .setText(R.id.tv_price, mContext.getString(R.string.total_order) + item.totalOrder)
                .setText(R.id.tv_date, item.createTime)
                .setText(R.id.tv_num, mContext.getString(R.string.total_quantity) + item.goodsTotalNum);

        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
            // Only codes below 2 are editable, which means 0, 1 or a negative code. The listeners
            // are rebound on each bind so they capture this row's item. Both branches set
            // visibility because a recycled row carries the previous row's state.
            if (item.saleOrderStatus < 2) {
                holder.getView(R.id.tv_edit).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TradeActivity.start(mContext, item.billId);
                    }
                });
                holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnCloseOrderListener != null) {
                            mOnCloseOrderListener.onCloseOrderClick(item.billNo);
                        }
                    }
                });
            } else {
                holder.getView(R.id.tv_delete).setVisibility(View.GONE);
                holder.getView(R.id.tv_edit).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.tv_delete).setVisibility(View.GONE);
            holder.getView(R.id.tv_edit).setVisibility(View.GONE);
        }

        // The detail link is wired for every row, whatever the account type or status.
        holder.getView(R.id.tv_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TradeOrderDetailActivity.start(mContext, item.billNo);
            }
        });
    }
}
