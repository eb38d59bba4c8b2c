/*
 * Callback that a popup menu calls with the clicked item's id and a position.
 */
package cn.sylarel.merchants.app.purchaser.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface OnMenuClick {
    void onPopupMenuClick(int id, int pos);
}
