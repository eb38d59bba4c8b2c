/*
 * Uploads a set of local files to one URL, one multipart request per file, and reports results
 * through a callback. uploadFileList sums the sizes of the files that exist and shares one
 * progress listener across every request body it builds. It pairs each upload response with a file
 * path before handing it on. getMimeType picks each file part's content type from its extension.
 * Work runs on the RxJava io scheduler, every callback is delivered on the Android main thread,
 * and the returned Disposable lets the caller stop the batch.
 */
package com.zalrerex.cloudlivepublish.http;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RxUploader {
    /*粗略获取文件的mimeType*/
    public static String getMimeType(String url) {
        String type = "*/*";
        int i = url.lastIndexOf('/');
        if (i >= 0) {
            url = url.substring(i + 1);
        }
        String suffix = null;
        // Only the last path segment is searched for a dot, so a dot in a directory name is
        // ignored: "/a.b/c" yields no suffix.
        if (!url.isEmpty()) {
            i = url.lastIndexOf('.');
            if (i >= 0) {
                suffix = url.substring(i + 1);
            }
        }
        // A trailing dot gives an empty suffix, which TextUtils.isEmpty rejects just like null.
        // Example: "/sdcard/x/Photo.JPG" gives suffix "JPG", which is looked up as "jpg".
        if (!TextUtils.isEmpty(suffix)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String found = mime.getMimeTypeFromExtension(suffix.toLowerCase(Locale.ROOT));
            if (found != null) {
                type = found;
            }
        }
        return type;
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface UpLoadFileCallback {
        void onUpLoadProgress(int progress);

        void onUpLoadFailed(String errMsg);

        void onUpLoadComplete();

        void onUploadNext(Pair<String, ResponseBody> response);
    }

    /**
     * Files that do not exist are skipped silently and count toward neither the total nor the
     * uploads; if none remain, no request is made and the stream completes at once.
     */
    public Disposable uploadFileList(String postFileUrl, Collection<String> files, final UpLoadFileCallback callback) {
        long totalBytes = 0;
        List<File> fileList = new ArrayList<>();
        for (String filePath : files) {
            File file = new File(filePath);
            if (file.exists()) {
                totalBytes += file.length();
                fileList.add(file);
            }
        }
        final long totalSize = totalBytes;

        final UploadFileRequestBody.RequestProgressListener progressListener = new UploadFileRequestBody.RequestProgressListener() {
            // Counts bytes across all files, so progress runs from 0 to 100 over the whole batch
            // rather than per file.
            private volatile long uploadedBytes = 0;

            @Override
            public void onRequestProgress(long bytesWritten, long totalBytesWritten, long contentLength) {
                uploadedBytes += bytesWritten;
                // Reports stop once the running sum passes the combined size. Example: files of
                // 300 and 700 bytes give totalSize 1000; after 250 bytes, progress is 250*100/1000
                // = 25, with integer division rounding down.
                if (uploadedBytes <= totalSize) {
                    int progress = (int) ((uploadedBytes * 100) / totalSize);
                    callback.onUpLoadProgress(progress);
                }
            }
        };

        final String uploadUrl = postFileUrl;
        // zip matches the nth file in fileList with the nth response emitted by flatMap and joins
        // them into a path-response Pair. flatMap subscribes to each upload observable as soon as
        // its file is emitted, without waiting for earlier uploads to finish.
        return Observable.zip(Observable.fromIterable(fileList), Observable.fromIterable(fileList).flatMap(new Function<File, ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> apply(File file) throws Exception {
                String mimeType = getMimeType(file.getPath());
                // Every request body gets the same listener, so all uploads feed the single batch
                // counter.
                UploadFileRequestBody uploadFileRequestBody =
                        new UploadFileRequestBody(file, mimeType, progressListener);
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                // 文件
                multipartBodyBuilder.addFormDataPart("Filedata",
                        file.getName(), uploadFileRequestBody);
                return ApiService.uploadFile(uploadUrl, multipartBodyBuilder.build());
            }
        }), new BiFunction<File, ResponseBody, Pair<String, ResponseBody>>() {
            @Override
            public Pair<String, ResponseBody> apply(File file, ResponseBody responseBody) throws Exception {
                return new Pair<>(file.getAbsolutePath(), responseBody);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<String, ResponseBody>>() {
                    @Override
                    public void accept(Pair<String, ResponseBody> response) throws Exception {
                        if (callback != null)
                            callback.onUploadNext(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The first error from any upload ends the stream, so later responses and
                        // onUpLoadComplete are not delivered; the message passed on may be null.
                        if (callback != null)
                            callback.onUpLoadFailed(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        if (callback != null)
                            callback.onUpLoadComplete();
                    }
                });
    }

}
