/*
 * Scans the device's image media store on a background task, groups JPEG and PNG images of at
 * least 20480 bytes by bucket id, and hands the groups to a callback on the main thread. When a
 * callback is given, the result is kept in a static cache shared by all callers, so a later
 * non-forced request answers synchronously from it. Starting a load first cancels any earlier one,
 * so only one task is ever held in loadTask. destroy drops both the task and the cache.
 */
package com.zalrerex.cloudlivepublish.model;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.zalrerex.cloudlivepublish.model.bean.DevicePictureBucket;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DevicePictureManager {
    /**
     * Last delivered bucket list; null or empty means the next request has to load again.
     */
    static List<DevicePictureBucket>        cachedBuckets;
    /**
     * Task currently loading, or null; cleared when its result arrives or on cancel.
     */
    static LoadPictureBuchetAsyncTask       loadTask;

    public static void cancel() {
        if (loadTask != null) {
            // cancel(false) does not interrupt the running query; per AsyncTask, a cancelled task
            // gets onCancelled instead of onPostExecute, so its callback is not invoked.
            loadTask.cancel(false);
            loadTask = null;
        }
    }

    public static void destroy() {
        cancel();

        // Clearing before dropping the reference also empties the list any caller got earlier,
        // since callbacks receive this same list object.
        if (cachedBuckets != null && !cachedBuckets.isEmpty()) {
            cachedBuckets.clear();
            cachedBuckets = null;
        }
    }

    /**
     * 从本地加载图片
     * @param context
     * @param callback 加载完毕回调
     */
    public static void getPictureBuckets(@NonNull Context context, final LoadResultCallback callback) {
        getPictureBuckets(context, false, callback);
    }

    /**
     * 从本地加载图片
     * @param context
     * @param force 是否强制从本地重新加载
     * @param callback 加载完毕回调
     */
    public static void getPictureBuckets(@NonNull Context context, boolean force, final LoadResultCallback callback) {
        // Example: with force false and a cached list of three buckets, the else branch hands back
        // that same list synchronously; with force true, or a null or empty cache, a new task
        // starts and the answer arrives later.
        if (force || (cachedBuckets == null || cachedBuckets.isEmpty()) ) {
            cancel();//取消现有的加载任务，开始新的加载

            // The wrapper clears loadTask and caches only when the caller gave a callback; a null
            // result (no matching images) leaves the cache null, so the next call loads again.
            loadTask = new LoadPictureBuchetAsyncTask(context, new LoadResultCallback() {
                @Override
                public void onLoadResult(List<DevicePictureBucket> result) {
                    loadTask = null;
                    if (callback != null) {
                        cachedBuckets = result;
                        callback.onLoadResult(cachedBuckets);
                    }
                }
            });
            // AsyncTask.execute must run on the main thread, so callers of this method must be on
            // it too.
            loadTask.execute();
        } else {
            if (callback == null) {
                return;
            }
            callback.onLoadResult(cachedBuckets);
        }
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LoadResultCallback {
        /**
         * 加载完毕回调
         * @param result
         */
        void onLoadResult(List<DevicePictureBucket> result);
    }

    /**
     * Raw AsyncTask: doInBackground fills buchetMap off the main thread, and onPostExecute turns
     * it into a list on the main thread.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    static class LoadPictureBuchetAsyncTask extends AsyncTask {
        /**
         * Set by onCancelled, read by the row loop and by onPostExecute.
         */
        private boolean cancelled;
        private Context                 context;
        private LoadResultCallback      callback;
        /**
         * Maps bucket id to its bucket; SparseArray keeps keys sorted, which fixes the order of
         * the delivered list.
         */
        public SparseArray<DevicePictureBucket> buchetMap = new SparseArray<DevicePictureBucket>();

        public LoadPictureBuchetAsyncTask(@NonNull Context context, LoadResultCallback callback) {
            this.context    = context;
            this.callback   = callback;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            cancelled = false;
            String[] projection = new String[]
                    {
                            MediaStore.Images.Media.DATA,               //数据
                            MediaStore.Images.Media._ID,                //id
                            MediaStore.Images.Media.BUCKET_ID,          //文件夹id
                            MediaStore.Images.Media.PICASA_ID,          //picasa id
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,//文件夹名字
                            MediaStore.Images.ImageColumns.DATA
                    };

            // Selection arguments bind in order: size first, then the two MIME types; no sort
            // order is passed, so rows come in the provider's default order.
            Cursor cursor = context.getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            "_size>=? and (mime_type=? or mime_type=?)",  //size>=20K,and mimetype is jpeg or png
                            new String[]{"20480", "image/jpeg", "image/png"},
                            null);

            if(cursor != null && cursor.getCount() > 0){

                if (cursor.moveToFirst()) {
                    int indexId = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);

                    int indexPath = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

                    int indexBucketId = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);

                    int indexBucketName = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                    //循环遍历本地图片，区分文件夹
                    do {
                        int buchetId = cursor.getInt(indexBucketId);
                        int picId       = cursor.getInt(indexId);
                        String piclUri  = cursor.getString(indexPath);
                        String bucketName = cursor.getString(indexBucketName);

                        // Example: rows in buckets 7, 3, 7 with paths a, b, c give {3: [b], 7: [a,
                        // c]}; a bucket's name and id come from its first row.
                        DevicePictureBucket devicePictureBucket = buchetMap.get(buchetId);

                        if (devicePictureBucket == null) {
                            devicePictureBucket = new DevicePictureBucket();

                            buchetMap.put(buchetId, devicePictureBucket);

                            devicePictureBucket.bucketName = bucketName;
                            devicePictureBucket.id = buchetId;
                            devicePictureBucket.picList = new ArrayList<String>();
                        }
                        devicePictureBucket.picList.add(piclUri);

                        // Moving at the end of the body means the row already selected by
                        // moveToFirst is handled before any move; the loop ends after the last row
                        // or once the flag is set.
                        if (!cursor.moveToNext() || cancelled) {
                            break;
                        }
                    } while (true);
                }

                // Dropping partial groups makes onPostExecute deliver null rather than an
                // incomplete result.
                if (cancelled) {
                    buchetMap.clear();
                }
            }
            // Closing outside the count check also closes an empty cursor.
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            cancelled = true;
        }

        @Override
        protected void onPostExecute(Object o) {
            if (callback != null) {

                List<DevicePictureBucket> list = null;

                // An empty map or a cancelled task gives a null list, not an empty one; valueAt
                // walks ascending ids, so in the example above bucket 3 comes before bucket 7.
                if (buchetMap.size() != 0 && !cancelled) {
                    int size = buchetMap.size();
                    list = new ArrayList<DevicePictureBucket>(size);
                    for (int i = 0; i < size; i++) {
                        list.add(buchetMap.valueAt(i));
                    }

                    buchetMap.clear();
                }
                callback.onLoadResult(list);
            }
        }
    }
}
