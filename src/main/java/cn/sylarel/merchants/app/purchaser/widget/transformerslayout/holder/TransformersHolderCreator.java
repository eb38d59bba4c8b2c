/*
 * Factory contract that supplies a layout resource id and builds a typed Holder around a given
 * item view.
 */
package cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder;

import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface TransformersHolderCreator<T> {
    Holder<T> createHolder(View itemView);
    int getLayoutId(); //绑定layout
}
