/*
 * Shows a list of transaction conversion metrics, where each row has a name, a value and a tips
 * icon. The adapter starts with three rows valued "0" so that something is shown before data
 * arrives. notifyData then replaces the rows in place and redraws all of them. Tapping a row's
 * tips icon sends that row's tips text to an optional listener.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.event.DataCenterTipsEvent;
import cn.sylarel.merchants.app.main.model.response.TransactionOverviewResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class TransactionOverviewAdapter extends RecyclerView.Adapter<TransactionOverviewAdapter.PlatformViewHolder> {

    /**
     * Assigned only in the constructor; notifyData changes its contents instead of replacing it.
     */
    private List<TransactionOverviewResponse> dataCenterRealTimeModels;

    private OnItemClickListener mOnItemClickListener;

    public TransactionOverviewAdapter() {
        dataCenterRealTimeModels = generatePlatforms();
    }

    @Override
    @NonNull
    public TransactionOverviewAdapter.PlatformViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlatformViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction_overview_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionOverviewAdapter.PlatformViewHolder holder, final int position) {
        final TransactionOverviewResponse platform = dataCenterRealTimeModels.get(position);

        // Concatenating with "" turns any field type into a String, and a null field shows as the
        // text null.
        holder.tvTransacionOverviewName.setText(platform.name + "");
        holder.tvTransacionOverviewNum.setText(platform.value + "");
        // The listener is checked at click time. The tips are read from the list by the bound
        // position rather than from platform, so the tap gets whatever row sits at that index when
        // it happens.
        holder.ivTips.setOnClickListener(v->{
            if(mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(dataCenterRealTimeModels.get(position).tips);
            }
        });
        // Stores the bound position on the row view as its tag.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        // Guards against a null list, although the constructor always fills it.
        return dataCenterRealTimeModels == null ? 0 : dataCenterRealTimeModels.size();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    static class PlatformViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTips;
        private TextView tvTransacionOverviewName;
        private TextView tvTransacionOverviewNum;

        PlatformViewHolder(View itemView) {
            super(itemView);
            ivTips = itemView.findViewById(R.id.iv_tips);
            tvTransacionOverviewName = itemView.findViewById(R.id.tv_transacion_overview_name);
            tvTransacionOverviewNum = itemView.findViewById(R.id.tv_transacion_overview_num);
        }
    }

    /**
     * These three placeholder rows set the initial order and labels. Each pairs a label and the
     * value "0" with a tips constant from DataCenterTipsEvent.
     */
    private List<TransactionOverviewResponse> generatePlatforms() {
        List<TransactionOverviewResponse> list = new ArrayList<>(3);
        list.add(new TransactionOverviewResponse("访问-下单转化率", "0", DataCenterTipsEvent.VISIT_CONVERSION_RATE_TIPS));
        list.add(new TransactionOverviewResponse("下单-支付转化率", "0", DataCenterTipsEvent.LACE_ORDER_PAY_RATE_TIPS));
        list.add(new TransactionOverviewResponse("访问-支付转化率", "0", DataCenterTipsEvent.VISIT_PAY_CONVERSION_RATE_TIPS));
        return list;
    }

    /**
     * Clears the list, then copies the references from the given list into it, so later adding or
     * removing items in the caller's list does not change the adapter. An empty list leaves zero
     * rows. notifyDataSetChanged redraws every row.
     */
    public void notifyData(List<TransactionOverviewResponse> list) {
        dataCenterRealTimeModels.clear();
        dataCenterRealTimeModels.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnItemClickListener {
        void onItemClick(String tips);
    }
}
