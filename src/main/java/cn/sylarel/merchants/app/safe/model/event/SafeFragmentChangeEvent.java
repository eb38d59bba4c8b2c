/*
 * Has no fields, so only its type can tell listeners apart.
 */
package cn.sylarel.merchants.app.safe.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class SafeFragmentChangeEvent {
}
