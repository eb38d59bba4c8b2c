/*
 * One scan run: resets the shared count and list, walks from the external storage root, and
 * reports completion only if the scan was not cancelled.
 */
package com.zalrerex.cloudlivepublish.util;

import android.os.Environment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class ScanTask implements Runnable {

    private DocScanner.ScanListener listener;

    ScanTask(DocScanner.ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Reset on every run, so a rescan starts again at index 0 with an empty list.
        DocScanner.docCount = 0;
        DocScanner.docs.clear();
        File dir = Environment.getExternalStorageDirectory();
        DocScanner.scanDirectory(dir, listener);

        // A cancelled scan gets no completion callback.
        if (listener != null && !DocScanner.cancelled) {
            listener.onScanComplete(DocScanner.docs);
        }
    }
}
