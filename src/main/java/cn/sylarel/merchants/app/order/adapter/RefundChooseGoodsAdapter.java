/*
 * Lists an order's products with a checkbox each so the user can pick which ones to refund,
 * grouping consecutive entries of the same product under one header. Check state lives in the base
 * class's checkMap, keyed by each item's sub-order id through getCheckMapKey, so items with equal
 * sub-order ids share one state. Every checkbox change updates that map, and then
 * checkAndPostEvent posts a ChooseRefundGoodsEvent on the default EventBus with the all-checked
 * flag and the selected items. selectAllOrNot sets every item at once and rebinds the list.
 * Grouping needs items of one product to sit next to each other in mData, since only neighbouring
 * items are compared.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerMultiSelectAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.event.ChooseRefundGoodsEvent;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 退款申请 选择商品 适配器
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundChooseGoodsAdapter extends QuickRecyclerMultiSelectAdapter<OrderDetail.ProductBean> {
    /**
     * Selected items, rebuilt by checkAndPostEvent. The same list object goes into each event, so
     * a receiver holding it sees it cleared and refilled by the next change.
     */
    List<OrderDetail.ProductBean> selected = new LinkedList<>();

    public RefundChooseGoodsAdapter(Context context, int... layoutId) {
        super(context, R.layout.adapter_choose_refund_goods);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, final OrderDetail.ProductBean item, final int position) {
        LinearLayout containerGoodsInfo = holder.getView(R.id.ll_good_container);
        RoundCornerImageView ivPic = holder.getView(R.id.iv_goods_pic);
        TextView tvTitle = holder.getView(R.id.tv_goods_name);
        CheckBox cb = holder.getView(R.id.cb_goods);
        final RefundChooseGoodsAdapter adapter = this;
        // The listener is attached before setChecked so that, on a recycled row, the change fired
        // by setChecked is written to this item rather than to the row's previous one. A bind that
        // flips the box therefore also posts an event.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setCheckState(item, isChecked);
            adapter.checkAndPostEvent();
        });
        cb.setChecked(isChecked(item));
        TextView tvSpecifications = holder.getView(R.id.tv_goods_specifications);
        TextView tvQuantity = holder.getView(R.id.tv_goods_total);
        TextView tvPrice = holder.getView(R.id.tv_goods_price);
        View viewLine = holder.getView(R.id.view_line);
        View viewMargin = holder.getView(R.id.view_margin);
        if (item != null) {
            tvSpecifications.setText(item.getSkuInfo());
            tvQuantity.setText("x" + item.getQuantity());
            tvPrice.setText(item.getFinalPrice());
            // Example with products A, A, B: row 0 shows the A header, row 1 hides it because its
            // prodId equals row 0's, and row 2 shows the B header. Row 0 gets a divider line,
            // while rows 1 and 2 get the margin because the next item differs or none follows.
            if (isShowContainer(position)) {
                containerGoodsInfo.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(mContext, item.getProdPic(), ivPic);
                tvTitle.setText(item.getProdName());
            } else {
                containerGoodsInfo.setVisibility(View.GONE);
            }
            if (isShowMargin(position)) {
                viewMargin.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
            } else {
                viewMargin.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected Object getCheckMapKey(@NonNull OrderDetail.ProductBean item) {
        return item.getSubBizOrderId();
    }

    public synchronized void checkAndPostEvent() {
        boolean isAllSelect = isAllChecked(mData);
        StringBuilder sb = new StringBuilder();
        selected.clear();
        // If a lookup throws, the catch ends the loop and the event carries only the items
        // gathered before it.
        try {
            for (OrderDetail.ProductBean bean : mData) {
                if (checkMap.get(getCheckMapKey(bean))) {
                    selected.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new ChooseRefundGoodsEvent(isAllSelect, selected));
    }

    /**
     * ANDs every item's state, so an empty list gives true, and any exception during the lookups
     * makes the result false.
     */
    public boolean isAllChecked(List<OrderDetail.ProductBean> list) {
        boolean flag = false;
        try {
            boolean allChecked = true;
            for (OrderDetail.ProductBean bean : list) {
                allChecked = (allChecked && checkMap.get(getCheckMapKey(bean)));
            }
            flag = allChecked;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Returns true unless a next item exists, both items are non-null and they share a prodId, so
     * the last row always returns true. equals is called on the current item's prodId, so that id
     * must be non-null here.
     */
    private boolean isShowMargin(int position) {
        if (position < mData.size() - 1) {
            OrderDetail.ProductBean beanCurrent = mData.get(position);
            OrderDetail.ProductBean beanNext = mData.get(position + 1);
            if (beanCurrent != null && beanNext != null) {
                if (beanCurrent.getProdId().equals(beanNext.getProdId())) { //同一商品
                    return false;
                } else {//不同商品
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Same rule as isShowMargin but compared with the previous item, so position 0 always shows
     * the header.
     */
    private boolean isShowContainer(int position) {
        if (position <= 0) {
            return true;
        } else {
            OrderDetail.ProductBean beanCurrent = mData.get(position);
            OrderDetail.ProductBean beanPrevious = mData.get(position - 1);
            if (beanCurrent != null && beanPrevious != null) {
                if (beanCurrent.getProdId().equals(beanPrevious.getProdId())) { //同一商品
                    return false;
                } else {//不同商品
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * No event is posted here directly. Rows whose box changes during the rebind post one through
     * their listener.
     */
    public void selectAllOrNot(boolean isChecked) {
        setAllCheckStates(mData, isChecked);
        notifyDataSetChanged();
    }
}
