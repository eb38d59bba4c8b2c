/*
 * Completion callback for sensor-triggered focus runs. It re-enables the controller's
 * autoFocusAllowed flag so the next movement can focus again, and on success it cancels the
 * finished run through the controller's current camera.
 */
package com.zalrerex.livepublish.focus;

import android.hardware.Camera;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class FocusResetCallback implements Camera.AutoFocusCallback {
    private FocusController controller;
    FocusResetCallback(FocusController controller) {
        this.controller = controller;
    }

    //在重置自动聚焦模式中，回调完成后恢复标识自动聚焦
    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        controller.autoFocusAllowed = true;
        if (success) {
            controller.camera.cancelAutoFocus();
        }
    }
}
