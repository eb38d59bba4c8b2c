/*
 * Exposes a single getter returning a configuration signature string.
 */
package com.torvalia.adsdk.lib.interf;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgcore")
public interface ConfigSignature {

    String getConfigSignature();
}
