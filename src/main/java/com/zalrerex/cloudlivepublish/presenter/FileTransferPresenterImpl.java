/*
 * Downloads a document's pictures and prepares local images for upload. loadDocRes and destroy
 * share one FileTransfer, so destroy cancels what loadDocRes started. uploadImages runs
 * ScaleImagesOnSubscribe on a background thread, passes its output to UploadImagesConsumer on the
 * main thread, and reports an error from either stage to the caller.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.graphics.Bitmap;

import com.zalrerex.cloudlivepublish.configs.VODConfig;
import com.zalrerex.cloudlivepublish.interfaces.IFileTransfer;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.FileTransfer;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.zalrerex.common.utils.BitmapUtils;
import com.zalrerex.common.utils.FileUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class FileTransferPresenterImpl implements IFileTransfer.Presenter {
    /**
     * Created once per presenter; destroy cancels through this same instance.
     */
    final FileTransfer fileTransfer;

    public FileTransferPresenterImpl(){
        fileTransfer = new FileTransfer();
    }

    /**
     * Fits each image into 800x600 and saves it under the user cache "tmp" folder with its
     * original file name, in a subfolder named by its index. Output order matches input. If the folder can't be created, the input
     * list is returned unchanged.
     */
    static List<String> scaleAndCacheImages(List<String> list) {
        // Ends with a separator so the path names the tmp folder itself.
        String cacheDir = VODConfig.getUserCachePath() + File.separatorChar + "tmp" + File.separatorChar ;
        File dir = null;
        try {
            dir =FileUtils.createDir(cacheDir);
        } catch (IOException e) {
            e.printStackTrace();
            return list;
        }
        // A null result from createDir is treated like the exception, and no scaling is done at
        // all.
        if (dir == null) {
            return list;
        }

        List<String> filePathList = new ArrayList();
        for (String path : list) {
            Bitmap bitmap = BitmapUtils.decodeBitmapFromFile(path, 800, 600, true);
            Bitmap scaleBitmap = BitmapUtils.scaleBimtap(bitmap, 800, 600);
            // The index subfolder keeps images with the same file name from different folders apart.
            File indexDir = new File(dir, String.valueOf(filePathList.size()));
            indexDir.mkdirs();
            File saveFile = BitmapUtils.saveToFile(scaleBitmap, indexDir, new File(path).getName());
            // When saving fails, the original path fills this slot, so the output still has one
            // entry per input in the same order.
            if(saveFile != null){
                path = saveFile.getAbsolutePath();
            }
            filePathList.add(path);
        }
        return filePathList;
    }

    @Override
    public void loadDocRes(DocDetailBean docDetailBean, IFileTransfer.LoadDocDataCallback loadDocDataCallback) {
        fileTransfer.downloadFiles(docDetailBean.pictures, new DocDownloadCallback(this, loadDocDataCallback, docDetailBean));
    }

    public void destroy() {
        fileTransfer.cancel();
    }

    @Override
    public void uploadImages(List<String> filePathList, final IFileTransfer.UpdateImageCallback callback) {
        // The live course is read once on the calling thread, before scaling starts, so the upload
        // uses the course current at call time.
        final CourseBean course = DataRepository.getLiveCourse();
        // Schedulers.single() is one shared background thread, so scaling from back-to-back calls
        // runs in sequence; the doOnNext step runs on the main thread.
        Observable.create(new ScaleImagesOnSubscribe(this, filePathList))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new UploadImagesConsumer(this, course, callback))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // Errors from the scaling stage, or thrown inside doOnNext, end here; the
                        // caller gets one fixed message, not the exception.
                        if (callback != null) {
                            callback.onUploadImageFail("上传失败，请重新上传");
                        }
                    }
                });
    }
}
