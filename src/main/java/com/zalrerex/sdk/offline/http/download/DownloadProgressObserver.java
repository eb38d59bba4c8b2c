/*
 * Turns change notifications into Handler messages about one download: each onChange queries
 * DownloadManager for the row with downloadId and posts its status. While running it sends what 1
 * with a truncated percent in arg1; on the first success seen it sends what 2 with the local file
 * path; on failure it sends what 3 with "failed" after deleting any partial file. The notified
 * flag is the only state kept between calls, so one observer serves one download.
 */
package com.zalrerex.sdk.offline.http.download;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.zalrerex.sdk.offline.http.ApkDownloader;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DownloadProgressObserver extends ContentObserver {
    private DownloadManager downloadManager;
    private long downloadId;
    private ApkDownloader.DownloadHandler handler;
    /**
     * Set once success is delivered and never cleared, so later success events send no path.
     */
    private boolean notified = false;//成功时的回调，只回调一次


    /**
     * The same handler runs onChange and receives the messages, so they are handled on its thread
     * in the order they were sent.
     */
    public DownloadProgressObserver(DownloadManager downloadManager, long downloadId,
                                    ApkDownloader.DownloadHandler handler) {
        // Passing the handler as the observer's handler makes onChange run on that handler's
        // thread.
        super(handler);
        this.downloadManager = downloadManager;
        this.downloadId = downloadId;
        this.handler = handler;
        notified = false;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Only the row for this downloadId is read; when there is no row, nothing is sent.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

        Cursor cursor = downloadManager.query(query); // 在这里使用外部定义的downloadManager

        if (cursor != null && cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            // A fresh Message has what 0, which is what the handler gets for statuses with no case
            // below.
            Message msg = new Message();

            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Success can be seen on several change events; the path is delivered only on
                    // the first one.
                    if (!notified) {
                        String uriString = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                        Uri uri = Uri.parse(uriString);
                        String path = uri.getPath();

                        msg.what = 2;
                        msg.obj = path;
                        notified = true;
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    // A failed row can have no local URI, hence the null check before parsing.
                    String uriString = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                    String failedPath = uriString == null ? null : Uri.parse(uriString).getPath();
                    if (failedPath != null) {
                        File file = new File(failedPath);
                        if (file.exists()){
                            file.delete();
                        }
                    }
                    msg.what = 3;
                    msg.obj = "failed";
                    break;
                case DownloadManager.STATUS_RUNNING:
                    msg.what = 1;
                    int total_size = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int download_size = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // Percent of bytes so far, truncated: 512 of 2048 bytes gives 25.
                    msg.arg1 = (int) (download_size / (double) total_size * 100);
                    Log.d("tony","percent : " + msg.arg1);
                    break;
                default:
                    break;
            }
            // Sent for every status, so pending, paused and repeated success events reach the
            // handler as what 0 with no obj.
            handler.sendMessage(msg);
        }
        // Closed whether or not a row was found, so each call releases its cursor.
        if (cursor != null) {
            cursor.close();
        }
    }
}
