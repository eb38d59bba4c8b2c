package com.zalrerex.common.utils;

import android.os.Environment;
import android.os.StatFs;

public class CommonUtils {

    /** Free space of the external storage, in bytes. */
    public static long getSDCardAvailSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
