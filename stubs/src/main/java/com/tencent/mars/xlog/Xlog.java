// Stand-in for Tencent Mars xlog's Xlog (com.tencent.mars.xlog, not served by any registry):
// instead of the native compressed appender, writes plain text lines to
// <logDir>/<namePrefix>_<yyyyMMdd>.xlog, buffered in async mode.
package com.tencent.mars.xlog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog {

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};

    private static Writer sWriter;
    private static int sLevel;
    private static int sMode;

    /**
     * isLoadLib, cacheDir and pubKey are ignored here. Mars uses cacheDir for its mmap buffer and
     * pubKey to encrypt the log, while this stub writes plain text straight into logDir.
     */
    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                                         String namePrefix, String pubKey) {
        closeWriter();
        sLevel = level;
        sMode = mode;
        File dir = new File(logDir);
        dir.mkdirs();
        // The day is fixed when open runs, so lines written after midnight still go to that day's
        // file.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            sWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(new File(dir, namePrefix + "_" + day + ".xlog"), true), StandardCharsets.UTF_8));
        } catch (IOException e) {
            sWriter = null;
        }
    }

    public static synchronized void logWrite2(int level, String tag, String filename, String funcname, int line,
                                              int pid, long tid, long maintid, String log) {
        if (sWriter == null || level < sLevel) {
            return;
        }
        String name = level >= 0 && level < LEVELS.length ? LEVELS[level] : String.valueOf(level);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try {
            sWriter.write("[" + name + "][" + time + "][" + pid + ", " + tid + (tid == maintid ? "*" : "") + "][" + tag
                    + "][" + filename + ", " + funcname + ", " + line + "][" + log + "\n");
            if (sMode == AppednerModeSync) {
                sWriter.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            if (sWriter != null) {
                try {
                    sWriter.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void appenderClose() {
        synchronized (Xlog.class) {
            closeWriter();
        }
    }

    private static void closeWriter() {
        if (sWriter != null) {
            try {
                sWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            sWriter = null;
        }
    }
}
