/*
 * Lists a shop's visit footprints from ShopOverviewInfoResponse. The adapter starts empty, and
 * notifyData copies in fetched entries. Each bound row shows the visit time, what was viewed and
 * the channel, and opens the entry's productUrl through Routers when tapped. What was viewed is
 * the product name when there is one, otherwise a label from getVisitPage; the channel label comes
 * from getChannel. The Context passed to the constructor is kept for those Routers calls.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ShopOverviewInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterVisitorDynamicsAdapter extends RecyclerView.Adapter<DataCenterVisitorDynamicsAdapter.PlatformViewHolder> {
    /**
     * Owned list that notifyData refills in place; it starts empty, so no rows show until the
     * first notifyData.
     */
    private List<ShopOverviewInfoResponse.ShopVisitFootprintListDTO> dataCenterRealTimeModels;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public DataCenterVisitorDynamicsAdapter(Context context) {
        mContext = context;
        dataCenterRealTimeModels = generatePlatforms();
    }

    @NonNull
    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlatformViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_data_center_visitor_dynamics_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlatformViewHolder holder, final int position) {
        final ShopOverviewInfoResponse.ShopVisitFootprintListDTO dataCenterRealTimeModel = dataCenterRealTimeModels.get(position);

        // Concatenating with "" turns the field into text; a null reference prints as "null".
        holder.tvTime.setText("" + dataCenterRealTimeModel.visitTime);

        // An empty or null prodName falls back to the page label; for example, visitPage 200 shows
        // the shop detail page label.
        if (TextUtils.isEmpty(dataCenterRealTimeModel.prodName)) {
            holder.tvCategoryName.setText("" + getVisitPage(dataCenterRealTimeModel.visitPage));
        } else {
            holder.tvCategoryName.setText("" + dataCenterRealTimeModel.prodName);
        }
        holder.tvVisitSource.setText("" + getChannel(dataCenterRealTimeModel.channel));

        // Each bind installs a new listener that captures this row's entry, so a recycled row
        // opens its current entry's URL.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(dataCenterRealTimeModel.productUrl, mContext);
            }
        });

        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataCenterRealTimeModels == null ? 0 : dataCenterRealTimeModels.size();
    }

    private List<ShopOverviewInfoResponse.ShopVisitFootprintListDTO> generatePlatforms() {
        List<ShopOverviewInfoResponse.ShopVisitFootprintListDTO> dataCenterRealTimeModels = new ArrayList<>();
        return dataCenterRealTimeModels;
    }

    /**
     * Clears the list, copies the given entries in and redraws everything; the caller's list
     * object itself is not kept.
     */
    public void notifyData(List<ShopOverviewInfoResponse.ShopVisitFootprintListDTO> list) {
        dataCenterRealTimeModels.clear();
        dataCenterRealTimeModels.addAll(list);
        notifyDataSetChanged();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    static class PlatformViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvCategoryName;
        private TextView tvVisitSource;

        PlatformViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCategoryName = itemView.findViewById(R.id.tv_category_name);
            tvVisitSource = itemView.findViewById(R.id.tv_visit_source);
        }
    }

    /**
     * Maps visit-page codes to labels: 0 unknown, 100 product detail, 200 shop detail, 201 shop
     * product category, 202 product list under a shop category, 203 shop info, 204 shop business
     * card. Any other code returns an empty string, leaving the label blank.
     */
    private String getVisitPage(int source) {
        String sourceStr = "";
        switch (source) {
            case 0:
                sourceStr = "未知";
                break;
            case 100:
                sourceStr = "产品详情页";
                break;
            case 201:
                sourceStr = "商铺类产品分类页";
                break;
            case 200:
                sourceStr = "商铺详情页";
                break;
            case 202:
                sourceStr = "商铺类产品分类下产品列表页";
                break;
            case 203:
                sourceStr = "商铺信息页";
                break;
            case 204:
                sourceStr = "商铺名片页";
                break;
        }
        return sourceStr;
    }

    /**
     * Maps channel codes to labels: 0 unknown, 1 APP, 2 PC, 3 WeChat official account, 4 mobile
     * web. Any other code returns an empty string.
     */
    public String getChannel(int source) {
        String channelStr = "";
        switch (source) {
            case 0:
                channelStr = "未知";
                break;
            case 1:
                channelStr = "APP";
                break;
            case 2:
                channelStr = "PC";
                break;
            case 3:
                channelStr = "微信公众号";
                break;
            case 4:
                channelStr = "移动web";
                break;
        }
        return channelStr;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnItemClickListener {
        void onItemClick(ShopOverviewInfoResponse.ShopVisitFootprintListDTO id);
    }
}
