/*
 * Hands the device picture buckets from DevicePictureManager to the document view once loading
 * finishes. One instance is built per request, holding the view callback it reports to.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.interfaces.IDocument;
import com.zalrerex.cloudlivepublish.model.DevicePictureManager;
import com.zalrerex.cloudlivepublish.model.bean.DevicePictureBucket;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Forwards the picture bucket list from DevicePictureManager to the view callback as delivered.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class PictureBucketsCallback implements DevicePictureManager.LoadResultCallback {
    /**
     * The presenter argument is not kept. Only the view callback is stored, so this object holds
     * no reference to the presenter.
     */
    PictureBucketsCallback(DocumentPresenterImpl presenter, IDocument.GetDevicePictureBucketsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadResult(List<DevicePictureBucket> pictureBuckets) {
        // With a null view callback the bucket list goes nowhere and no error is raised.
        if (callback != null) {
            callback.onGetDevicePictureBuckets(pictureBuckets);
        }
    }
    private IDocument.GetDevicePictureBucketsCallback callback;
}
