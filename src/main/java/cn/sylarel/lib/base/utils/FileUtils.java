/*
 * Checks, deletes, sizes and writes files on local storage; DataCleanManager and DownloadTask rely
 * on deleteDir, formatSize and writeFileFromIS. The path-taking methods return false or "" for a
 * null path instead of throwing.
 */
package cn.sylarel.lib.base.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class FileUtils {
    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        File file = path == null ? null : new File(path);
        // A path that does not exist counts as deleted and returns true; a directory is never
        // removed and returns false.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    public static boolean deleteDir(String path) {
        return path != null && deleteDir(new File(path));
    }

    private static boolean deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Stops at the first entry it cannot remove, so the remaining entries stay in
                // place.
                if (file.isDirectory() ? !deleteDir(file) : !file.delete()) {
                    return false;
                }
            }
        }
        // A missing path returns true; a plain file has no listing and is deleted here itself.
        return !dir.exists() || dir.delete();
    }

    /**
     * The file's size as text, such as "1.50MB"; "" when there is no such file.
     */
    public static String getFileSize(String path) {
        if (!isFileExists(path)) {
            return "";
        }
        return formatSize(new File(path).length());
    }

    /**
     * Steps by 1024: 1023 gives "1023B", 1536 gives "1.50KB", 1572864 gives "1.50MB". Locale.US
     * keeps the decimal separator a dot.
     */
    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024);
        }
        return String.format(Locale.US, "%.2fGB", bytes / 1024.0 / 1024 / 1024);
    }

    /**
     * Writes the stream to the file (appending when append is set) and closes the stream.
     */
    public static boolean writeFileFromIS(File file, InputStream is, boolean append) {
        if (file == null || is == null) {
            return false;
        }
        File parent = file.getParentFile();
        // If the parent folder cannot be created, the method returns false without closing is.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // Both streams are closed on every exit from this block; an IOException partway through
        // returns false and leaves a partial file.
        try (InputStream in = is; OutputStream out = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
