/*
 * Holds file helpers. One deletes a file or a folder tree recursively, and another returns the
 * extension after a name's last dot. A third pair writes an object to a path with Java
 * serialization and reads it back. The two disk methods are synchronized on the class, so a write
 * and a read through them never overlap.
 */
package com.zalrerex.utils;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class FileUtil {
    private static String TAG = FileUtil.class.getName();

    /**
     * 删除文件夹
     *
     * @param folderPath
     * @return
     */
    public static boolean deleteFoder(String folderPath) {
        // folderPath must not be null, since the File constructor rejects a null path.
        return deleteFoder(new File(folderPath));
    }

    /**
     * 删除文件夹
     *
     * @param folder
     * @return
     */
    public static boolean deleteFoder(File folder) {
        boolean flag = false;
        // A null folder gives false.
        if (null == folder)
            return flag;

        // A path that does not exist counts as deleted and gives true.
        if (folder.exists()) {
            if (folder.isFile()) {
                // A file removed here makes the later delete return false, but since it no longer
                // exists the method still returns true.
                folder.delete();
            } else if (folder.isDirectory()) {
                File files[] = folder.listFiles();
                if (null != files) {
                    for (int i = 0; i < files.length; i++) {
                        // Child results are ignored. A child that stays makes the folder's own
                        // delete fail, and that failure is what returns false.
                        deleteFoder(files[i]);
                    }
                }
            }

            // 删除失败且仍存在时返回false
            if (!folder.delete() && folder.exists()) {
                return flag;
            }
        }
        flag = true;
        return flag;
    }

    /**
     * Works on the whole string, so "a.tar.gz" gives "gz" and "a.b/c" gives "b/c". No dot, a
     * trailing dot, null or an empty string gives null.
     */
    public static String getFileType(String s){
        if(s != null && s.length() > 0){
            int i = s.lastIndexOf('.');
            if(i > -1 && i < s.length() - 1){
                return s.substring(i + 1);
            }
        }
        return null;
    }

    /**
     * 将对象保存到文件
     *
     * @param filePath
     *            文件路径
     * @param object
     *            缓存对象于磁盘
     * @return
     */
    public synchronized static boolean cacheToDisk(String filePath, Object object) {

        boolean isSuccess = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File file = new File(filePath);
            // filePath must have a parent directory. For a bare name getParentFile is null, and
            // that NullPointerException is not caught here.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            // The object graph must be serializable. NotSerializableException is an IOException,
            // so it is logged and the method returns false.
            oos.writeObject(object);
            oos.flush();
            isSuccess = true;
        } catch (IOException e) {
            Log.d(TAG, "CACHED ERROR : " + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // True only when both writeObject and flush completed.
        return isSuccess;
    }

    /**
     * 读取文件对象
     *
     * @param filePath
     *            文件路径
     * @return
     */
    public synchronized static Object readFromDisk(String filePath) {
        Object object = null;
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        File file = new File(filePath);

        // A missing file gives null without logging.
        if (!file.exists())
            return null;

        try {
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            // Any failure, including an unknown class or corrupt data, is logged and gives null. A
            // null result can therefore mean a missing file, an unreadable file or a stored null.
            object = objectInputStream.readObject();
        } catch (Exception e) {
            Log.d(TAG, "read object from disk filed :" + e.getMessage());
        } finally {
            try {
                if (objectInputStream != null) {
                    // Closing the object stream first also closes the file stream beneath it; the
                    // second close is then redundant.
                    objectInputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return object;
    }
}
