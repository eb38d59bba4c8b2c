/*
 * Supplies one virtual-layout section of service icons. The host sets ServiceIconsDTO data, and
 * each bind hands the whole icon list to a HomePageServiceViewHolder built over the inflated
 * container. The row count comes from the count given to the constructor, not from the data size,
 * so setData and clearData only change what the next bind shows.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionIndexConfigResponse;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class ServiceAdapterLinear extends SubAdapter {

    Context mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private HomePageServiceViewHolder homePage;
    ArrayList<Integer> list = new ArrayList<Integer>() {
        {
            add(R.drawable.icon_yiqipai_all_goods);
            add(R.drawable.icon_yiqipai_zhuanzu);
            add(R.drawable.icon_yiqipai_zhaozu);
            add(R.drawable.icon_yiqipai_entrust);
            add(R.drawable.icon_about_auction);
        }
    };
    List<String> link = new ArrayList<>();
    List<AuctionIndexConfigResponse.ServiceIconsDTO> serviceIconsList = new ArrayList<>();

    public ServiceAdapterLinear(Context context, LayoutHelper layoutHelper, int count,
                                @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, count, layoutParams);
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mLayoutParams = layoutParams;
    }

    public ServiceAdapterLinear(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        View view = holder.itemView.findViewById(R.id.home_page_service_all);
        // A new HomePageServiceViewHolder wraps the container on every bind, and the field keeps
        // only the latest one.
        homePage = new HomePageServiceViewHolder(view);
        homePage.setHomePageService(mContext, serviceIconsList);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_apapter_linear, parent, false);
        return new MainViewHolder(view);
    }

    public void setData(List<AuctionIndexConfigResponse.ServiceIconsDTO> serviceIconsDTOList) {
        // Appends rather than replaces: calling setData twice with the same three icons leaves
        // six, so call clearData first to replace. A null argument makes addAll throw
        // NullPointerException.
        serviceIconsList.addAll(serviceIconsDTOList);
        notifyDataSetChanged();
    }


    public void clearData() {
        // Empties the list but keeps the row count, so the section still binds and passes an empty
        // list to the view holder.
        serviceIconsList.clear();
        notifyDataSetChanged();
    }
}
