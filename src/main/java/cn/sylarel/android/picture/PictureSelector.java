/*
 * Lets an activity or a fragment open a media picker and read back what the user picked.
 * openGallery hands this selector to a PictureSelectionModel, which can call startForResult so the
 * answer reaches the fragment's onActivityResult when there is one, and the activity's otherwise.
 * obtainMultipleResult then collects the URIs from the returned intent and turns each into a
 * LocalMedia with a file path and a MIME type. If the content gives no path, its bytes are copied
 * into the cache folder.
 */
package cn.sylarel.android.picture;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import cn.sylarel.android.picture.entity.LocalMedia;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the picture picker. openGallery(...).forResult(code) lets the user pick pictures or
 * videos with the system picker; the caller's onActivityResult reads them with
 * obtainMultipleResult. externalPictureVideo plays a video.
 */
@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public final class PictureSelector {
    /**
     * The context for starting activities; for a fragment-created selector it is the fragment's
     * activity at creation time.
     */
    private final Activity mActivity;
    /**
     * Null when created from an activity; startForResult uses this to decide who receives the
     * result.
     */
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        // The fragment must already be attached, or getActivity() gives null and every later use
        // of mActivity fails.
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /**
     * Plays the video at the path or url; the referer is sent with a url's request.
     */
    public void externalPictureVideo(String path, String referer) {
        Intent intent = new Intent(mActivity, PictureVideoPlayActivity.class);
        intent.putExtra("video_path", path);
        intent.putExtra("referer", referer);
        mActivity.startActivity(intent);
    }

    Context context() {
        return mActivity;
    }

    /**
     * Starting through the fragment sends the result to the fragment's onActivityResult instead of
     * its host activity's.
     */
    void startForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The files the picker returned, with their paths on this device; content the device gives
     * no path for is copied into the cache folder.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // A multi-select answer puts the URIs in ClipData; a single pick uses getData, so only one
        // of the two sources is read.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Context context = PictureSelectionModel.sAppContext;
        for (Uri uri : uris) {
            // Without the shared app context neither the resolver type nor a content lookup is
            // possible, so only file or scheme-less URIs yield a path.
            String type = context == null ? null : context.getContentResolver().getType(uri);
            String path = context != null ? path(context, uri)
                    : "file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : null;
            if (type == null && path != null) {
                // Used only when the resolver gave no type: "/x/A.MOV" matches case-insensitively
                // and becomes video/mp4, while "/x/b.png" falls back to image/jpeg.
                type = path.matches("(?i).*\\.(mp4|3gp|mov|avi|mkv)$") ? "video/mp4" : "image/jpeg";
            }
            // URIs whose path could not be found are dropped, so the list can be shorter than the
            // number picked.
            if (path != null) {
                result.add(new LocalMedia(path, type));
            }
        }
        return result;
    }

    private static String path(Context context, Uri uri) {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // Asks the provider for the DATA column; a provider without it may throw or return null,
        // and both fall through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            // no path column: copy the content below
        }
        // A fresh cache file per call, named from nanoTime.
        File file = new File(context.getCacheDir(), "picked_" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8192-byte chunks, writing only len bytes each time so the last partial
            // chunk is not padded.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
