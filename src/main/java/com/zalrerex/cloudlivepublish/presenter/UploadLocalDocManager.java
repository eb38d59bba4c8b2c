/*
 * Queues local document uploads, runs at most maxConcurrentUploads of them through FileTransfer,
 * then polls the server for each uploaded document's conversion progress, and pushes every status
 * or progress change to the registered observers. startUpload either calls doUpload right away or
 * parks the request in pendingUploads. doUpload records the document in uploadingDocs and
 * fileTransfers, both keyed by file path. UploadCallback hands a finished upload to the shared
 * CoverHandler with message 1, which re-polls every five seconds until completion (message 4) or
 * failure (message 3). The failure, completion and stop paths remove the path from the maps and
 * start the next pending upload, which keeps the queue draining.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.zalrerex.cloudlivepublish.util.DocScanner;
import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.interfaces.IUploadDoc;
import com.zalrerex.cloudlivepublish.model.FileTransfer;
import com.zalrerex.cloudlivepublish.model.bean.LocalDocInfoBean;
import com.zalrerex.cloudlivepublish.model.bean.UploadDocDataBean;
import com.zalrerex.cloudlivepublish.model.gson.CoverProgressGson;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UploadLocalDocManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built manager.
     */
    private static volatile UploadLocalDocManager instance;
    /**
     * FIFO of (url, bean) requests waiting for a free slot; the token given to startUpload is not
     * kept.
     */
    private ConcurrentLinkedQueue<Pair<String, LocalDocInfoBean>> pendingUploads = new ConcurrentLinkedQueue<>();
    /**
     * With 1, a second startUpload while one document sits in uploadingDocs is queued instead of
     * started.
     */
    private int maxConcurrentUploads = 1;
    private CopyOnWriteArrayList<IUploadDoc.IUploadObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Documents holding an upload slot, keyed by path; its size is compared against
     * maxConcurrentUploads, and two beans with the same path share one entry.
     */
    private ConcurrentHashMap<String, LocalDocInfoBean> uploadingDocs = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, FileTransfer> fileTransfers = new ConcurrentHashMap<>();
    /**
     * The no-arg Handler constructor binds to the Looper of the thread that first builds the
     * singleton, so that thread needs a Looper, and all conversion messages run on it.
     */
    private Handler coverHandler = new CoverHandler();

    private UploadLocalDocManager() {
    }

    public static UploadLocalDocManager getInstance() {
        if (instance == null) {
            synchronized (UploadLocalDocManager.class) {
                if (instance == null) {
                    instance = new UploadLocalDocManager();
                }
            }
        }
        return instance;
    }

    /**
     * CopyOnWriteArrayList lets observers be added or removed while notifyObserver iterates;
     * duplicates are kept, so adding one observer twice yields two callbacks per change.
     */
    public void addObserver(IUploadDoc.IUploadObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(IUploadDoc.IUploadObserver observer) {
        observers.remove(observer);
    }

    /**
     * Only documents in uploadingDocs are examined; a document waiting only in pendingUploads with
     * status 3 does not count here.
     */
    public boolean isUploading() {
        for (LocalDocInfoBean infoBean : uploadingDocs.values()) {
            if (infoBean.getStatus() == 4 || infoBean.getStatus() == 3
                    || infoBean.getStatus() == 7) {
                return true;
            }
        }
        if (uploadingDocs.isEmpty()) {
        }
        return false;
    }

    /**
     * Observers run synchronously on whichever thread calls this, including CoverHandler's Looper
     * thread.
     */
    public void notifyObserver(final LocalDocInfoBean bean) {
        for (IUploadDoc.IUploadObserver observer : observers) {
            observer.onUploadInfoChange(bean);
        }
    }

    public void removeAllObserver() {
        observers.clear();
    }

    public void startUpload(String url, String token, LocalDocInfoBean bean) {
        //如果当前项正在转换中，不需要再重复点击
        if (bean.getStatus() == 7 || bean.getStatus() == 3 || bean.getStatus() == 4) {
            return;
        }
        // Example with the limit of 1: while one upload is active, a second call sets status 3,
        // notifies, and queues (url, bean) for startNextPendingUpload.
        if (uploadingDocs.size() >= maxConcurrentUploads) {
            bean.setStatus(3);
            notifyObserver(bean);
            Pair<String, LocalDocInfoBean> pair = new Pair<>(url, bean);
            pendingUploads.offer(pair);
            return;
        }
        doUpload(url, bean);
    }

    /**
     * Both maps are filled before uploadFiles starts, so any callback that removes them finds the
     * entries present.
     */
    private void doUpload(String url, final LocalDocInfoBean bean) {
        //把这条项目添加到队列中
        uploadingDocs.put(bean.getPath(), bean);
        FileTransfer transfer = new FileTransfer();
        List<String> filePathList = new ArrayList<>();
        filePathList.add(bean.getPath());
        //更新上传状态
        bean.setStatus(4);
        notifyObserver(bean);
        fileTransfers.put(bean.getPath(), transfer);
        transfer.uploadFiles(url, filePathList, new UploadCallback(bean));
    }

    /**
     * Walks every document DocScanner.getDocs() returns; stopUploadOrCover leaves alone any not at
     * status 7, 3 or 4.
     */
    public void stopAll() {
        for (LocalDocInfoBean docInfoBean : DocScanner.getDocs()) {
            stopUploadOrCover(docInfoBean);
        }
    }

    public void stopUploadOrCover(LocalDocInfoBean bean) {
        if (bean == null) return;

        // Only statuses 7, 3 and 4 go on; any other status returns with nothing changed.
        if (bean.getStatus() == 7 || bean.getStatus() == 3 || bean.getStatus() == 4
        ) {

        } else {
            return;
        }

        if (bean.getStatus() == 4 || bean.getStatus() == 3) {

            bean.setStatus(2);

            //停止上传
            FileTransfer ft = fileTransfers.remove(bean.getPath());
            if (ft != null) {
                ft.cancel();
            }

            //清除进度
            bean.setProgress(0);

            // A document that was only queued was never in uploadingDocs, so slotFreed is false
            // and no new upload starts. The queue is searched by reference identity, and
            // ConcurrentLinkedQueue's iterator tolerates removal during the loop.
            boolean slotFreed = uploadingDocs.remove(bean.getPath()) != null;
            for (Pair<String, LocalDocInfoBean> pending : pendingUploads) {
                if (pending.second == bean) {
                    pendingUploads.remove(pending);
                }
            }

            notifyObserver(bean);

            if (slotFreed) {
                startNextPendingUpload();
            }
        } else {
            // Status 7 means the upload finished and conversion polling is running; message 5
            // carries no document, so the handler stops and resets the doc it last received with
            // message 1.
            Handler handler = coverHandler;
            handler.sendMessage(handler.obtainMessage(5));
        }
    }

    /**
     * 开启下一条等待的上传
     */
    private void startNextPendingUpload() {
        // doUpload does not check the slot limit itself, so this is called only after a path has
        // been removed from uploadingDocs.
        if (!pendingUploads.isEmpty()) {
            Pair<String, LocalDocInfoBean> pair = pendingUploads.poll();
            doUpload(pair.first, pair.second);
        }
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    static class CoverHandler extends Handler {
        LocalDocInfoBean doc;
        Disposable disposable;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 转码
                doc = (LocalDocInfoBean) msg.obj;
                if (doc == null) return;

                LocalDocInfoBean docInfoBean = doc;
                if (doc != docInfoBean) {
                    doc = docInfoBean;
                }

                // Notifying only on the first switch to 7 keeps the five-second re-polls from
                // repeating the same status change.
                if (doc.getStatus() != 7) {
                    doc.setStatus(7);
                    instance.notifyObserver(docInfoBean);
                }

                // The request carries the current time in seconds and runs on the io scheduler;
                // its result arrives on the main thread and is turned into messages on this
                // handler.
                disposable = ApiService.getDocumentCovertProgress(System.currentTimeMillis() / 1000, Arrays.asList(docInfoBean.getDocRemoteId()))
                        .map(new Function<ResponseBody, CoverProgressGson>() {
                            @Override
                            public CoverProgressGson apply(ResponseBody responseBody) throws Exception {
                                return CoverProgressGson.objectFromData(responseBody.string());

                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CoverProgressGson>() {
                            @Override
                            public void accept(CoverProgressGson covertProgressGson) throws Exception {
                                // Cleared once the request has answered, so a later stop does not
                                // dispose a finished request.
                                disposable = null;
                                // Codes other than 0 and 33 are handled as a cover failure
                                // (message 3).
                                switch (covertProgressGson.getCode()) {
                                    case 0:	//转换完成
                                        doc.setProgress(100);
                                        sendMessage(obtainMessage(4));
                                        break;
                                    case 34:	//失败，
                                        sendMessage(obtainMessage(3));
                                        break;
                                    case 33:	//转换中
                                        Message msg = obtainMessage(2);
                                        // The percent is cast to int, so any fractional part is
                                        // dropped.
                                        msg.arg1 = (int) covertProgressGson.getData().getPercent();
                                        sendMessage(msg);

                                        Message query_status_msg = obtainMessage(1);
                                        query_status_msg.obj = doc;
                                        // Re-queues message 1 with the same doc after 5000 ms;
                                        // message 5 removes these pending queries.
                                        sendMessageDelayed(query_status_msg, 5000L);
                                        break;
                                    default:
                                        sendMessage(obtainMessage(3));
                                        break;

                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A network or parse error is treated the same as a reported
                                // failure.
                                sendMessage(obtainMessage(3));
                            }
                        });
            } else if (msg.what == 2) {	//转换进度
                int progress = msg.arg1;
                // Observers hear only changed percentages.
                if (doc.getProgress() != progress) {
                    doc.setProgress(progress);
                    instance.notifyObserver(doc);
                }
            } else if (msg.what == 3) {	//转换失败
                // Failure frees the slot and drops the transfer, sets status 9 once, and then lets
                // the next queued upload start.
                String path = doc.getPath();
                if (instance.uploadingDocs.containsKey(path)) {
                    instance.uploadingDocs.remove(path);
                }
                if (instance.fileTransfers.containsKey(path)) {
                    instance.fileTransfers.remove(path);
                }
                if (doc.getStatus() != 9) {
                    doc.setStatus(9);
                    instance.notifyObserver(doc);
                }
                instance.startNextPendingUpload();

            } else if (msg.what == 4) {	//转换完成
                String path = doc.getPath();
                if (instance.uploadingDocs.containsKey(path)) {
                    instance.uploadingDocs.remove(path);
                }
                if (instance.fileTransfers.containsKey(path)) {
                    instance.fileTransfers.remove(path);
                }
                // Completion sets status 8 only once, after message 4 follows the progress set to
                // 100.
                if (doc.getStatus() != 8) {
                    doc.setStatus(8);
                    instance.notifyObserver(doc);
                }

                instance.startNextPendingUpload();

            } else if (msg.what == 5) {	//停止转换
                //取消订阅
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }

                // Removing 1 and 2 cancels the delayed re-poll and any pending progress update for
                // this doc.
                this.removeMessages(1);
                this.removeMessages(2);

                doc.setStatus(2);
                doc.setProgress(0);
                if (instance.uploadingDocs.containsKey(doc.getPath())) {
                    instance.uploadingDocs.remove(doc.getPath());
                }

                instance.notifyObserver(doc);
                instance.startNextPendingUpload();
            }
        }
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    class UploadCallback implements FileTransfer.UpLoadCallback {
        private UploadLocalDocManager manager = UploadLocalDocManager.this;
        private LocalDocInfoBean bean;

        public UploadCallback(LocalDocInfoBean bean) {
            this.bean = bean;
        }

        @Override
        public void onUpLoadComplete(List<UploadDocDataBean> beanList) {
            //更新状态
            bean.setStatus(7);
            bean.setProgress(0);
            manager.notifyObserver(bean);

            // Uses only the first returned entry's id, so beanList must not be empty; status 7 is
            // already set, so message 1 skips a second notification.
            bean.setDocRemoteId(beanList.get(0).id);
            Message msg = manager.coverHandler.obtainMessage(1);
            msg.obj = bean;
            manager.coverHandler.sendMessage(msg);
        }

        @Override
        public void onUpLoadFail(String desc) {
            String path = bean.getPath();
            // Upload failure frees the slot, sets status 5 and starts the next queued upload.
            if (manager.uploadingDocs.containsKey(path))
                manager.uploadingDocs.remove(path);
            if (manager.fileTransfers.containsKey(path))
                manager.fileTransfers.remove(path);
            //更新状态
            bean.setStatus(5);
            manager.notifyObserver(bean);
            //开启下一次上传
            manager.startNextPendingUpload();
        }

        @Override
        public void onUpLoadProgress(int progress) {
            // Progress notifications fire only when the percentage changes, and each one
            // re-asserts status 4.
            if (bean.getProgress() != progress) {
                bean.setStatus(4);
                bean.setProgress(progress);
                manager.notifyObserver(bean);
            }
        }
    }
}
