/*
 * Reports a one-time show event once this view has stayed attached to a window for about a second.
 * Attaching schedules a delayed check, and detaching clears the flag that the check reads. The
 * callback is dropped after it fires.
 */
package com.torvalia.ptgapi.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgapi")
public class TrackingView extends View {
    /**
     * Read by the delayed check to tell whether the view is still attached when the second has
     * passed.
     */
    private boolean hasAttachedWindow = false;
    private ShowCallback callback;

    @ModuleAnnotation("ptgapi")
    public interface ShowCallback {
        void onShowSuccess();
    }

    public TrackingView(@NonNull Context context) {
        super(context);
    }

    public TrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set this before attaching, because the check is only scheduled if a callback is already
     * present.
     */
    public void setShowCallback(ShowCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hasAttachedWindow = true;
        if (callback != null) {
            // Report the show once, only if the view is still attached a second later
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null && hasAttachedWindow) {
                        callback.onShowSuccess();
                        // Clearing the callback makes checks from later re-attachments skip it.
                        callback = null;
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this reset, a view removed within the second would still report a show.
        hasAttachedWindow = false;
    }
}
