/*
 * Orders sizes by pixel area, smallest first.
 */
package cn.sylarel.merchants.app.store.uitls;

import android.util.Size;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Comparator;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public
class CompareSizesByArea implements Comparator<Size> {
    @Override
    public int compare(Size lhs, Size rhs) {
        // The widths are widened to long before multiplying, so large sizes do not overflow int.
        // signum then turns the long difference into -1, 0 or 1.
        return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                (long) rhs.getWidth() * rhs.getHeight());
    }
}
