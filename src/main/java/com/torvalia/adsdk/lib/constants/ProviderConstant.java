/*
 * Package-private names for three providers, visible only to classes in this constants package.
 */
package com.torvalia.adsdk.lib.constants;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgcore")
public class ProviderConstant {
    final static String PtgApiProviderName = "ptgapi";

    final static String GDTProviderName = "gdt";

    final static String TTProviderName = "tt";
}
