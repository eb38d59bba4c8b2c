/*
 * Touch handler that FocusController installs on the preview in macro mode; it forwards touches to
 * focusAtTouch using the controller's current camera.
 */
package com.zalrerex.livepublish.focus;

import android.view.MotionEvent;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class TouchFocusListener implements View.OnTouchListener {

    private FocusController controller;

    TouchFocusListener(FocusController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only single-finger touches focus; multi-touch events are ignored.
        if (event.getPointerCount() == 1) {
            try {
                FocusController.focusAtTouch(event, controller.camera);
            } catch (Exception e) {
                // Camera errors during touch focus are printed and swallowed, so a failed focus
                // never breaks touch handling.
                e.printStackTrace();
            }
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
