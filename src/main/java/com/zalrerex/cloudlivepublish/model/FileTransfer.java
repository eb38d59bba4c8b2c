/*
 * Moves documents between the server and the local cache. Downloads write to paths chosen by
 * VODConfig.getLocalCacheFile. Uploads first ask the server which files it already holds, keyed by
 * MD5, and send only the rest. Each running transfer keeps its Disposable in downloadSubscription
 * or uploadSubscription; its own listener clears the slot on finish or failure, and cancel()
 * disposes it. downloadFiles, and the sending stage of uploadFiles, call cancel() first, so
 * starting one stops any transfer still in flight. Results reach callers through DownloadListener,
 * DownloadCallback and UpLoadCallback.
 */
package com.zalrerex.cloudlivepublish.model;

import android.util.Pair;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.configs.VODConfig;
import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.http.RxUploader;
import com.zalrerex.cloudlivepublish.http.rxdownload.DownloadListener;
import com.zalrerex.cloudlivepublish.http.rxdownload.RxDownloader;
import com.zalrerex.cloudlivepublish.model.bean.PicturesBean;
import com.zalrerex.cloudlivepublish.model.bean.UploadDocDataBean;
import com.zalrerex.cloudlivepublish.model.gson.GetUploadDocGson;
import com.zalrerex.cloudlivepublish.model.gson.UploadFileDataGson;
import com.zalrerex.common.utils.MD5Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 文件传输模块
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class FileTransfer {
    /**
     * Built once with the API base url and shared by every download this instance starts.
     */
    private RxDownloader downloader = new RxDownloader(ApiService.getBaseUrl());
    RxUploader uploader = new RxUploader();
    final Gson gson = new Gson();

    /**
     * Handle of the download in flight, or null when idle; set when a download starts, cleared by
     * cancel() or by the download's own finish and fail callbacks.
     */
    Disposable downloadSubscription;
    /**
     * Handle of the upload batch in flight, or null when idle; managed the same way as
     * downloadSubscription.
     */
    Disposable uploadSubscription;

    /**
     * 取消下载或上传
     */
    public void cancel() {
        // Disposing stops the stream so no further listener calls arrive. Nulling the slot marks
        // it idle, so a second call does nothing.
        if(downloadSubscription != null) {
            if(!downloadSubscription.isDisposed()) {
                downloadSubscription.dispose();
            }
            downloadSubscription = null;
        }

        if(uploadSubscription != null) {
            if(!uploadSubscription.isDisposed()) {
                uploadSubscription.dispose();
            }

            uploadSubscription = null;
        }
    }

    /**
     * 下载文件
     * @param url 下载链接
     */
    public void downLoadFile(String url, final DownloadListener listener) {
        // The save path is derived from the url through VODConfig.
        File localPath = VODConfig.getLocalCacheFile(url);
        // Wraps the caller's listener so the slot is cleared before the caller hears of finish or
        // failure; a null listener still lets the download run.
        downloadSubscription = downloader.download(url, localPath.getPath(), new DownloadListener() {
            @Override
            public void onStartDownload() {
                if (listener != null) listener.onStartDownload();
            }

            @Override
            public void onProgress(int progress) {
                if (listener != null) listener.onProgress(progress);
            }

            @Override
            public void onFail(String error_info) {
                downloadSubscription = null;
                if (listener != null) listener.onFail(error_info);
            }

            @Override
            public void onFinishDownload() {
                downloadSubscription = null;
                if (listener != null) listener.onFinishDownload();
            }
        });
    }

    /**
     * 下载文件, 文件被下载到{@link VODConfig#getLocalCacheFile(String)}
     * @param files 下载文档列表
     */
    public void downloadFiles(List<PicturesBean> files, final DownloadCallback callback) {
        // Stops any download or upload still running before this batch is built.
        cancel();
        final ArrayList<String> savePaths = new ArrayList<>();
        final List<String> urls = new ArrayList<>();
        // A one-element array lets the anonymous error consumer set a flag that is read after
        // subscribe.
        final boolean[] failed = {false};

        // With no scheduler this chain runs synchronously on the calling thread, so urls,
        // savePaths and failed are complete when subscribe returns.
        Observable.fromIterable(files)
            .flatMapIterable(new Function<PicturesBean, Iterable<String>>() {
                @Override
                public Iterable<String> apply(PicturesBean picturesBean) throws Exception {
                    // Copies the urls so adding the thumbnail leaves the bean's list unchanged,
                    // and takes only the last thumbnail. Example: urls [a, b] with thumbnails [t1,
                    // t2] yields a, b, t2. An empty thumbnailUrls makes get(-1) throw, which
                    // reaches the error consumer.
                    List<String> urls = new ArrayList<>(picturesBean.urls);
                    String thumbUrl = picturesBean.thumbnailUrls.get(picturesBean.thumbnailUrls.size() - 1);
                    urls.add(thumbUrl);
                    return urls;
                }
            })
            .subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String videoPath) throws Exception {
                        // Files already cached are skipped. urls and savePaths stay index-aligned
                        // because each pass adds to both or to neither.
                        File file = VODConfig.getLocalCacheFile(videoPath);
                        if (!file.exists()) {
                            urls.add(videoPath);
                            savePaths.add(file.getPath());
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        failed[0] = true;
                        if (callback != null) callback.onDownloadFail("下载失败");
                    }
                }
            );

        if (failed[0]) return;

        // Everything is already cached, so completion is reported at once with no progress events.
        if (urls.size() == 0) {
            if (callback != null) callback.onDownloadComplete();
            return;
        }

        // downloadList gets the two aligned lists. onStartDownload is left empty because
        // DownloadCallback has no start event.
        downloadSubscription = downloader.downloadList(urls, savePaths, new DownloadListener() {
            @Override
            public void onStartDownload() {
            }

            @Override
            public void onProgress(int progress) {
                if (callback != null) callback.onDowloadProgress(progress);
            }

            @Override
            public void onFail(String error_info) {
                downloadSubscription = null;
                if (callback != null) callback.onDownloadFail(error_info);
            }

            @Override
            public void onFinishDownload() {
                downloadSubscription = null;
                if (callback != null) callback.onDownloadComplete();
            }
        });
    }

    /**
     * Each path is hashed and stored under its MD5, so two paths with identical content collapse
     * into one entry. The later path wins, and only one copy is checked and sent.
     */
    public void uploadFiles(final String parentId, List<String> localPaths, final UpLoadCallback callback) {
        final List<String> md5List = new ArrayList<>();
        final HashMap<String, String> allDoc = new HashMap();

        for (String path : localPaths) {
            File file = new File(path);
            String md5 = MD5Utils.getMd5ByFile(file.getAbsolutePath());
            md5List.add(md5);
            allDoc.put(md5, file.getAbsolutePath());
        }

        //已上传文档列表
        final ArrayList<UploadDocDataBean> uploaded = new ArrayList<>();

        /**用来缓存上传url*/
        final String[] UPLOAD_FILE = {null};

        /**获取已存在的文档列表，其余文档再上传*/
        ApiService.getUploadFileUrl(parentId, md5List)
            .map(new Function<ResponseBody, GetUploadDocGson>() {
                @Override
                public GetUploadDocGson apply(ResponseBody responseBody) throws Exception {
                    // string() reads the whole response body, which is then parsed as JSON.
                    return gson.fromJson(responseBody.string(), GetUploadDocGson.class);
                }
            })
            .subscribeOn(Schedulers.io())
            .filter(new Predicate<GetUploadDocGson>() {
                // Throwing, rather than returning false, sends a null or non-zero-code response to
                // the error consumer. Returning false would complete with nothing sent.
                @Override
                public boolean test(GetUploadDocGson gson) throws Exception {
                    if (gson == null || gson.code != 0) throw new Exception("上传失败");
                    return true;
                }
            })
            .flatMapIterable(new Function<GetUploadDocGson, Iterable<UploadDocDataBean>>() {
                @Override
                public Iterable<UploadDocDataBean> apply(GetUploadDocGson gson) throws Exception {
                    // The upload url comes from the same response and is kept for the sending
                    // stage. The documents returned are those the server already has.
                    UPLOAD_FILE[0] = gson.data.uploadUrl;
                    return gson.data.documents;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Consumer<UploadDocDataBean>() {
                    // Each document the server reports is counted as uploaded, with its local path
                    // restored from allDoc, and is then removed. What remains in allDoc is only
                    // the files still to send. Example: three paths, one hash reported, so
                    // uploaded holds 1 bean and allDoc keeps 2 paths.
                    @Override
                    public void accept(UploadDocDataBean bean) throws Exception {
                        uploaded.add(bean);
                        bean.localPath = allDoc.get(bean.md5);
                        //将已上传的文档从列表中移除
                        allDoc.remove(bean.md5);
                    }
                },
                new Consumer<Throwable>() {
                    // Network, parse and code errors all end here with one generic message.
                    // onComplete does not follow, so no upload starts.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) callback.onUpLoadFail("上传失败，请重新上传");
                    }
                },
                new Action() {
                    // Runs on the main thread after the last reported document has been handled.
                    @Override
                    public void run() throws Exception {
                        if (callback == null) return;
                        Collection<String> upload = allDoc.values();
                        // Nothing is left to send, so progress jumps to 100 and the batch
                        // completes with only the documents the server already had.
                        if (upload.isEmpty()) {
                            callback.onUpLoadProgress(100);
                            callback.onUpLoadComplete(uploaded);
                            return;
                        }
                        // Disposes any running download or upload before the new upload handle is
                        // stored.
                        cancel();
                        // Per-file failures only set this flag. The batch keeps going and reports
                        // one failure at completion.
                        final boolean[] uploadFailed = {false};
                        uploadSubscription = uploader.uploadFileList(UPLOAD_FILE[0], upload, new RxUploader.UpLoadFileCallback() {

                            @Override
                            public void onUpLoadProgress(int progress) {
                                callback.onUpLoadProgress(progress);
                            }

                            @Override
                            public void onUpLoadFailed(String error_info) {
                                uploadSubscription = null;
                                if (callback != null) callback.onUpLoadFail(error_info);
                            }

                            @Override
                            public void onUpLoadComplete() {
                                uploadSubscription = null;
                                if (callback == null) return;
                                // One bad file response turns the whole batch into a failure, and
                                // the beans collected so far are not passed on.
                                if (uploadFailed[0]) {
                                    callback.onUpLoadFail("上传失败，请重新上传");
                                    return;
                                }
                                callback.onUpLoadComplete(uploaded);
                            }

                            @Override
                            public void onUploadNext(Pair<String, ResponseBody> res) {
                                try {
                                    // res.first is the local path that was sent, and res.second is
                                    // the server's reply for that file.
                                    String json = res.second.string();
                                    UploadFileDataGson upload = gson.fromJson(json, UploadFileDataGson.class);
                                    File file = new File(res.first);
                                    if (upload == null || upload.code != 0) {
                                        uploadFailed[0] = true;
                                        return;
                                    }
                                    UploadDocDataBean bean = upload.data;
                                    // The server's bean has no local path, so it is filled from
                                    // res.first, like the beans of documents the server already
                                    // had. In the example above, uploaded reaches 3 beans.
                                    bean.localPath = file.getAbsolutePath();
                                    uploaded.add(bean);
                                } catch (Exception e) {
                                    // A read or parse error counts the same as a non-zero code.
                                    uploadFailed[0] = true;
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            );
    }

    /**
     * Receives the results of uploadFiles; the completed list holds both documents the server
     * already had and those sent in this call.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface UpLoadCallback {
        /** 上传进度 */
        void onUpLoadProgress(int percent);

        /** 上传失败 */
        void onUpLoadFail(String error_info);

        /** 上传成功 */
        void onUpLoadComplete(List<UploadDocDataBean> list);
    }

    /**
     * Receives the results of downloadFiles; onDownloadComplete also fires when every file was
     * already cached.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface DownloadCallback {
        void onDowloadProgress(int percent);

        void onDownloadFail(String error_info);

        void onDownloadComplete();
    }
}
