/*
 * Single-method listener that receives the live duration as an int.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 直播时长回调
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OnLiveDurationListener {

    void onTime(int duration);
}
