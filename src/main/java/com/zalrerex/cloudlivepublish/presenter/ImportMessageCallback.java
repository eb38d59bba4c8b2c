/*
 * Dispatches handler messages to the presenter's import callback by code: 0 for success, 1 for
 * failure and 2 for progress, the same codes ImportFileRelay sends.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.os.Handler;
import android.os.Message;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class ImportMessageCallback implements Handler.Callback{
    private ImportDocPresenterImpl presenter;

    ImportMessageCallback(ImportDocPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean handleMessage(Message msg){
        switch (msg.what){
            case 0:
                presenter.callback.onImportSuccess();
                break;
            case 1:
                presenter.callback.onImportFail();
                break;
            case 2:
                // For code 2, obj must be a Float, as ImportFileRelay posts it; anything else
                // fails the cast.
                presenter.callback.onImportProgress((Float) msg.obj);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one. Unknown codes
        // fall through untouched.
        return false;
    }
}
