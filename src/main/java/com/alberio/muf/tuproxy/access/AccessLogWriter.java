/*
 * Appends proxy access-log text to files under the app's files/proxy folder. It starts a new file,
 * named with the current time in milliseconds, every 20,000 writes and hands each finished file to
 * the Reporter. The current path, the last path and the session start time live in the shared
 * AccessState, which is saved each time a new path is chosen.
 */
package com.alberio.muf.tuproxy.access;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alberio.muf.MUFEngine;
import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class AccessLogWriter {

    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    public interface Reporter {
        void reportAccessLog(String path, long startTime);

        void onLog(String str);
    }

    private static final int MAX_WRITES_PER_FILE = 20_000;  // 每写这么多次创建新文件
    private Reporter reporter;
    private volatile AccessState cache;
    private Context context;
    public volatile MUFLogLevel logLevel = MUFLogLevel.WARN;

    /**
     * Counts calls to appendLog since the last rotation, including calls whose write failed.
     */
    private volatile int writeCount = 0;

    public AccessLogWriter(@NonNull AccessState cache, @NonNull Reporter reporter, @NonNull Context context) {
        this.reporter = reporter;
        this.cache = cache;
        this.context = context;
        // This must run before newAccessPath, which overwrites lastAccessPath and startTime with
        // this session's values; in the other order, the previous session's file would never be
        // reported.
        reportLastAccess();
        cache.currentPath = newAccessPath();
    }

    public void appendLog(String data) {
        if (logLevel.value() <= MUFLogLevel.DEBUG.value()) {
            Log.d("MUFTUProxyKit", data);
        }
        // The lock is the class object, so writes from every AccessLogWriter instance are
        // serialized together.
        synchronized (AccessLogWriter.class) {
            writeCount++;
            if (TextUtils.isEmpty(cache.currentPath)) {
                cache.currentPath = newAccessPath();
            }
            File file = new File(cache.currentPath);
            try {
                if (!file.exists()) {
                    file = Utils.createFile(cache.currentPath);
                }
                FileWriter fw = new FileWriter(file, true);
                try {
                    fw.write(data);
                    fw.flush();
                } finally {
                    fw.close();
                }
                // Rotation is checked only after a successful write; if an IOException skipped it,
                // the count has already been incremented, so the next successful write rotates.
                // The call that brings the count to 20,000 closes out the file, reports it and
                // resets the count to 0.
                if (writeCount >= MAX_WRITES_PER_FILE) {
                    rotateFile();
                    writeCount = 0;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void rotateFile() {
        String oldFile = cache.currentPath;
        cache.currentPath = newAccessPath();
        if (!TextUtils.isEmpty(oldFile)) {
            reporter.reportAccessLog(oldFile, MUFEngine.getStartTime());
        }
    }

    private String newAccessPath() {
        String fileName = System.currentTimeMillis() + "_access.log";
        String path = context.getFilesDir().getAbsolutePath() + "/proxy/" + fileName;
        cache.lastAccessPath = path;
        cache.currentPath = path;
        cache.startTime = MUFEngine.getStartTime();
        reporter.onLog("new AccessPath " + path);
        // Saving here records the new path as lastAccessPath, so a later session reports this file
        // even if it never rotated.
        cache.save();
        return path;
    }

    private void reportLastAccess() {
        if (!TextUtils.isEmpty(cache.lastAccessPath)) {
            reporter.onLog("reportPerAccess " + cache.lastAccessPath);
            File f = new File(cache.lastAccessPath);
            // Only an existing, non-empty file is reported, and it uses the start time saved with
            // it, not the current one.
            if (f.exists() && f.length() > 0) {
                reporter.reportAccessLog(cache.lastAccessPath, cache.startTime);
            }
        }
    }
}
