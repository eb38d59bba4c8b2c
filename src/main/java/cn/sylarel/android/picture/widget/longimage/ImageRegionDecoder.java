package cn.sylarel.android.picture.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Interface for region decoding classes, allowing a custom region decoder to be used.
 */
@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder.
     *
     * @param context Application context.
     * @param uri     URI of the source image.
     * @return the dimensions of the image.
     * @throws Exception if initialisation fails.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size.
     *
     * @param sRect This rect represents the bounds of the tile to decode.
     * @param sampleSize The sample size for decoding.
     * @return The decoded bitmap.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Indicates whether initialisation completed.
     *
     * @return true if initialisation is complete.
     */
    boolean isReady();

    /**
     * Releases the decoder's resources.
     */
    void recycle();
}
