/*
 * A Glide transformation that crops each bitmap to a circle sized to the target through
 * TransformationUtils.circleCrop. It keeps no state, so the context given to the constructor is
 * not used.
 */
package cn.sylarel.lib.base.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.MessageDigest;

/**
 * Crops an image to a circle.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class GlideCircleTransform extends BitmapTransformation {
    private static final byte[] ID = "cn.sylarel.lib.base.utils.bitmap.GlideCircleTransform".getBytes();

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * Every instance equals every other and shares one hash code, so Glide's memory cache treats
     * them as one transformation.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return GlideCircleTransform.class.hashCode();
    }

    /**
     * The fixed class-name bytes make the disk cache key the same for all instances.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
