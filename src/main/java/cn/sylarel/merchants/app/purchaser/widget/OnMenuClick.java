/*
 * Callback for a chosen popup menu entry, given its position and an id.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.purchaser")
public interface OnMenuClick {
    void onPopupMenuClick(int position, int id);
}
