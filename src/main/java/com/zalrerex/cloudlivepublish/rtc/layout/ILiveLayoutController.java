/*
 * Declares no methods; the interface carries only its module annotation.
 */
package com.zalrerex.cloudlivepublish.rtc.layout;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface ILiveLayoutController {


}
