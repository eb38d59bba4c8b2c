/*
 * Image view that always crops its image to fill the view and darkens it while pressed.
 * onTouchEvent tints the current drawable gray on press and removes the tint on release or cancel.
 * It then hands the event to ImageView for normal click handling. Detaching the view from the
 * window drops the image.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TouchedImageView extends ImageView {

    public TouchedImageView(Context context) {
        this(context, null);
    }

    public TouchedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable pressed = getDrawable();
                if (null != pressed) {
                    // MULTIPLY with gray darkens each color channel, which gives press feedback
                    // without a second image. The redraw is posted for the next frame.
                    pressed.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Drawable cleared = getDrawable();
                if (null != cleared) {
                    cleared.clearColorFilter();
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                break;
        }
        // The event is never consumed here, so click and long-press listeners still work.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the image when the view leaves the window. If the view is attached again, the
        // image has to be set again.
        setImageBitmap(null);
    }
}
