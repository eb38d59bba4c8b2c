/*
 * Binds sales-slip entries into a recycler list built on a header/footer-capable base adapter,
 * where each row shows customer, status text, bill number, a two-decimal total, bill time and
 * quantity. getStatusStr turns the numeric status into display text. convert decides per row
 * whether the edit and delete actions appear, based on the current account type and the status.
 * Edit opens TradeActivity with the entry id, delete is handed to the optional close listener with
 * the sales order number, and the info view opens TradeOrderDetailActivity with that same number.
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

import java.math.BigDecimal;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SalesrOrderAdapter extends QuickRecyclerHeadFootAdapter<SalesSlipData.VosDTO> {
    public SalesrOrderAdapter(Activity context) {
        super(context, R.layout.item_sales_order);
        // Used for string lookups and as the launching context in every click handler below.
        this.mContext = context;
    }

    private Activity mContext;

    /**
     * Only this constructor sets the close listener; with the one-argument form it stays null and
     * a tap on delete does nothing.
     */
    public SalesrOrderAdapter(Activity context, OnCloseOrderListener close) {
        super(context, R.layout.item_sales_order);
        this.mContext = context;
        this.mOnCloseOrderListener = close;

    }

    private OnCloseOrderListener mOnCloseOrderListener;

    /**
     * Statuses 0 and 1 share one label; any value outside 0 to 6 falls through the switch and
     * returns the empty string.
     */
    public String getStatusStr(int status) {
        String saleStatus = "";
        switch (status) {
            case 0:
            case 1:
                saleStatus = mContext.getString(R.string.to_be_confirmed);
                break;
            case 2:
                saleStatus = "待分配";
                break;
            case 3:
                saleStatus = "物流报关中";
                break;
            case 4:
                saleStatus = mContext.getString(R.string.foreign_exchange_to_be_settled);
                break;
            case 5:
                saleStatus = mContext.getString(R.string.str_completed);
                break;
            case 6:
                saleStatus = "待支付";
                break;
        }
        return saleStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SalesSlipData.VosDTO item, int position) {
        // The total is rounded to two places with half-down rounding, so 3.125 shows as 3.12 while
        // 3.126 shows as 3.13; each label prefix comes from a string resource.
        helper.setText(R.id.tv_order_shop_name, item.customerName)
                .setText(R.id.tv_order_status, getStatusStr(item.saleOrderStatus))
                .setText(R.id.tv_bill_numb, mContext.getString(R.string.sales_order_no) + item.externalBillNo)
                .setText(R.id.tv_price, mContext.getString(R.string.total_order) + new BigDecimal(item.totalOrder).setScale(2, BigDecimal.ROUND_HALF_DOWN))
                .setText(R.id.tv_date, item.billTime)
                .setText(R.id.tv_num, mContext.getString(R.string.total_quantity) + item.num);

        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
            // Statuses below 2, which covers the two to-be-confirmed values, are the only ones
            // where the entry can still be edited or closed.
            if (item.saleOrderStatus < 2) {
                helper.getView(R.id.tv_edit).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TradeActivity.start(mContext,
                                item.id);
                    }
                });
                helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnCloseOrderListener != null) {
                            mOnCloseOrderListener.onCloseOrderClick(item.saleOrderNo);
                        }
                    }
                });
            } else {
                // Rows are recycled, so both buttons are hidden explicitly here and in the
                // non-supplier branch; otherwise a row reused from an editable entry would keep
                // showing its buttons.
                helper.getView(R.id.tv_delete).setVisibility(View.GONE);
                helper.getView(R.id.tv_edit).setVisibility(View.GONE);
            }

        } else {
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);
            helper.getView(R.id.tv_edit).setVisibility(View.GONE);
        }
        helper.getView(R.id.tv_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeOrderDetailActivity.start(mContext,
                        item.saleOrderNo);
            }
        });
    }
}
