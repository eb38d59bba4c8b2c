/*
 * Base RecyclerView adapter that keeps its own copy of the data list and inflates one fixed layout
 * for every row. Subclasses only build the ViewHolder from the inflated view. The data methods
 * below notify the RecyclerView themselves after changing dataList.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public abstract class BaseViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> dataList = new ArrayList<>();
    protected int layoutId;

    public BaseViewAdapter(@LayoutRes int layout, List<T> data) {
        if (data != null) {
            // The elements are copied into the adapter's own list, so later add or remove calls on
            // the caller's list do not change the adapter; null means start empty.
            dataList.addAll(data);
        }
        layoutId = layout;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Calls the abstract one-argument overload, so subclasses only wrap the already inflated
        // view; viewType is ignored because there is only one layout.
        VH holder = onCreateViewHolder(itemView);
        return holder;
    }

    public abstract VH onCreateViewHolder(View itemView);


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces the whole list: null gives an empty list, and a full redraw is always triggered.
     */
    public void setDataList(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list; changing it directly does not notify the RecyclerView.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public void insert(T data) {
        dataList.add(data);
        // The item is always appended, so the new position is size - 1; with 3 items already
        // present, the new one is inserted at position 3.
        notifyItemInserted(dataList.size() - 1);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids do not follow an item when it moves.
        return position;
    }
}
