package cn.sylarel.merchants.app.yiqipai.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Snapshots of views, e.g. the poster to share.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class BitmapUtils {

    /**
     * The view as drawn now, or null while it has no size.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
