/*
 * Holder pairing a name string with an AdInfo for filter use.
 */
package com.torvalia.adsdk.lib.security;

import com.torvalia.adsdk.lib.model.AdInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgcore")
public class AdFilterBundle {

    public String name;

    public AdInfo adInfo;
}
