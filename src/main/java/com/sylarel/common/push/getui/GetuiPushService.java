/*
 * Extends the push SDK's PushService without adding or overriding any members.
 */
package com.sylarel.common.push.getui;

import com.igexin.sdk.PushService;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class GetuiPushService extends PushService {
}
