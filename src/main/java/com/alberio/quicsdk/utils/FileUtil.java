/*
 * Stores an authentication result as three small files under /sdcard/, holding the result code,
 * the app name and the time as text, and deletes them again. Writing stops at the first file that
 * fails.
 */
package com.alberio.quicsdk.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileOutputStream;

// 将认证结果存储到 SD 卡上的文件中
@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class FileUtil {
    public static boolean saveAuthRes(boolean validForever, int authRst, long authTime, String appName){
        if(!writeAuthFiles(validForever, authRst, authTime, appName)) return false;
        return true;
    }
    public static void deleteAuthRes(){
        deleteAuthFiles();
    }
    private static boolean writeAuthFiles(boolean validForever, int authRst, long authTime, String appName){
        String auth_code = String.valueOf(authRst);
        // Writes code, then app name, then time; a failure returns false and leaves any files
        // already written in place.
        if(!writeFile(".wsgquic_hello_code", auth_code)) return false;
        if(!writeFile(".wsgquic_hello_val", appName)) return false;
        String auth_time = String.valueOf(authTime);
        if(!writeFile(".wsgquic_hello_time", auth_time)) return false;
        return true;
    }

    /**
     * An existing file is left untouched and counts as success, so new content is written only
     * when no file with that name exists; call deleteAuthRes first to replace a stored result.
     */
    private static boolean writeFile(String fileName, String ctx){
        String filePath = getSdcardPath(fileName);
        File file = new File(filePath);
        if(!file.exists()) {
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(ctx.getBytes());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return  false;
            }
        }
        return true;
    }

    /**
     * Uses a fixed directory with no storage lookup: for example, ".wsgquic_hello_code" becomes
     * "/sdcard/.wsgquic_hello_code".
     */
    private static String getSdcardPath(String fileName){
        String path = "/sdcard/";
        return path+fileName;
    }

    private static void deleteAuthFiles(){
        deleteFile(".wsgquic_hello_code");
        deleteFile(".wsgquic_hello_val");
        deleteFile(".wsgquic_hello_time");
    }

    /**
     * Missing files are ignored, and the result of delete is not checked.
     */
    private static void deleteFile(String fileName){
        String filePath = getSdcardPath(fileName);
        File file = new File(filePath);
        if(file.exists()) file.delete();
    }
}
