/*
 * Glide bitmap transformation that paints the incoming bitmap over an opaque red rectangle of the
 * same size, so any transparent pixels in the source show red in the result. The outWidth and
 * outHeight that Glide requests are ignored, and the output always has the source's dimensions.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.MessageDigest;

@ModuleAnnotation("lib.base")
public class GlideLayerTransformation extends BitmapTransformation {

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // Reuses a pooled ARGB_8888 bitmap of the source size when the pool has one, and allocates
        // a fresh one otherwise.
        Bitmap canvasBitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (canvasBitmap == null) {
            canvasBitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(canvasBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FF0000"));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0,0, toTransform.getWidth(), toTransform.getHeight());
        // The background is filled before the source is drawn, so the source lies on top of it.
        canvas.drawRect(rectF, paint);
        canvas.drawBitmap(toTransform, 0, 0, null);
        return canvasBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
