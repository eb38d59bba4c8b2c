/*
 * Completion callback for touch focus. Whether or not focusing succeeded, it writes back the focus
 * mode that focusAtTouch saved before switching to macro, so the camera returns to its previous
 * mode.
 */
package com.zalrerex.livepublish.focus;

import android.hardware.Camera;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class FocusRestoreCallback implements Camera.AutoFocusCallback {
    private String focusMode;

    FocusRestoreCallback(String mode) {
        this.focusMode = mode;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(focusMode);
        camera.setParameters(params);
    }
}
