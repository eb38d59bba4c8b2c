/*
 * Implements ConfigSignature for the ad-gdt module and always returns null as the config
 * signature.
 */
package com.torvalia.gdt.utils;

import com.torvalia.adsdk.lib.interf.ConfigSignature;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ad-gdt")
public class GdtCacheSignature implements ConfigSignature {
    @Override
    public String getConfigSignature() {
        return null;
    }
}
