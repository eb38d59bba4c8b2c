/*
 * Marker type with no members, used as the element type that PtgConfigs stores and searches.
 */
package com.torvalia.adsdk.lib.config;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgcore")
public interface PtgConfig {

}
