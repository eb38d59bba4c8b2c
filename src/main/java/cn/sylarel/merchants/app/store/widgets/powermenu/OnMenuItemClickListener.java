/*
 * Callback that reports a tapped entry: its position and the entry itself, typed by T.
 */
package cn.sylarel.merchants.app.store.widgets.powermenu;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface OnMenuItemClickListener<T> {
    /**
     * 条目点击回调
     *
     * @param position
     * @param item
     */
    void onItemClick(int position, T item);
}
