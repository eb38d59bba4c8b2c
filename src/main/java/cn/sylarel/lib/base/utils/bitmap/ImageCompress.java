/*
 * Decodes an image file at a reduced size, re-encodes it as JPEG and hands the bytes back as
 * Base64 text, a cache file or an Rx Observable of that file. Each getInstance call makes a new
 * builder. load must be called before any of the as methods, since they all read the loaded file's
 * path. Gear 1 or lower keeps full size at quality 85; any other gear bounds the longer side to
 * 1280 at quality 60.
 */
package cn.sylarel.lib.base.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Image compression before upload. Gear 1 keeps the size and lowers the quality; higher gears
 * also bound the longer side (gear 3: 1280 pixels). Load, pick a gear, then take the result as a
 * file, bitmap or Base64 text.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ImageCompress {
    private final Context mContext;
    private File mFile;
    private int mGear = 3;

    private ImageCompress(Context context) {
        // The application context outlives any activity, so this object keeps no screen alive.
        mContext = context.getApplicationContext();
    }

    public static ImageCompress getInstance(Context context) {
        return new ImageCompress(context);
    }

    public ImageCompress load(File file) {
        mFile = file;
        return this;
    }

    public ImageCompress putGear(int gear) {
        mGear = gear;
        return this;
    }

    /**
     * Width and height of the picture at the path.
     */
    public int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public Bitmap asBitmap() {
        // Example at 1280: a 4000x3000 photo decodes at sample 2 as 2000x1500, then scales by 0.64
        // to 1280x960.
        int max = mGear <= 1 ? Integer.MAX_VALUE / 4 : 1280;
        Bitmap bitmap = BitmapUtils.decodeSampled(mFile.getPath(), max, max);
        if (bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > max) {
            float scale = (float) max / Math.max(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    private byte[] asBytes() {
        Bitmap bitmap = asBitmap();
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + mFile);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, mGear <= 1 ? 85 : 60, out);
        return out.toByteArray();
    }

    public String asBase64() {
        return Base64.encodeToString(asBytes(), Base64.NO_WRAP);
    }

    public File asFile() throws IOException {
        // System.nanoTime gives each output its own name in the cache directory.
        File out = new File(mContext.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(asBytes());
        }
        return out;
    }

    public Observable<File> asObservable() {
        // fromCallable defers the decode and write until subscription, and runs them on the
        // subscribing thread unless a scheduler is applied.
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return asFile();
            }
        });
    }
}
