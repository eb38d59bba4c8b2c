/*
 * Computes the angle and the spacing between the first two touch pointers of a MotionEvent, as a
 * two-finger rotate or pinch gesture needs. Each event overload returns 0 when the event is null
 * or has fewer than two pointers. Otherwise it passes pointers 0 and 1 to the matching coordinate
 * overload.
 */
package cn.sylarel.ai.component.sticker;

import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class StickerUtil {

    static float calculateRotation(@Nullable MotionEvent event){
        if(event != null && event.getPointerCount() >= 2){
            return calculateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0;
    }

    /**
     * Returns degrees in -180..180 for the vector from the second point to the first. For (1,1)
     * and (0,0), atan2(1,1) gives 45; swapping the points gives -135.
     */
    static float calculateRotation(float x1, float y1, float x2, float y2){
        double x = x1 - x2;
        double y = y1 - y2;
        return (float)Math.toDegrees(Math.atan2(y, x));
    }

    static float calculateDistance(@Nullable MotionEvent event){
        if(event != null && event.getPointerCount() >= 2){
            return calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0;
    }

    /**
     * Euclidean distance, so (3,4) to (0,0) gives 5.
     */
    static float calculateDistance(float x1, float y1, float x2, float y2){
        double x = x1 - x2;
        double y = y1 - y2;
        return (float)Math.sqrt(x * x + y * y);
    }

}
