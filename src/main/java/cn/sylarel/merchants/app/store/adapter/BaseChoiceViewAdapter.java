/*
 * Base RecyclerView adapter that adds single- or multi-choice selection on top of BaseViewAdapter.
 * Every row's ViewHolder makes its root view clickable and sends clicks back to onItemHolderClick.
 * That method updates selectedIndexs, redraws all rows, and then tells the optional listener.
 * Subclasses read selectedIndexs while binding to draw the selected state.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public abstract class BaseChoiceViewAdapter<T> extends BaseViewAdapter<T, BaseChoiceViewAdapter.ViewHolder> {

    protected Context context;

    /**
     * Fixed in the constructor: false keeps at most one selected position, true lets positions
     * build up.
     */
    protected boolean multiChoice;

    /**
     * Holds adapter positions, not items, so selected positions are not adjusted if rows are later
     * inserted or removed.
     */
    protected List<Integer> selectedIndexs = new ArrayList<>();

    protected OnItemClickListener onItemClickLitener;

    /**
     * When true (the default), tapping an already selected row deselects it; when false, the tap
     * re-adds it instead.
     */
    protected boolean cancleSelect = true;

    public BaseChoiceViewAdapter(@NonNull Context context, @LayoutRes int layout, List<T> data, boolean multiChoice) {
        super(layout, data);
        this.context = context;
        this.multiChoice = multiChoice;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view, this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public List<Integer> getSelectedIndexs() {
        return selectedIndexs;
    }

    public void clearSelectedIndexs() {
        selectedIndexs.clear();
        notifyDataSetChanged();
    }

    public void setCancleSelect(boolean cancleSelect) {
        this.cancleSelect = cancleSelect;
    }

    public void onItemHolderClick(ViewHolder holder) {

        int adapterPosition = holder.getAdapterPosition();
        // Toggle rule example in single-choice mode with [2] selected: tapping 2 gives [], and
        // tapping 5 clears the list and then adds 5, giving [5].
        if (cancleSelect && selectedIndexs.contains(adapterPosition)) {
            // The cast to Integer makes this remove(Object), which removes the value; remove(int)
            // would instead remove by list index.
            selectedIndexs.remove((Integer) adapterPosition);
        } else {
            if (!multiChoice) {
                selectedIndexs.clear();
            }
            selectedIndexs.add(adapterPosition);
        }
        // Every row is redrawn because, in single-choice mode, the row that was previously
        // selected also has to be cleared.
        notifyDataSetChanged();

        if (onItemClickLitener != null) {
            // The listener is called after the selection has changed, so it sees the new
            // selectedIndexs.
            onItemClickLitener.onItemClick(this, holder.itemView, adapterPosition);
        }
    }

    /**
     * Selects a position from code: it never deselects, ignores cancleSelect and does not call the
     * click listener.
     */
    public void setSelectIndex(int adapterPosition) {
        if (!multiChoice) {
            selectedIndexs.clear();
        }
        selectedIndexs.add(adapterPosition);
        notifyDataSetChanged();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        void onItemClick(BaseChoiceViewAdapter adapter, View view, int position);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final SparseArray<View> sparseArray;
        private final View rootView;
        private BaseChoiceViewAdapter adapter;

        public ViewHolder(View itemView, BaseChoiceViewAdapter adapter) {
            super(itemView);
            this.sparseArray = new SparseArray<View>();
            this.rootView = itemView;
            this.adapter = adapter;
            this.rootView.setOnClickListener(this);
        }

        /**
         * Looks up each id with findViewById once and then caches it in sparseArray. The cast to T
         * is unchecked, so the caller must ask for the right view type.
         */
        public <T extends View> T getView(int viewId) {
            View view = sparseArray.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                sparseArray.put(viewId, view);
            }

            return (T) view;
        }

        public View getConvertView() {
            return rootView;
        }

        @Override
        public void onClick(View v) {
            adapter.onItemHolderClick(this);
        }
    }
}
