/*
 * Marker type with no fields; receivers identify the event by its class alone.
 */
package cn.sylarel.merchants.app.yiqipai.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiFinishAcitivityEvent {
}
