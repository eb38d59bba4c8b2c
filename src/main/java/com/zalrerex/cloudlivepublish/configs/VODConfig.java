/*
 * Builds the file paths for app storage, caches and saved video resources, all rooted at one
 * storage directory. getAppStorageDirPath computes that root once and caches it, and every other
 * path method goes through it. init can set the root first to an app files directory, and
 * setPackageName changes the folder name used for the root. Because the cached root is never
 * rebuilt, either call must run before the first path is built to take effect. When bid is set,
 * user cache and resource save paths get an extra bid subdirectory.
 */
package com.zalrerex.cloudlivepublish.configs;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zalrerex.common.utils.ExternalStorageUtils;
import com.zalrerex.common.utils.FileUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件存储路径配置
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class VODConfig {
    //app包名，用于配置存储文件路径的根目录名称,有默认包名
    private static String appPackageName = "com.zalrerex.cloudlive";
    private static int commandsFileVersion = 1;
    /**
     * Integer.MIN_VALUE means no bid; any other value is added as a path segment by
     * getUserCachePath and getVODResCacheDirPath.
     */
    public static int bid = Integer.MIN_VALUE;

    private static String cachedStorageDir;//存储路径
    /**
     * Keyed by vodId alone, so a later call with the same vodId but a different courseId returns
     * the path first built for that vodId.
     */
    private static Map<String, String> cmdFilePathCache = new HashMap<>();

    public static String getAppCacheDirPath() {
        return new StringBuilder(getAppStorageDirPath()).append(File.separatorChar).append("cache").toString();
    }

    /**
     * 获取app路径
     *
     * @return app跟路径
     */
    public static String getAppStorageDirPath() {
        // Checked twice so that concurrent first callers build the root only once; an empty value
        // also counts as unset.
        if (TextUtils.isEmpty(cachedStorageDir)) {
            synchronized (VODConfig.class) {
                if (TextUtils.isEmpty(cachedStorageDir)) {
                    // Example: with external storage at /sdcard and the default package name, the
                    // root is /sdcard/com.zalrerex.cloudlive.
                    cachedStorageDir = new StringBuilder(Environment.getExternalStorageDirectory().getPath()).append(File.separatorChar).append(appPackageName).toString();
                }
            }
        }
        return cachedStorageDir;
    }

    public static String getCmdFilePath(String courseId, String vodId) {
        String cmdFilePath = cmdFilePathCache.get(vodId);
        if (TextUtils.isEmpty(cmdFilePath)) {
            cmdFilePath = new StringBuilder(getLiveVODResFoldPath(courseId, vodId)).append(File.separatorChar).append("commands_").append(commandsFileVersion).append(".txt").toString();
            cmdFilePathCache.put(vodId, cmdFilePath);
        }

        return cmdFilePath;
    }

    public static String getCourseVODResFoldPath(String courseId) {
        return new StringBuilder(getVODResCacheDirPath()).append(File.separatorChar).append(courseId).toString();
    }

    public static File getLiveVODResFold(String eventId, String liveRTMPPosition) throws IOException {
        return FileUtils.createFile(getLiveVODResFoldPath(eventId, liveRTMPPosition));
    }

    public static String getLiveVODResFoldPath(String courseId, String vodId) {
        return new StringBuilder(getVODResCacheDirPath()).append(File.separatorChar).append(courseId).append(File.separatorChar).append(vodId).toString();
    }

    public static File getLocalCacheFile(String url) {
        File file;
        String filePath;
        if (TextUtils.isEmpty(url)) {
            file = null;
        } else if (url.contains(".com") && url.contains("/") && url.lastIndexOf("/") > url.indexOf(".com")) {
            StringBuilder builder = new StringBuilder(getUserCachePath()).append(url.substring(url.indexOf(".com") + 4, url.lastIndexOf("/")));

            filePath = builder.toString();
            file = new File(filePath);
            if (!file.exists()) {
                // Creates the folder chain as a side effect, though the returned File itself is
                // not created.
                file.mkdirs();
            }

            String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            file = new File(file, fileName);
        } else {
            // Any other non-empty string is used as a plain file path.
            file = new File(url);
        }

        return file;
    }

    public static String getUserCachePath() {
        StringBuilder builder = new StringBuilder(getAppCacheDirPath());

        if (bid != Integer.MIN_VALUE) {
            builder.append(File.separatorChar);
            builder.append(bid);
        }

        return builder.toString();
    }

    /**
     * 获取视频资源缓存目录
     */
    public static String getVODResCacheDirPath() {
        StringBuilder builder = new StringBuilder(getAppStorageDirPath());
        builder.append(File.separatorChar);
        builder.append("save");
        if (bid != Integer.MIN_VALUE) {
            builder.append(File.separatorChar);
            builder.append(bid);
        }
        return builder.toString();
    }

    public static void init(Context context) {
        setPackageName(context.getPackageName());
        // Nothing is set when storage is mounted and not removable, which leaves
        // getAppStorageDirPath to build the external root later.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && !Environment.isExternalStorageRemovable()) {
            //优先使用外部存储
        } else {
            //使用内部存在路径
            cachedStorageDir = ExternalStorageUtils.getDiskFilesDir(context, null);
        }
    }

    public static void setPackageName(String packageName) {
        appPackageName = packageName;
    }

}
