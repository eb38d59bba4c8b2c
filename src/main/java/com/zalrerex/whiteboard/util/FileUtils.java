/*
 * Resolves storage locations under external storage for image caching and playback resources, and
 * rotates bitmaps to match their EXIF orientation. getImageSaveFile maps the path after .com in a
 * URL onto directories under the app root and creates them. getPlaybackResDirFile creates a folder
 * per widget and start time. setImageRoate reuses one static matrix.
 */
package com.zalrerex.whiteboard.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.IOException;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class FileUtils {
    public static String SD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String appPackageName = "com.zalrerex.cloudlive";
    private static String apkRootDir       = SD_ROOT_PATH + "/" + appPackageName;
    public static String RECORDRES_PATH  = appPackageName + "/save/";
    static Matrix rotateMatrix = new Matrix();

    /**
     * 获取应用程序data根目录
     *
     * @return 根目录路径
     */
    public static String getApkRootPath() {
        // Recomputed on every call from the current SD_ROOT_PATH, so a reassigned public root is
        // picked up. With an empty package name the earlier value is returned.
        if(!TextUtils.isEmpty(appPackageName)) {
            apkRootDir = SD_ROOT_PATH + "/" + appPackageName;
        }

        return apkRootDir;
    }

    /**
     * 按需要保存的文件的完整url创建目录结构， 并返回文件对象
     *
     * @param url 图片url
     * @return data/dir1/dir2/imagename
     */
    public static File getImageSaveFile(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        if(url.contains(".com") && url.contains("/") && url.lastIndexOf("/") >= url.indexOf(".com") + 4){
            String rootPath = getApkRootPath();
            String dirPath = rootPath + url.substring(url.indexOf(".com") + 4, url.lastIndexOf("/"));
            File dir = new File(dirPath);
            String saveFileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            File saveFile = new File(dir, saveFileName);
            // Both paths are canonicalised and must stay inside the root, so segments such as /../
            // that climb out give null before any directory is made.
            if (!isUnderRoot(rootPath, dir) || !isUnderRoot(rootPath, saveFile)) {
                return null;
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return saveFile;
        } else {
            return new File(url);
        }

    }


    /**
     * 判断文件规范化后的路径是否位于根目录路径之下
     *
     * @param rootPath 根目录路径
     * @param file     待判断文件
     * @return 是否位于根目录之下
     */
    private static boolean isUnderRoot(String rootPath, File file) {
        try {
            String root = new File(rootPath).getCanonicalPath();
            String path = file.getCanonicalPath();
            // The separator suffix keeps a sibling such as root-other from counting as inside
            // root. An IOException while canonicalising counts as outside.
            return path.equals(root) || path.startsWith(root + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 获取回放资源目录，不存在时创建
     *
     * @param widgetId 课堂id
     * @param sTime    课堂开始时间
     * @return 目录
     */
    public static File getPlaybackResDirFile(String widgetId, String sTime) {
        // RECORDRES_PATH has no root prefix, so it is placed under the storage root.
        String path = SD_ROOT_PATH + File.separator + RECORDRES_PATH + widgetId + File.separator + sTime;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * 图片的旋转操作
     * @param path 图片路径
     * @param bm   待操作的图片
     * @return 旋转后的图片
     */
    public static Bitmap setImageRoate(String path, Bitmap bm) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            int degree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

            // Orientations other than 90, 180 and 270, such as flips or undefined, leave the
            // bitmap untouched. Otherwise a rotated copy is created with filtering on.
            if (degree != 0) {
                rotateMatrix.setRotate(degree);
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), rotateMatrix, true);
            }
        } catch (IOException e) {
            // A file whose EXIF data cannot be read is logged, and the input bitmap is returned as
            // it is.
            e.printStackTrace();
        }

        return bm;
    }

}
