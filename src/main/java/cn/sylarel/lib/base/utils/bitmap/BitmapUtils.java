/*
 * Helpers that write bitmaps to files or the gallery, encode them as Base64 text, and decode or
 * shrink them to fit the screen or a byte budget. Both file writers go through save, which creates
 * missing parent folders and compresses straight into the file. decodeSampled reads only the
 * bounds first and is also used by ImageCompress in this package.
 */
package cn.sylarel.lib.base.utils.bitmap;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BitmapUtils {
    private BitmapUtils() {
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        return save(bitmap, file, Bitmap.CompressFormat.JPEG, 100);
    }

    public static boolean savePNG(Bitmap bitmap, File file) {
        return save(bitmap, file, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Returns false for a null bitmap or file and on any IOException. A folder that mkdirs could
     * not create shows up as that exception.
     */
    private static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes the stream even when compress fails.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts the picture into the device's gallery.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each saved picture its own display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // The insert returns the new gallery entry's Uri, or null when the provider refuses
            // it.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return bitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG);
    }

    public static String bitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        // NO_WRAP keeps the whole encoding on one line with no newline characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String getBase64ByPath(String path, Bitmap.CompressFormat format) {
        return bitmapToBase64(getBitmapFromPath(path), format);
    }

    public static Bitmap getBitmapFromPath(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * The picture decoded at a sample size that fits the screen.
     */
    public static Bitmap getZipBitmapFromPath(Activity activity, String path) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return decodeSampled(path, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Reads only the size on the first pass, then decodes with the largest power-of-two sample
     * size that keeps both sides at or above the bounds. For example, 4000x3000 with bounds
     * 1080x1920: 4000/2=2000 reaches 1080, so sample becomes 2. Then 4000/4=1000 and 3000/4=750
     * are both below, so the decode comes out about 2000x1500.
     */
    static Bitmap decodeSampled(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * JPEG bytes of the picture at most maxKb kilobytes, lowering the quality and then the size.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxKb) {
        // Quality steps through 90, 70, 50 and 30; once it is 30, each further pass halves both
        // sides instead. The loop ends when the bytes fit or the width is 16 pixels or less, so a
        // tiny maxKb returns a small image that is still over budget rather than looping forever.
        Bitmap current = bitmap;
        int quality = 90;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxKb * 1024 || current.getWidth() <= 16) {
                return out.toByteArray();
            }
            if (quality > 30) {
                quality -= 20;
            } else {
                current = Bitmap.createScaledBitmap(current, current.getWidth() / 2, Math.max(1, current.getHeight() / 2), true);
            }
        }
    }

    /**
     * The picture scaled down to the screen width when it is wider.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (bitmap == null || bitmap.getWidth() <= width) {
            return bitmap;
        }
        // The long product keeps height times screen width from overflowing int. A 2160x3840
        // bitmap on a 1080-pixel-wide screen becomes 1080x1920.
        int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, height), true);
    }
}
