/*
 * Callback contract mirroring the two methods of RecyclerView.OnScrollListener, passing scroll
 * deltas and scroll-state changes together with the RecyclerView that produced them.
 */
package cn.sylarel.merchants.app.purchaser.widget.transformerslayout.listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface OnTransformersScrollListener {     // 滑动监听
    void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy);
    void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState);
}
