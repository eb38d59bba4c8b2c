/*
 * Receives upload events for UploadImagesConsumer and forwards them to its image callback. On
 * completion, it first copies each uploaded file into the local cache, keyed by its origin.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.configs.VODConfig;
import com.zalrerex.cloudlivepublish.model.FileTransfer;
import com.zalrerex.cloudlivepublish.model.bean.UploadDocDataBean;
import com.zalrerex.common.utils.FileUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.Iterator;
import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class UploadImagesCallback implements FileTransfer.UpLoadCallback{
    private UploadImagesConsumer parent;

    UploadImagesCallback(UploadImagesConsumer parent){
        this.parent = parent;
    }

    @Override
    public void onUpLoadComplete(List<UploadDocDataBean> list){
        // copy uploaded local files into the local cache
        Iterator iterator = list.iterator();
        while (iterator.hasNext()){
            UploadDocDataBean bean = (UploadDocDataBean)iterator.next();
            // Null beans, and beans without a local path, are skipped here, but they still reach
            // the callback in the list.
            if ((bean != null) && (!TextUtils.isEmpty(bean.localPath))){
                File cacheFile = VODConfig.getLocalCacheFile(bean.origin);
                File localFile = new File(bean.localPath);
                // A missing source file or an existing cache file skips the copy, so an origin
                // already cached keeps its first copy.
                if ((!localFile.exists()) || (cacheFile.exists()))
                    continue;
                FileUtils.copyFile(localFile, cacheFile);
            }
        }
        // Copying runs even when there is no callback; only the notice is skipped. The whole list,
        // skipped beans included, is passed on.
        if (parent.callback != null)
            parent.callback.onUploadImageSuccess(list);
    }

    @Override
    public void onUpLoadFail(String msg){
        if (parent.callback != null)
            parent.callback.onUploadImageFail(msg);
    }

    @Override
    public void onUpLoadProgress(int progress){
        if (parent.callback != null)
            parent.callback.onUploadImageProgress(progress);
    }
}
