/*
 * Forwards document imports to one ImportDocMode, passing relay objects that hold this presenter.
 * The caller's callback is kept in a field, and a Handler built in the constructor dispatches
 * messages to ImportMessageCallback.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.os.Handler;

import com.zalrerex.cloudlivepublish.interfaces.IImportDoc;
import com.zalrerex.cloudlivepublish.model.ImportDocMode;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ImportDocPresenterImpl implements IImportDoc.ImportPresenter {
    private final ImportDocMode importDocMode;
    Handler handler;
    IImportDoc.ImportDocCallback callback;

    public ImportDocPresenterImpl() {
        importDocMode = new ImportDocMode();
        // Handler(Callback) binds to the constructing thread's Looper, so the presenter must be
        // created on a thread that has one, such as the main thread.
        handler = new Handler(new ImportMessageCallback(this));
    }

    @Override
    public void importDoc(String filePath, IImportDoc.ImportDocCallback callback) {
        // Each call replaces the stored callback, so only the latest import's caller is reached.
        this.callback = callback;
        importDocMode.importDoc(filePath, new ImportFileRelay(this));
    }

    @Override
    public void importDoc(String dataStr, String accountId, IImportDoc.ImportDocCallback callback) {
        this.callback = callback;
        importDocMode.importDoc(dataStr, accountId, new ImportDataRelay(this));
    }

    @Override
    public void cancelImport() {
        importDocMode.cancelImport();
    }
}
