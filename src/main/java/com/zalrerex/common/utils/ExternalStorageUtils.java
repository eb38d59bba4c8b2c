package com.zalrerex.common.utils;

import android.content.Context;

import java.io.File;

public class ExternalStorageUtils {

    /** The app's files folder (of the given type) as a path: external when there is one, else internal. */
    public static String getDiskFilesDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }
}
