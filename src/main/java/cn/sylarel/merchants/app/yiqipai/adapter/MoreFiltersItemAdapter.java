/*
 * Shows one group of filter options as tappable labels in a RecyclerView, taking the list of
 * ItemData and the group's index from its creator. Each bind sets the label text and picks filled
 * or outlined styling from the item's isSelect flag, then wires a tap that reports the group index
 * and the tapped row index through FiltersLister.backIndex. The adapter never changes isSelect or
 * its list itself, so a tap only looks different after the owner updates the items and the rows
 * are bound again.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.views.DropdownColumnView;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.YqpFiltersDao;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class MoreFiltersItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<YqpFiltersDao.ItemData> hotListInfo = new ArrayList<>();
    private DropdownColumnView.FiltersLister filtersLister;
    /**
     * Index of this option group in the outer filter list; it is sent back with every tap so one
     * listener can tell the groups apart.
     */
    private int parentPosition;

    public MoreFiltersItemAdapter(Context context,  List<YqpFiltersDao.ItemData> hotListInfo,int parentPosition, DropdownColumnView.FiltersLister filtersLister){
        this.context = context;
        this.parentPosition = parentPosition;
        // The given list is kept by reference rather than copied, so getItemCount and each bind
        // read whatever the owner later puts in it.
        this.hotListInfo = hotListInfo;
        this.filtersLister = filtersLister;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_more_filters_subordinate,  parent, false);
        return new RlViewHolde(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final YqpFiltersDao.ItemData homeRecordBean = hotListInfo.get(position);
        TextView tv_item_name = viewHolder.itemView.findViewById(R.id.tv_item_name);
        tv_item_name.setText(homeRecordBean.name);
        if(homeRecordBean.isSelect){
            tv_item_name.setBackground(context.getResources().getDrawable(R.drawable.shape_choice_red));
            tv_item_name.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            tv_item_name.setBackground(context.getResources().getDrawable(R.drawable.shape_choice_transparent_box));
            tv_item_name.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
        tv_item_name.setOnClickListener(v -> {
            if(filtersLister !=null){
                filtersLister.backIndex(parentPosition, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return hotListInfo.size();
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public class RlViewHolde extends RecyclerView.ViewHolder {
        public RlViewHolde(View view) {
            super(view);
        }
    }
}
