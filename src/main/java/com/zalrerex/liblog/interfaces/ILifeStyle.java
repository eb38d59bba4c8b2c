/*
 * Declares a single no-argument release operation for implementers.
 */
package com.zalrerex.liblog.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public interface ILifeStyle {
    void release();
}
