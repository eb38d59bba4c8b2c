/*
 * A Glide transformation that paints the source bitmap through a shader into a round rectangle on
 * a pooled bitmap of the source's own size. Radius and margin form its identity for equality,
 * hashing and the disk cache key.
 */
package cn.sylarel.lib.base.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.MessageDigest;

/**
 * Rounds an image's corners by radius pixels, inset by margin pixels.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class GlideRoundCornerTransformation extends BitmapTransformation {
    private final int mRadius;
    private final int mMargin;

    public GlideRoundCornerTransformation(int radius, int margin) {
        mRadius = radius;
        mMargin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // outWidth and outHeight are not used: the result keeps the source size and only the round
        // rectangle is painted. For example, a 200x100 source with margin 10 draws from (10,10) to
        // (190,90).
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Instances with the same radius and margin are equal, so their results can share cache
        // entries.
        return o instanceof GlideRoundCornerTransformation && ((GlideRoundCornerTransformation) o).mRadius == mRadius
                && ((GlideRoundCornerTransformation) o).mMargin == mMargin;
    }

    @Override
    public int hashCode() {
        return GlideRoundCornerTransformation.class.hashCode() * 31 + mRadius * 17 + mMargin;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Radius 20 and margin 10 give the key text "GlideRoundCornerTransformation20,10".
        messageDigest.update(("GlideRoundCornerTransformation" + mRadius + "," + mMargin).getBytes());
    }
}
