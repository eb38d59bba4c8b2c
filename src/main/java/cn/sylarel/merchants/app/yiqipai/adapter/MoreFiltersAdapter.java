/*
 * Backs a list of filter groups for a dropdown. Each row shows the group's title above a 4-column
 * grid of that group's options. getView reuses row views through a ViewHolder kept in the view's
 * tag. On every call it rebuilds the grid's layout manager and MoreFiltersItemAdapter, and passes
 * the row position and the shared FiltersLister on to the inner adapter.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylarel.lib.base.views.DropdownColumnView;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.YqpFiltersDao;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class MoreFiltersAdapter extends BaseAdapter {
    private List<YqpFiltersDao> listData;
    private LayoutInflater layoutInflater = null;
    private DropdownColumnView.FiltersLister filtersLister;
    private Context mContext;

    public MoreFiltersAdapter(Context context, List<YqpFiltersDao> listData, DropdownColumnView.FiltersLister filtersLister) {

        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.filtersLister = filtersLister;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the ID, so IDs are stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied against the list.
            convertView = layoutInflater.inflate(R.layout.item_more_filters, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_title);
            holder.rlList = (RecyclerView) convertView.findViewById(R.id.rl_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YqpFiltersDao yqpFiltersDao = listData.get(position);
        holder.name.setText(yqpFiltersDao.name);

        RecyclerView recyclerView = holder.rlList;
        // A new layout manager and inner adapter are created on every bind, so a reused row always
        // shows the options of its current group, four per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Turning off nested scrolling stops the inner grid from taking part in nested scrolling
        // inside the outer scrolling list.
        recyclerView.setNestedScrollingEnabled(false);
        // The group's row position is handed to the inner adapter together with the listener.
        recyclerView.setAdapter(new MoreFiltersItemAdapter(mContext, yqpFiltersDao.itemData, position, filtersLister));

        return convertView;
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    private static class ViewHolder {
        private TextView name;
        private RecyclerView rlList;
    }
}
