/*
 * Tracks a checked flag for each item of a multi-select list in checkMap, keyed by whatever
 * getCheckMapKey returns, alongside the list kept by the parent adapter. replaceAll, addAll, add
 * and clear each update the map first and then delegate to super, so new items always start
 * unchecked. setCheckState and setAllCheckStates write only the map, and isChecked reads it back.
 * Items whose keys are equal share one flag.
 */
package cn.sylarel.lib.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

/**
 * 多选的适配器
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class QuickRecyclerMultiSelectAdapter<T> extends QuickRecyclerAdapter<T> {
    /**
     * Holds one flag per key rather than per position, so the flags stay with their items when the
     * list order changes.
     */
    protected final Map<Object, Boolean> checkMap = new ArrayMap<>();

    public QuickRecyclerMultiSelectAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public QuickRecyclerMultiSelectAdapter(Context context, List<T> data, int... layoutResIds) {
        super(context, data, layoutResIds);
    }

    public QuickRecyclerMultiSelectAdapter(Context context, int... layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void replaceAll(final List<T> datas) {
        // Clearing first drops the keys of items that are no longer in the list.
        checkMap.clear();
        for (T item : datas) {
            // An item whose key is already present is reset to unchecked.
            checkMap.put(getCheckMapKey(item), false);
        }
        super.replaceAll(datas);
    }

    @Override
    public void addAll(List<T> elements) {
        for (T item : elements) {
            checkMap.put(getCheckMapKey(item), false);
        }
        super.addAll(elements);
    }

    @Override
    public void add(@NonNull T item) {
        checkMap.put(getCheckMapKey(item), false);
        super.add(item);
    }

    @Override
    public void clear() {
        checkMap.clear();
        super.clear();
    }

    public boolean isChecked(@NonNull T item) {
        boolean isChecked = false;
        try {
            // A key not in the map reads as unchecked, and any exception is printed and also gives
            // false.
            if (checkMap.containsKey(getCheckMapKey(item))) {
                isChecked = checkMap.get(getCheckMapKey(item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isChecked;
    }

    public void setCheckState(@NonNull T item, boolean isChecked) {
        checkMap.put(getCheckMapKey(item), isChecked);
    }

    /**
     * Items not in the adapter still get map entries.
     */
    public void setAllCheckStates(List<T> items, boolean isChecked) {
        for (T item : items) {
            checkMap.put(getCheckMapKey(item), isChecked);
        }
    }

    /**
     * Must give equal keys for items meant to share a flag, and the key must not change while the
     * item is listed.
     */
    protected abstract Object getCheckMapKey(@NonNull T item);
}
