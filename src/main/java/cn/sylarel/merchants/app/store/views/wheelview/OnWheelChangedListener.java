/*
 * Callback a WheelView invokes with its old and new values when its value changes.
 */
package cn.sylarel.merchants.app.store.views.wheelview;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * WheelChangedListener
 * Wheel changed listener interface.
 */
@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
