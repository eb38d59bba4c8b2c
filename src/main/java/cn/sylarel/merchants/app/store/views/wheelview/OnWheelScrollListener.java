package cn.sylarel.merchants.app.store.views.wheelview;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * WheelScrollListener
 * Wheel scrolled listener interface.
 */
@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
