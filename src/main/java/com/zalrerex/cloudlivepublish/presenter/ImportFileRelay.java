/*
 * Turns document-import callbacks into messages on the presenter's handler. Code 0 is success, 1
 * is failure and 2 is progress, with the value boxed as a Float in obj. These are the codes
 * ImportMessageCallback reads.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.interfaces.IImportDoc;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class ImportFileRelay implements IImportDoc.ImportDocCallback {
    private ImportDocPresenterImpl presenter;

    ImportFileRelay(ImportDocPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onImportFail(){
        presenter.handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onImportProgress(float progress){
        // The value is boxed so ImportMessageCallback can cast obj back to Float.
        presenter.handler.obtainMessage(2, Float.valueOf(progress)).sendToTarget();
    }

    @Override
    public void onImportSuccess(){
        presenter.handler.obtainMessage(0).sendToTarget();
    }
}
