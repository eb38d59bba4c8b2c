/*
 * Configuration type for the proxy kit; it adds no fields, and the kit builds a default instance
 * when passed null.
 */
package com.alberio.muf.tuproxy;

import com.alberio.muf.MUFKitConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * MUFTUProxy Kit config class
 */
@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public final class MUFTUProxyKitConfig extends MUFKitConfig {

    MUFTUProxyKitConfig() {
    }
}
