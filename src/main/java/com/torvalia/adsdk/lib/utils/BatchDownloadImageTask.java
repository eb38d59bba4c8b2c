/*
 * Downloads a set of image URLs through DownloadImageTask and reports once, through callback as a
 * URL-to-Bitmap map and through detailCallback as a URL-to-DownloadDetail map. execute seeds the
 * pool with null placeholders, then startTasks either starts every download at once with a shared
 * counter or runs them one at a time by recursion, optionally stopping at a byte budget. Each path
 * ends in onCompleted, which snapshots the pool and nulls each callback after calling it. A second
 * execute on the same instance therefore reports to no one unless the callbacks are set again.
 */
package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.VisibleForTesting;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("ptgcore")
public class BatchDownloadImageTask {

    /**
     * Insertion order makes serial mode download URLs in the order given. A null value marks a URL
     * that has not loaded; the Bitmap map leaves it out, and the detail map keeps it as null.
     */
    private final Map<String, DownloadImageTask.DownloadDetail> mResourcePool = new LinkedHashMap<String, DownloadImageTask.DownloadDetail>();
    /**
     * Counts outstanding concurrent downloads; the callback that brings it to zero triggers
     * onCompleted.
     */
    private AtomicInteger mTaskCounter = new AtomicInteger();
    private BatchDownloadImageTask.Callback mCallback;
    private BatchDownloadImageTask.DownloadDetailCallback mDetailCallback;
    private int mCallbackMode = CALLBACK_MODE_ALL_COMPLETED;
    private Context mContext;
    private static final int CALLBACK_MODE_ALL_COMPLETED = 2;
    private static final int CALLBACK_MODE_FAST_FAIL = 1;
    /**
     * Written from download callbacks and read by other callbacks, which is why it is volatile.
     */
    private volatile boolean mHasTaskFail = false;
    private boolean onlyDownload = false;
    private int executeMode = EXECUTE_MODE_CONCURRENT;

    private static final int EXECUTE_MODE_CONCURRENT = 0;
    private static final int EXECUTE_MODE_SERIAL = 1;


    private long mMaxDownloadSize = -1;//最大下载大小，"<=0"则不限制。
    /**
     * onLoad adds each DownloadDetail.requestSize here, and the serial path compares the total
     * with mMaxDownloadSize after each item.
     */
    private long mCurRequestSize = 0; //当前请求大小.

    public BatchDownloadImageTask(Context context) {
        mContext = ContextUtils.getApplication(context);
    }


    public BatchDownloadImageTask setSerialDownload() {
        executeMode = EXECUTE_MODE_SERIAL;
        return this;
    }

    /**
     * The budget is checked only after an item finishes, so the item that crosses it is kept. With
     * a max of 100 and sizes 60, 50 and 30, the first two load (total 110) and the third never
     * starts.
     */
    public BatchDownloadImageTask setSerialDownload(long maxDownloadSize) {
        executeMode = EXECUTE_MODE_SERIAL;
        mMaxDownloadSize = maxDownloadSize;
        return this;
    }

    /**
     * 仅下载图片
     */
    public BatchDownloadImageTask setOnlyDownload() {
        onlyDownload = true;
        return this;
    }

    /**
     * Null URLs are skipped and repeats collapse into one key, so one download runs per distinct
     * non-null URL.
     */
    private void setEmpty(String... urls) {
        for (String url : urls) {
            if (url != null) {
                mResourcePool.put(url, null);
            }
        }
    }

    @VisibleForTesting
    public AtomicInteger getTaskCounter() {
        return this.mTaskCounter;
    }

    /**
     * In this mode the first error clears the pool and completes at once, so the caller gets empty
     * maps.
     */
    public BatchDownloadImageTask setFastFail() {
        this.mCallbackMode = CALLBACK_MODE_FAST_FAIL;
        return this;
    }


    private void concurrentExecute(List<String> executeList) {
        // An empty list still completes, so each callback fires once with an empty map.
        if (executeList == null || executeList.isEmpty()) {
            onCompleted();
            return;
        }
        for (final String url : executeList) {
            this.mTaskCounter.incrementAndGet();
            (new DownloadImageTask(this.mContext, new DownloadImageTask.DownloadDetailCallback() {
                public void onError(Exception exception) {
                    BatchDownloadImageTask.this.mHasTaskFail = true;
                    // Later errors or loads from other downloads find the callbacks already nulled
                    // by this onCompleted, so only this first report reaches the caller.
                    if (BatchDownloadImageTask.this.mCallbackMode == CALLBACK_MODE_FAST_FAIL) {
                        synchronized (BatchDownloadImageTask.this.mResourcePool) {
                            BatchDownloadImageTask.this.mResourcePool.clear();
                        }

                        BatchDownloadImageTask.this.onCompleted();
                    } else if (BatchDownloadImageTask.this.mCallbackMode == CALLBACK_MODE_ALL_COMPLETED) {
                        // In all-completed mode a failed URL keeps its null placeholder and only
                        // decrements the counter. For example, 3 URLs with one failure report 2
                        // bitmaps.
                        if (BatchDownloadImageTask.this.mTaskCounter.decrementAndGet() == 0) {
                            BatchDownloadImageTask.this.onCompleted();
                        }
                    }

                }

                public void onLoad(DownloadImageTask.DownloadDetail download) {
                    mCurRequestSize += download.requestSize;
                    synchronized (BatchDownloadImageTask.this.mResourcePool) {
                        BatchDownloadImageTask.this.mResourcePool.put(url, download);
                    }
                    // && binds tighter than ||, so this reads as last outstanding AND
                    // (all-completed OR (fast-fail AND no failure yet)).
                    if (BatchDownloadImageTask.this.mTaskCounter.decrementAndGet() == 0
                            && (BatchDownloadImageTask.this.mCallbackMode == CALLBACK_MODE_ALL_COMPLETED
                            || BatchDownloadImageTask.this.mCallbackMode == CALLBACK_MODE_FAST_FAIL
                            && !BatchDownloadImageTask.this.mHasTaskFail)) {
                        BatchDownloadImageTask.this.onCompleted();
                    }

                }
            })).setOnlyDownload(onlyDownload).start(url);
        }

    }

    private void serialExecute(List<String> executeList) {
        if (executeList == null || executeList.isEmpty()) {
            onCompleted();
            return;
        }
        // The same list is passed to the next recursive call, so each step consumes one URL.
        // isLastTask is computed after the removal, so it is true when this was the final URL.
        final String executeUrl = executeList.remove(0);
        final boolean isLastTask = executeList.isEmpty();
        (new DownloadImageTask(this.mContext, new DownloadImageTask.DownloadDetailCallback() {
            public void onError(Exception exception) {
                BatchDownloadImageTask.this.mHasTaskFail = true;
                if (BatchDownloadImageTask.this.mCallbackMode == CALLBACK_MODE_FAST_FAIL) {
                    synchronized (BatchDownloadImageTask.this.mResourcePool) {
                        BatchDownloadImageTask.this.mResourcePool.clear();
                    }

                    BatchDownloadImageTask.this.onCompleted();
                } else if (BatchDownloadImageTask.this.mCallbackMode == CALLBACK_MODE_ALL_COMPLETED) {
                    if (isLastTask) {
                        BatchDownloadImageTask.this.onCompleted();
                    } else {
                        boolean isContinue = true;
                        // The failed item added nothing to mCurRequestSize, so only earlier
                        // successes count toward the budget here.
                        if (isContinue && BatchDownloadImageTask.this.mMaxDownloadSize > 0
                                && BatchDownloadImageTask.this.mCurRequestSize >= BatchDownloadImageTask.this.mMaxDownloadSize) {
                            isContinue = false;
                        }

                        if (isContinue) {
                            //执行到下一个item.
                            BatchDownloadImageTask.this.serialExecute(executeList);
                        } else {
                            BatchDownloadImageTask.this.onCompleted();
                        }
                    }
                }
            }

            public void onLoad(DownloadImageTask.DownloadDetail download) {
                mCurRequestSize += download.requestSize;
                synchronized (BatchDownloadImageTask.this.mResourcePool) {
                    BatchDownloadImageTask.this.mResourcePool.put(executeUrl, download);
                }
                if (isLastTask) {
                    BatchDownloadImageTask.this.onCompleted();
                } else {
                    boolean isContinue = true;
                    if (isContinue && BatchDownloadImageTask.this.mCallbackMode == CALLBACK_MODE_FAST_FAIL
                            && BatchDownloadImageTask.this.mHasTaskFail) {
                        isContinue = false;
                    }

                    if (isContinue && BatchDownloadImageTask.this.mMaxDownloadSize > 0
                            && BatchDownloadImageTask.this.mCurRequestSize >= BatchDownloadImageTask.this.mMaxDownloadSize) {
                        isContinue = false;
                    }
                    if (isContinue) {
                        //执行到下一个item.
                        BatchDownloadImageTask.this.serialExecute(executeList);
                    } else {
                        BatchDownloadImageTask.this.onCompleted();
                    }
                }

            }
        })).setOnlyDownload(onlyDownload).start(executeUrl);
    }

    private void startTasks() {
        // Copying the keys into a new list lets serialExecute remove entries without touching the
        // pool.
        Set<String> urls = this.mResourcePool.keySet();
        List<String> executeList = new ArrayList<String>();
        executeList.addAll(urls);

        if (executeMode == EXECUTE_MODE_CONCURRENT) {
            concurrentExecute(executeList);
        } else if (EXECUTE_MODE_SERIAL == executeMode) {
            serialExecute(executeList);
        }
    }

    /**
     * Being synchronized makes completions from different download callbacks run one at a time, so
     * the first call nulls the callbacks before a later one checks them.
     */
    private synchronized void onCompleted() {
        Map resourcesSnapshot = new HashMap();
        // The snapshot is taken under the pool lock, so the callbacks receive maps that running
        // downloads cannot change.
        synchronized (this.mResourcePool) {
            resourcesSnapshot.putAll(this.mResourcePool);
        }

        if (this.mCallback != null) {
            Map resources = new HashMap();
            Iterator iterator = ((Map) resourcesSnapshot).entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Entries whose detail is null, meaning URLs that did not load, are left out of
                // the Bitmap map.
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    resources.put(entry.getKey(), ((DownloadImageTask.DownloadDetail) entry.getValue()).bitmap);
                }
            }

            this.mCallback.onLoad(resources);
            this.mCallback = null;
        }

        if (this.mDetailCallback != null) {
            this.mDetailCallback.onLoad(resourcesSnapshot);
            this.mDetailCallback = null;
        }

    }

    public BatchDownloadImageTask callback(BatchDownloadImageTask.Callback callback) {
        this.mCallback = callback;
        return this;
    }

    public BatchDownloadImageTask detailCallback(BatchDownloadImageTask.DownloadDetailCallback callback) {
        this.mDetailCallback = callback;
        return this;
    }

    /**
     * execute is the only entry point, so the mode, fast-fail setting and callbacks must be set
     * before calling it.
     */
    public void execute(String... urls) {
        this.setEmpty(urls);
        this.startTasks();
    }

    @ModuleAnnotation("ptgcore")
    public interface DownloadDetailCallback {
        void onLoad(Map<String, DownloadImageTask.DownloadDetail> detail);
    }

    @ModuleAnnotation("ptgcore")
    public interface Callback {
        void onLoad(Map<String, Bitmap> resources);
    }

}
