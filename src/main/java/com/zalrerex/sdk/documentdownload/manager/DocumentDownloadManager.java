/*
 * Coordinates document downloads: it fetches the remote list through the presenter, keeps an
 * in-memory list of saved tasks mirrored from the database, starts, pauses and deletes downloads
 * through FileDownloader, and forwards download events to observers. init must run with an
 * Application before the first getInstance, because the constructor reads saved tasks through a
 * controller that is built only when that context is set. startDownload records the item and tags
 * its download task with the item's md5, and the single shared listener uses that tag to find the
 * item and then its observer. Items and observers are both keyed by md5.
 */
package com.zalrerex.sdk.documentdownload.manager;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadProperties;
import com.zalrerex.sdk.documentdownload.bean.DocumentItem;
import com.zalrerex.sdk.documentdownload.db.DocumentDownloadManagerDBController;
import com.zalrerex.sdk.documentdownload.presenter.DocumentPresenterImpl;
import com.zalrerex.sdk.event.Callback;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DocumentDownloadManager {

    private static final String TAG = "DocumentDownloadManager";

    /**
     * Static so that init can set it before the singleton exists.
     */
    private static Application mContext;
    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile DocumentDownloadManager mInstance;
    private DocumentPresenterImpl mDocumentPresenterImpl;

    /**
     * 已保存在数据库中的下载任务
     */
    final List<DocumentItem> documentItemList;
    private static FileDownloadConnectListener listener;

    /**
     * Holds one observer per md5; the concurrent map lets listener callbacks read while other
     * threads add or remove entries.
     */
    Map<String, DocumentDownLoadObserver> documentDownLoadObservers = new ConcurrentHashMap<>();


    private DocumentDownloadManagerDBController dbController;

    public DocumentDownloadManager() {
        if (mDocumentPresenterImpl == null) {
            mDocumentPresenterImpl = new DocumentPresenterImpl();
        }

        if (dbController == null && mContext != null) {
            dbController = new DocumentDownloadManagerDBController(mContext);
        }

        // Loaded once at construction; after that the list is kept in step with the table by
        // addTask and deleteDownload rather than reread.
        documentItemList = dbController.getAllTasks();
    }

    private DocumentItem addTask(DocumentItem item) {
        if (item == null) {
            return null;
        }

        // Deduplicates by md5: an item already in the list is returned as it is and nothing is
        // inserted, so a repeated start reuses the saved id and path.
        DocumentItem exist = getById(item.getMd5());
        if (exist != null) {
            return exist;
        }

        DocumentItem newModel = dbController.addTask(item);
        if (newModel != null) {
            // Added only after the row is stored, so a failed insert leaves the list unchanged.
            documentItemList.add(newModel);
        }
        return newModel;
    }

    /**
     * Linear search by md5 over the saved list, returning null when none matches; the listener
     * relies on it to map a task's tag back to an item.
     */
    final DocumentItem getById(String id) {
        for (DocumentItem documentItem : documentItemList) {
            if (documentItem.getMd5().equals(id))
                return documentItem;
        }

        return null;
    }

    public static DocumentDownloadManager getInstance() {
        // The first check skips locking on most calls; the second stops two threads that both saw
        // null from building two instances.
        if (mInstance == null) {
            synchronized (DocumentDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DocumentDownloadManager();
                }
            }
        }

        return mInstance;
    }

    public static void init(Application application) {
        if (application == null) {
            return;
        }

        mContext = application;

        // Setup has to come before the getImpl calls below.
        FileDownloader.setup(application);

        // 通过反射让下载服务运行在当前进程
        try {
            Field field = FileDownloadProperties.class.getDeclaredField("processNonSeparate");
            field.setAccessible(true);
            // Any failure here is only printed and init continues with the library's default
            // setting.
            field.set(FileDownloadProperties.getImpl(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is registered before binding so that it is in place when the connection
        // completes.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            registerServiceConnectionListener();
            FileDownloader.getImpl().bindService();
        }
    }

    /**
     * ****************************************************************************************
     *
     * @description Register
     * ****************************************************************************************
     */

    private static void registerServiceConnectionListener() {
        if (listener != null) {
            // 移除之前注册的监听器，避免重复注册
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }

        // The listener only logs; isReady reads the connection state directly instead.
        listener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                Log.i(TAG, "FileDownloadConnectListener.connected");
            }

            @Override
            public void disconnected() {
                Log.i(TAG, "FileDownloadConnectListener.disconnected");
            }
        };

        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    private void unregisterServiceConnectionListener() {
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
            // Clearing the field lets a later registration skip the removal step.
            listener = null;
        }
    }


    public void addObserver(DocumentItem model, DocumentDownLoadObserver downloadChangeObserver) {
        if (downloadChangeObserver == null) {
            // The model must be non-null as well, since its md5 is the key; a second observer for
            // the same md5 replaces the first.
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            // Synchronized on this, the same monitor deleteObserver uses.
            documentDownLoadObservers.put(model.getMd5(), downloadChangeObserver);
        }
    }

    public boolean deleteDownload(DocumentItem item) {
        if (item == null) {
            return false;
        }

        String path = item.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // The observer is dropped first, so it stops getting events even if the deletion below
        // then fails.
        deleteObserver(item);

        // Clears the downloader's stored data for the task id and the file at path.
        boolean deleteState = FileDownloader.getImpl().clear(item.getTaskId(), path);
        boolean deleteModel = dbController.deleteTask(item);
        // Both steps must succeed before the item leaves the list; List.remove compares with the
        // equals DocumentItem inherits from Object, so it removes only the very instance held in
        // the list.
        if (deleteState && deleteModel) {
            documentItemList.remove(item);

            return true;
        }

        return false;
    }

    public synchronized void deleteObserver(DocumentItem item) {
        if (this.documentDownLoadObservers.containsKey(item.getMd5())) {
            this.documentDownLoadObservers.remove(item.getMd5());

        }
    }


    /**
     * 获取云盘文档列表
     *
     * @param filter 文档类型
     * @param page   页码
     */
    public void getDocumentList(String filter, int page, final Callback<List<DocumentItem>> callback) {
        if (mDocumentPresenterImpl != null) {
            mDocumentPresenterImpl.getDocumentList(filter, page, new Callback<List<DocumentItem>>() {
                @Override
                public void failed(String msg) {
                    if (null != callback) {
                        callback.failed(msg);
                    }
                }

                @Override
                public void success(List<DocumentItem> data) {
                    // When callback is null the result is dropped without merging.
                    if (null != callback) {
                        // 为已下载的文档补上任务 id 和保存路径
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < documentItemList.size(); j++) {
                                if (documentItemList.get(j).getMd5().equals(data.get(i).getMd5())) {
                                    data.get(i).setTaskId(documentItemList.get(j).getTaskId());
                                    data.get(i).setPath(documentItemList.get(j).getPath());
                                    break;
                                }
                            }
                        }
                        callback.success(data);
                    }
                }
            });
        }
    }


    /**
     * 获取已下载文档
     * @return
     */
    public List<DocumentItem> getDownloadedDocumentList() {
        // Returns the live list rather than a copy, so changes made by a caller also affect
        // addTask and the listener lookups.
        return documentItemList;
    }

    public long getProgress(DocumentItem item) {
        if (item == null) {
            return 0;
        }

        // Returns 0 for a null item, otherwise the bytes downloaded so far for the task id.
        return FileDownloader.getImpl().getSoFar(item.getTaskId());
    }

    public int getStatus(DocumentItem item) {
        if (item == null) {
            return 0;
        }

        // The status byte comes from the downloader, looked up by both id and path; a null item
        // gives 0.
        return FileDownloader.getImpl().getStatus(item.getTaskId(), item.getPath());
    }

    public long getTotal(DocumentItem item) {
        if (item == null) {
            return 0;
        }

        return FileDownloader.getImpl().getTotal(item.getTaskId());
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public void pauseAllDownload() {
        // Pauses every task running in FileDownloader, including ones not started here.
        FileDownloader.getImpl().pauseAll();
    }


    public void pauseDownload(DocumentItem item) {
        if (item == null) {
            return;
        }

        // Calling startDownload again finds the saved item by md5 and starts a task with the same
        // URL and path.
        FileDownloader.getImpl().pause(item.getTaskId());
    }

    public void removeAllObserver() {
        // Also clears the presenter's state.
        this.documentDownLoadObservers.clear();

        if (mDocumentPresenterImpl != null)
            mDocumentPresenterImpl.clear();
    }

    public void startDownload(DocumentItem item) {
        if (item == null) {
            return;
        }

        // For a known md5 this returns the saved copy, so the download uses the stored URL and
        // path rather than those on item; null when no path can be built or the insert fails, and
        // then nothing starts.
        DocumentItem newTask = addTask(item);
        if (newTask == null) {
            return;
        }

        final BaseDownloadTask task = FileDownloader.getImpl().create(newTask.downURL)
                .setPath(newTask.path)
                .setCallbackProgressTimes(100)
                .setListener(this.taskDownloadListener);
        // item and newTask share the same md5, since addTask matches and stores by it.
        task.setTag(item.getMd5());

        task.start();
    }

    /**
     * ****************************************************************************************
     *
     * @description taskDownloadListener
     * ****************************************************************************************
     */
    private final FileDownloadListener taskDownloadListener = new FileDownloadListener() {
        // Every callback follows the same path: the task tag leads to an item through getById, and
        // the item's md5 leads to its observer; events for deleted items or items with no observer
        // are dropped.
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DocumentItem item = getById((String) task.getTag());
            if (item != null) {
                DocumentDownLoadObserver downLoadObserver = documentDownLoadObservers.get(item.getMd5());
                if (null != downLoadObserver) {
                    downLoadObserver.pending(item, soFarBytes, totalBytes);
                }
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            DocumentItem item = getById((String) task.getTag());
            if (item != null) {
                DocumentDownLoadObserver downLoadObserver = documentDownLoadObservers.get(item.getMd5());
                if (null != downLoadObserver) {
                    downLoadObserver.connected(item, etag, isContinue, soFarBytes, totalBytes);
                }
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DocumentItem item = getById((String) task.getTag());
            if (item != null) {
                DocumentDownLoadObserver downLoadObserver = documentDownLoadObservers.get(item.getMd5());
                if (null != downLoadObserver) {
                    downLoadObserver.progress(item, soFarBytes, totalBytes);
                }
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DocumentItem item = getById((String) task.getTag());
            if (item != null) {
                DocumentDownLoadObserver downLoadObserver = documentDownLoadObservers.get(item.getMd5());
                if (null != downLoadObserver) {
                    downLoadObserver.paused(item, soFarBytes, totalBytes);
                }
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            DocumentItem item = getById((String) task.getTag());
            if (item != null) {
                DocumentDownLoadObserver downLoadObserver = documentDownLoadObservers.get(item.getMd5());
                if (null != downLoadObserver) {
                    downLoadObserver.completed(item);
                }
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            DocumentItem item = getById((String) task.getTag());
            if (item != null) {
                DocumentDownLoadObserver downLoadObserver = documentDownLoadObservers.get(item.getMd5());
                if (null != downLoadObserver) {
                    downLoadObserver.error(item, e);
                }

            }
        }

        // Warnings are ignored; the observer interface has no method for them.
        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    /**
     * define the listener for task
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface DocumentDownLoadObserver {

        /**
         * 已连接
         *
         * @param model
         * @param etag
         * @param isContinue
         * @param soFarBytes
         * @param totalBytes
         */
        void connected(DocumentItem model, String etag, boolean isContinue, int soFarBytes, int totalBytes);

        /**
         * 进度
         *
         * @param model
         * @param soFarBytes
         * @param totalBytes
         */
        void progress(DocumentItem model, int soFarBytes, int totalBytes);

        /**
         * 添加队列
         *
         * @param model
         * @param soFarBytes
         * @param totalBytes
         */
        void pending(DocumentItem model, int soFarBytes, int totalBytes);

        /**
         * 暂停
         *
         * @param model
         * @param soFarBytes
         * @param totalBytes
         */
        void paused(DocumentItem model, int soFarBytes, int totalBytes);

        /**
         * 错误
         *
         * @param model
         * @param e
         */
        void error(DocumentItem model, Throwable e);

        /**
         * 完成整个下载过程
         *
         * @param model
         */
        void completed(DocumentItem model);
    }
}
