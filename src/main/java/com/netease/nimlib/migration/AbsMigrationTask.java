/*
 * Base for message export and import migration tasks run as a Runnable. The constructor checks
 * connectivity and file storage, failing with 415 or -50 and returning early. Otherwise it builds
 * a uniquely suffixed output path, with a prefix chosen by whether the progress listener is an
 * export processor, and records that file. cancel and fail share the volatile cancelled flag, so
 * once it is set, later fail and handleError calls do nothing and the transaction gets at most one
 * reply from this class.
 */
package com.netease.nimlib.migration;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.SdkEnvironment;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.migration.MigrationManager;
import com.netease.nimlib.sdk.migration.processor.IMsgExportProcessor;
import com.netease.nimlib.sdk.migration.processor.IMsgMigrationProgress;
import com.netease.nimlib.transaction.Transaction;
import com.netease.nimlib.util.ConnectivityUtil;
import com.netease.nimlib.util.NameUtil;
import com.netease.nimlib.util.storage.StorageType;
import com.netease.nimlib.util.storage.StorageUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;

@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public abstract class AbsMigrationTask implements Runnable {

    /**
     * Static, so every constructor overwrites it and log lines from all tasks use the tag of the
     * most recently created one.
     */
    private static String TAG = "AbsMigrationTask";

    final ArrayList<File> files = new ArrayList<>();

    Transaction listener;

    long timestamp;

    File outputFile;

    private boolean deleteOnCancel;

    volatile boolean cancelled;

    private Handler handler;

    private IMsgMigrationProgress progressListener;

    AbsMigrationTask(Transaction listener, IMsgMigrationProgress progressListener, String tag, boolean deleteOnCancel) {
        TAG = tag;

        this.listener = listener;

        this.deleteOnCancel = deleteOnCancel;

        // After either early return, handler, progressListener and outputFile stay null and files
        // stays empty.
        if (!ConnectivityUtil.isConnected(SdkEnvironment.getContext())) {
            fail(415);

            return;
        }

        // The path is computed before storage readiness is checked, so an unready store still
        // reaches fail(-50) afterwards.
        String home = StorageUtil.getWritePath((progressListener instanceof IMsgExportProcessor ? "msg_export_origin_" : "msg_import_origin_") + NameUtil.uniqueSuffix(), StorageType.TYPE_FILE);
        if (!StorageUtil.isReady(StorageType.TYPE_FILE)) {
            fail(- 50);

            return;
        }

        handler = new Handler(Looper.getMainLooper());

        this.progressListener = progressListener;

        outputFile = new File(home);

        if (!outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }
        files.add(outputFile);
    }

    public void cancel() {
        // The flag is set before files are removed, so a concurrent handleError or fail sees it
        // and neither logs nor replies.
        cancelled = true;

        deleteFiles();
    }

    protected void handleError(Throwable e, String msg, int errCode) {
        if (cancelled) {
            return;
        }

        NimLog.error(TAG, msg, e);
        e.printStackTrace();

        fail(errCode);
    }

    // Removes the task's files, only when the task was created with deleteOnCancel
    private void deleteFiles() {
        if (!deleteOnCancel) {
            return;
        }
        for (File file : files) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    boolean isInvalidFile(File file) {
        // A null, missing or zero-length file all count as invalid.
        return file == null || !file.exists() || file.length() <= 0;
    }

    // Reports progress directly when sync is set, otherwise on the main thread
    void notifyProgress(final int progress, final int total, boolean sync) {
        // With sync false, the call is posted to the main looper, so the listener runs on the UI
        // thread after this method returns.
        if (sync) {
            progressListener.progressUpdate(progress, total);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressListener.progressUpdate(progress, total);
                }
            });
        }
    }

    void fail(int code) {
        if (cancelled) {
            return;
        }

        cancelled = true;

        deleteFiles();

        // The listener is unregistered from the manager before the result code is sent.
        MigrationManager.getInstance().remove(listener);

        listener.setResultCode(code).reply();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
