/*
 * Starts the system camera or a content picker with startActivityForResult. When the activity
 * passes its result into handleActivityResult, the result becomes files under the cache
 * directory's EasyImage folder. The caller's type is kept in a static field that each open call
 * sets, and it is handed back with every callback along with the camera or gallery source. Camera
 * results arrive as a bitmap in the "data" extra and are saved as JPEG, while picker results are
 * byte-copied from their content URIs. Only one pending request is tracked, since a new open call
 * overwrites the stored type.
 */
package cn.sylarel.merchants.lib.takephoto;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Taking a photo or picking pictures (or videos) for the app: starts the system camera or gallery
 * and turns the result into files in the app's cache, handed to the caller's callbacks together
 * with where they came from and the caller's type.
 */
public class EasyImage {

    /** Where picked pictures come from. */
    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    /**
     * Both request codes are matched in handleActivityResult to choose the source, so the caller's
     * onActivityResult must pass them through unchanged.
     */
    static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x1b4c;
    static final int REQ_TAKE_PICTURE = 0x1b4d;
    private static final String KEY_TYPE = "cn.sylarel.merchants.lib.takephoto.type";
    /**
     * Holds the type of the latest open call, and handleActivityResult reads this rather than the
     * KEY_TYPE extra.
     */
    private static int sLastType;

    public static void openCamera(Activity activity, int type) {
        sLastType = type;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
    }

    public static void openGallery(Activity activity, int type) {
        open(activity, type, "image/*");
    }

    public static void openGalleryAndVideo(Activity activity, int type) {
        open(activity, type, "image/* video/*");
    }

    private static void open(Activity activity, int type, String mime) {
        sLastType = type;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mime.contains(" ") ? "*/*" : mime);
        if (mime.contains(" ")) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mime.split(" "));
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    /** Hands a camera or gallery result to the callbacks; other results are left alone. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY && requestCode != REQ_TAKE_PICTURE) {
            return;
        }
        ImageSource source = requestCode == REQ_TAKE_PICTURE ? ImageSource.CAMERA : ImageSource.GALLERY;
        int type = sLastType;
        // Any non-OK result, a user cancel included, reports onCanceled and creates no file.
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            List<File> files = source == ImageSource.CAMERA ? Collections.singletonList(savePhoto(activity, data))
                    : copyPicked(activity, data);
            callbacks.onImagesPicked(files, source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    private static File savePhoto(Activity activity, Intent data) throws IOException {
        // No EXTRA_OUTPUT is given, so the camera returns only its bitmap in the "data" extra,
        // which is written as JPEG at quality 90.
        Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        if (bitmap == null) {
            throw new IOException("the camera returned no picture");
        }
        File file = newFile(activity, "jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static List<File> copyPicked(Activity activity, Intent data) throws IOException {
        List<Uri> uris = new ArrayList<>();
        // A ClipData with several items takes precedence over the single data URI.
        if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty()) {
            throw new IOException("nothing was picked");
        }
        ContentResolver resolver = activity.getContentResolver();
        List<File> files = new ArrayList<>();
        for (Uri uri : uris) {
            String mime = resolver.getType(uri);
            // The extension comes from the resolver's MIME type: a type starting with "video"
            // gives mp4, and anything else, null included, gives jpg.
            File file = newFile(activity, mime != null && mime.startsWith("video") ? "mp4" : "jpg");
            // Copying stops at the first URI that fails; files already copied stay in the cache,
            // and the exception goes back to handleActivityResult.
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("cannot read " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            files.add(file);
        }
        return files;
    }

    private static File newFile(Activity activity, String extension) {
        // The result of mkdirs is ignored; if the folder cannot be made, opening the output stream
        // fails instead.
        File dir = new File(activity.getCacheDir(), "EasyImage");
        dir.mkdirs();
        // The name is millis, an underscore, a number from 0 to 9999, then the extension. At 1000
        // ms with Math.random() 0.48213 it is 1000_4821.jpg.
        return new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + "." + extension);
    }
}
