/*
 * Recursively searches external storage for document files and collects them into one shared
 * static list. startScan resets the cancel flag and submits a ScanTask to the shared thread pool;
 * that task clears the list and count, then walks the tree through scanDirectory. The listener
 * receives the growing list after each match, and errors under code -10002. cancelScan sets a
 * volatile flag that the walk checks before each entry, and removes the task if it has not
 * started.
 */
package com.zalrerex.cloudlivepublish.util;

import android.os.Environment;

import com.zalrerex.cloudlivepublish.common.ThreadPoolFactory;
import com.zalrerex.cloudlivepublish.model.bean.LocalDocInfoBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description 文档扫描工具
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class DocScanner {
    /**
     * Copy-on-write, so a listener can iterate the list while the scan thread keeps appending to
     * it.
     */
    static List<LocalDocInfoBean> docs = new CopyOnWriteArrayList<>();

    static int docCount = 0;

    static volatile boolean cancelled = false;

    private static Runnable scanTask;

    public static List<LocalDocInfoBean> getDocs() {
        return docs;
    }

    public static void startScan(ScanListener listener) {
        // Cleared first, so a cancel from an earlier scan does not stop this one.
        cancelled = false;
        // Kept so that cancelScan can remove this exact task from the pool.
        scanTask = new ScanTask(listener);
        ThreadPoolFactory.getThreadPool().executeTask(scanTask);
    }

    public static void cancelScan() {
        cancelled = true;
        if(scanTask != null) {
            ThreadPoolFactory.getThreadPool().removeTask(scanTask);
            scanTask = null;
        }
    }

    /**
     * 递归扫描文件夹下的文档
     */
    static void scanDirectory(File dir, ScanListener listener) {
        // Storage state is checked again at every directory level. If it is not mounted, only an
        // error is reported and that level is skipped.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File[] files = dir.listFiles();

            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Returns only from the current level, but each parent loop checks the same
                    // flag, so the whole walk unwinds.
                    if (cancelled) {
                        return;
                    }

                    if (file.isDirectory()) {
                        // Unreadable directories are skipped without reporting an error.
                        if (file.canRead()) {
                            scanDirectory(file, listener);
                        }
                    } else {
                        try {
                            boolean isFilter = false;
                            String fullName = file.getName();
                            // Names without a dot never match. Otherwise the text from the last
                            // dot is tested: "a.tar.pdf" gives ".pdf" and "report.docx" gives
                            // ".docx", and both match.
                            if (fullName.indexOf(".") >= 0) {
                                String ext = fullName.substring(fullName.lastIndexOf("."));
                                isFilter = ext.indexOf(".pdf") >= 0 || ext.indexOf(".pptx")  >= 0 || ext.indexOf(".ppt") >= 0 || ext.indexOf(".doc") >= 0;
                            }
                            if (isFilter) {
                                LocalDocInfoBean doc = new LocalDocInfoBean();
                                // Index is the count before the increment, so the first match gets
                                // 0 and the second gets 1.
                                doc.setIndex(docCount);
                                doc.setName(file.getName());
                                doc.setPath(file.getPath());
                                doc.setSize(file.length());
                                doc.setStatus(1);
                                doc.setProgress(0);
                                docs.add(doc);
                                docCount += 1;

                                if (listener != null) {
                                    // The same shared list is passed on each call, on the scanning
                                    // thread, not on the UI thread.
                                    listener.onScanning(docs);
                                }
                            }
                        } catch (Exception ex) {
                            if (listener != null) {
                                listener.onScanFileError(-10002, file.getPath() + ":" + ex.getMessage());
                            }
                        }
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onScanFileError(-10002, "SD\u5361\u4e0d\u5b58\u5728");
            }
        }
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface ScanListener {
        void onScanning(List<LocalDocInfoBean> list);

        void onScanComplete(List<LocalDocInfoBean> list);

        void onScanFileError(int type, String msg);
    }
}
