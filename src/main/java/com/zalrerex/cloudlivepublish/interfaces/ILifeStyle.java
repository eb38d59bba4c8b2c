/*
 * Lifecycle hooks: resume, pause, destroy, plus a pause overload taking a back-enable flag.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface ILifeStyle {

    public void onResume();

    public void onPause();

    public void onDestroy();

    public void onPause(boolean isBackEnable);
}
