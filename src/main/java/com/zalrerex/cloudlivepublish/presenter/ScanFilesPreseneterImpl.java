/*
 * Bridges the static DocScanner to a view callback. doScanLocalDoc starts a scan whose progress,
 * completion and error results are each posted to the UI thread and forwarded to the callback set
 * by setOnScanDocListener. Stopping and destroying both cancel the scan, and the collected
 * documents are read back from DocScanner rather than kept here.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.util.DocScanner;
import com.zalrerex.cloudlivepublish.interfaces.IScanFiles;
import com.zalrerex.cloudlivepublish.model.bean.LocalDocInfoBean;
import com.zalrerex.common.utils.HandlerUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ScanFilesPreseneterImpl implements IScanFiles.ScanFilesPresenter {
    /**
     * Dereferenced without a null check in every scan result, so it must be set before
     * doScanLocalDoc is called.
     */
    IScanFiles.OnScanFileCallback callback;

    @Override
    public void destroy() {
        // Same effect as stopScanLocalDoc; the callback field is left as it is.
        DocScanner.cancelScan();
    }

    @Override
    public void doScanLocalDoc() {
        DocScanner.startScan(new DocScanner.ScanListener() {
            @Override
            public void onScanComplete(final List<LocalDocInfoBean> docs) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScanComplete(docs);
                    }
                });
            }

            @Override
            public void onScanning(final List<LocalDocInfoBean> docs) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScanning(docs);
                    }
                });
            }

            @Override
            public void onScanFileError(final int errorCode, final String errorMessage) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScanFail(errorCode, errorMessage);
                    }
                });
            }
        });
    }

    @Override
    public List<LocalDocInfoBean> getScanDocList() {
        // Reads DocScanner's shared static list rather than a copy held by this presenter.
        return DocScanner.getDocs();
    }

    @Override
    public void setOnScanDocListener(IScanFiles.OnScanFileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void stopScanLocalDoc() {
        DocScanner.cancelScan();
    }
}
