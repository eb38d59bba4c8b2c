/*
 * Reports and clears the app's internal and external cache folders: getTotalCacheSize sums file
 * lengths through the recursive size and formats the total with FileUtils.formatSize, while
 * clearAllCache passes each folder path to FileUtils.deleteDir. When the context reports no
 * external cache folder, both methods skip it.
 */
package cn.sylarel.lib.base.utils;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

/**
 * Size and clearing of the app's cache folders.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DataCleanManager {
    private DataCleanManager() {
    }

    public static String getTotalCacheSize(Context context) {
        long size = size(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += size(context.getExternalCacheDir());
        }
        return FileUtils.formatSize(size);
    }

    public static void clearAllCache(Context context) {
        FileUtils.deleteDir(context.getCacheDir().getPath());
        if (context.getExternalCacheDir() != null) {
            FileUtils.deleteDir(context.getExternalCacheDir().getPath());
        }
    }

    /**
     * A directory adds up only its files' lengths; a plain file, or a directory whose listing
     * fails, gives its own length.
     */
    private static long size(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += size(child);
        }
        return size;
    }
}
