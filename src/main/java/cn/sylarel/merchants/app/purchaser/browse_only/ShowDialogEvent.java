/*
 * Marker event without fields, posted on taps from the adapter.
 */
package cn.sylarel.merchants.app.purchaser.browse_only;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShowDialogEvent {
}
