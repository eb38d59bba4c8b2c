/*
 * Callback that receives an identifier string, declared non-null.
 */
package com.torvalia.adsdk.lib.uniquecode;

import android.support.annotation.NonNull;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgcore")
public interface AppIdsUpdater {
    void OnIdsAvalid(@NonNull String id);
}
