/*
 * Callback contract that reports a click on an item by its position alone.
 */
package cn.sylarel.merchants.app.purchaser.widget.transformerslayout.listener;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface OnTransformersItemClickListener {
    void onItemClick(int position);
}
