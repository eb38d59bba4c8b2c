/*
 * Marker event with no fields, so only its type carries meaning.
 */
package cn.sylarel.merchants.lib.share.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("53b53288415900981a352ce85fd43a0f-classes")
public class ShowLocalPosterDialogEvent {
}
