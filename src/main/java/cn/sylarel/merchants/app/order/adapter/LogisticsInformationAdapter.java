/*
 * Shows an optional header followed by the adapter's own copy of the tracking events. When a
 * header is set, every event sits one position lower, and each method turns an adapter position
 * into a list index by subtracting headerCount. Both setHeaderView and replaceAll rebind the whole
 * list.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.LogisticsInfoBean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * A shipment's tracking events, newest first, below a header (the order and delivery summary).
 * The newest event carries the "new" marker, the others the "old" one.
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class LogisticsInformationAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;
    /**
     * replaceAll copies the entries into this list, so later changes to the caller's list only
     * appear after another replaceAll. A null list leaves it empty.
     */
    private final List<LogisticsInfoBean> mData = new ArrayList<>();
    private View mHeaderView;

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void replaceAll(List<LogisticsInfoBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Either 0 or 1. With a header and 3 events, getItemCount returns 4, and position 2 maps to
     * index 1.
     */
    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header is the caller's own view, wrapped as it is rather than inflated.
            return new BaseViewHolder(mHeaderView);
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_refund_logistics, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The caller fills the header, so nothing is bound to it here.
            return;
        }
        int index = position - headerCount();
        LogisticsInfoBean bean = mData.get(index);
        // The arrival-time block is hidden on every event row.
        holder.itemView.findViewById(R.id.ll_arrival_time).setVisibility(View.GONE);
        // Index 0 is the first event after the header. Both markers are set on every bind so a
        // recycled row switches correctly.
        holder.itemView.findViewById(R.id.logistics_Information_image_new).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.logistics_Information_image_old).setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        ((TextView) holder.itemView.findViewById(R.id.logistics_Information_info)).setText(bean.getContext());
        ((TextView) holder.itemView.findViewById(R.id.logistics_Information_date)).setText(bean.getFtime());
    }

    @Override
    public int getItemCount() {
        return headerCount() + mData.size();
    }
}
