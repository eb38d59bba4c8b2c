/*
 * Lets long-running work poll whether its caller has asked to cancel.
 */
package com.zalrerex.cloudlivepublish.vod.events;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface CancelledHandler {
    boolean isCanceled();
}
