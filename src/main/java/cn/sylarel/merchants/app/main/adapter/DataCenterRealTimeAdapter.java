/*
 * Shows real-time metric cells, starting with four. The constructor seeds visitor count, visit
 * count, paid order count and payment amount with placeholder zeros and their DataCenterTipsEvent
 * tip keys, and notifyData later replaces them with fetched models. onBindViewHolder uses each
 * model's type to choose which divider lines show and which pair of values to print. A tap on a
 * cell's tips icon hands that cell's tips string to the OnItemClickListener.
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
import cn.sylarel.merchants.app.main.model.DataCenterRealTimeModel;
import cn.sylarel.merchants.app.main.model.event.DataCenterTipsEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterRealTimeAdapter extends RecyclerView.Adapter<DataCenterRealTimeAdapter.PlatformViewHolder> {
    /**
     * Created once by generatePlatforms and then refilled in place by notifyData, so the list
     * object stays the same after construction.
     */
    private List<DataCenterRealTimeModel> dataCenterRealTimeModels;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public DataCenterRealTimeAdapter() {
        dataCenterRealTimeModels = generatePlatforms();
    }

    @NonNull
    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlatformViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_data_center_real_time_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlatformViewHolder holder, final int position) {
        DataCenterRealTimeModel dataCenterRealTimeModel = dataCenterRealTimeModels.get(position);

        // type drives the dividers: types 2 and 4 show the left line, and types 1 and 2 show the
        // bottom line. A type outside 1 to 4 leaves both lines as the recycled view last had them.
        switch (dataCenterRealTimeModel.type) {
            case 1:
                holder.leftLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.leftLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.leftLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);
                break;
            case 4:
                holder.leftLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
                break;
        }

        // Only type 4 reads toDayAmount and yesterDayAmount; every other type shows toDay and
        // yesterDay.
        if (dataCenterRealTimeModel.type == 4) {
            holder.tvTodayAmount.setText("" + dataCenterRealTimeModel.toDayAmount);
            holder.tvYesterdayAmount.setText("" + dataCenterRealTimeModel.yesterDayAmount);
        } else {
            holder.tvTodayAmount.setText("" + dataCenterRealTimeModel.toDay);
            holder.tvYesterdayAmount.setText("" + dataCenterRealTimeModel.yesterDay);
        }
        holder.tvVisitorsNumberLabel.setText(dataCenterRealTimeModel.name);

        // The listener field is read when the icon is tapped, so a listener set after binding
        // still gets the call; the tips string is taken from the list at the bound position at
        // that moment.
        holder.ivTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(dataCenterRealTimeModels.get(position).tips);
                }
            }
        });

        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataCenterRealTimeModels == null ? 0 : dataCenterRealTimeModels.size();
    }

    /**
     * Copies the given entries into the existing list and redraws every cell; an empty list leaves
     * no cells.
     */
    public void notifyData(List<DataCenterRealTimeModel> list) {
        dataCenterRealTimeModels.clear();
        dataCenterRealTimeModels.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Seeds types 1 to 4 in order, each with zero placeholder strings, a DataCenterTipsEvent tip
     * key and a label: visitor count, visit count, paid order count and payment amount.
     */
    private List<DataCenterRealTimeModel> generatePlatforms() {
        List<DataCenterRealTimeModel> dataCenterRealTimeModels = new ArrayList<>(4);
        dataCenterRealTimeModels.add(new DataCenterRealTimeModel(1, "0", "0", "0.0", "0.0", DataCenterTipsEvent.VISITOR_NUM_TIPS, "访客数"));
        dataCenterRealTimeModels.add(new DataCenterRealTimeModel(2, "0", "0", "0.0", "0.0", DataCenterTipsEvent.VISIT_NUM_TIPS, "访问量"));
        dataCenterRealTimeModels.add(new DataCenterRealTimeModel(3, "0", "0", "0.0", "0.0", DataCenterTipsEvent.PAY_NUM_TIPS, "支付订单数"));
        dataCenterRealTimeModels.add(new DataCenterRealTimeModel(4, "0", "0", "0.0", "0.0", DataCenterTipsEvent.PAY_MENTAMOUNT_TIPS, "支付金额"));
        return dataCenterRealTimeModels;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    static class PlatformViewHolder extends RecyclerView.ViewHolder {

        private TextView tvVisitorsNumberLabel;
        private View leftLine, bottomLine;
        private ImageView ivTips;
        private TextView tvTodayAmount, tvYesterdayAmount;

        PlatformViewHolder(View itemView) {
            super(itemView);
            tvVisitorsNumberLabel = itemView.findViewById(R.id.tv_visitors_number_label);
            leftLine = itemView.findViewById(R.id.left_line);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            ivTips = itemView.findViewById(R.id.iv_tips);
            tvTodayAmount = itemView.findViewById(R.id.tv_today_amount);
            tvYesterdayAmount = itemView.findViewById(R.id.tv_yesterday_amount);
        }
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnItemClickListener {
        /**
         * Receives the tips string of the tapped cell, which for the seeded cells is a
         * DataCenterTipsEvent constant.
         */
        void onItemClick(String id);
    }
}
