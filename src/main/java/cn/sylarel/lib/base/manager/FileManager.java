/*
 * Hands out app folders under the application context's cache and files directories, creating each
 * folder on first use. A static helper turns a file or content uri into a file system path. It
 * reads the content uri's data column through the content resolver and returns null whenever no
 * path can be found.
 */
package cn.sylarel.lib.base.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.sylarel.lib.base.BaseApplication;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

/**
 * The app's file folders, under its cache and files directories.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class FileManager {
    /**
     * Eager singleton. It holds no state, because every path is rebuilt from
     * BaseApplication.getContext() on each call.
     */
    private static final FileManager INSTANCE = new FileManager();

    private FileManager() {
    }

    public static FileManager getInstance() {
        return INSTANCE;
    }

    /**
     * mkdirs also creates missing parents. Its result is not checked, so the File is returned
     * whether or not creation worked.
     */
    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File getCacheDir() {
        return BaseApplication.getContext().getCacheDir();
    }

    public File getCacheImageDir() {
        // For example, <cache dir>/image.
        return dir(getCacheDir(), "image");
    }

    public File getDownloadDir() {
        // Lives under the internal files directory rather than the cache directory, so the system
        // does not clear it as cache.
        return dir(BaseApplication.getContext().getFilesDir(), "download");
    }

    /**
     * The file path behind a content or file uri, or null when it has none.
     */
    public static String getFileRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks for the single DATA column, so index 0 below is that column. Only the first row
            // is read.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Any failure, such as a provider that lacks the column, is printed and ends in null.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
