/*
 * Glide bitmap transformation that puts the source on an opaque red backdrop of the same size and
 * ignores the requested output size, so any transparent pixels in the source come out red.
 * transform reuses a bitmap from Glide's BitmapPool when one is available. updateDiskCacheKey
 * writes nothing into the digest.
 */
package cn.sylarel.lib.base.widgets;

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

/**
 * @Description mask
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class GlideLayerTransformation extends BitmapTransformation {


    /**
     * Returns a bitmap the size of the source: opaque red with the source drawn over it.
     * outWidth/outHeight are not used.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        // Fallback allocation, with the same size and ARGB_8888 config as the pooled request.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FF0000"));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
        // The red fill must come first: drawBitmap with a null paint blends the source over it,
        // leaving red only where the source has transparency.
        canvas.drawRect(rectF, paint);
        canvas.drawBitmap(toTransform, 0, 0, null);
        return bitmap;
    }

    /**
     * The digest gets no bytes, so the cache key carries no data from this transformation.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }


}
