/*
 * Downloads the APK named by the "url" extra into the public Downloads folder as merchants.apk and
 * shows progress in a notification. When the file is done it starts the package installer.
 * onHandleIntent fills the notification fields before download runs, and the task callbacks rely
 * on them. download runs an AsyncTask and waits for its result. updateProgress, the failure branch
 * and installAPK all post under id 0, so each notice replaces the last one.
 */
package cn.sylarel.merchants.lib.base.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.sylarel.merchants.lib.base.http.HttpClientManager;

import com.orhanobut.logger.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DownloadService extends IntentService {

    /**
     * Set on each onHandleIntent call and read later by the progress, failure and install steps.
     */
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    public DownloadService() {
        super("DownloadService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        // The notification takes the app's own icon and label, so no extra resources are needed.
        int icon = getApplicationInfo().icon;
        String appName = getString(getApplicationInfo().labelRes);
        mBuilder.setContentTitle(appName).setSmallIcon(icon);
        // A missing or empty "url" only logs an error, and nothing is downloaded.
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            download(url);
        } else {
            Logger.e("下载地址为空");
        }
    }

    private void download(String url) {
        try {
        // Progress and the final result reach the notification through the task's main-thread
        // callbacks.
        new AsyncTask<String, Integer, File>() {
            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                updateProgress(values[0]);
            }

            @Override
            protected File doInBackground(String... params) {
                String url = params[0];
                // The call is only built here; execute below runs it synchronously on the task's
                // background thread.
                Call<ResponseBody> responseBodyCall = HttpClientManager.getInstance().getApiService().download(url);
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    Response<ResponseBody> response = responseBodyCall.execute();
                    ResponseBody responseBody = response.body();
                    inputStream = responseBody.byteStream();
                    // The fixed name means each download overwrites the previous APK.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "merchants.apk");
                    file.createNewFile();
                    outputStream = new BufferedOutputStream(new FileOutputStream(file));
                    long fileSizeDownloaded = 0;
                    long contentLength = responseBody.contentLength();
                    // recordProcess holds the last published percentage, so unchanged values are
                    // not reposted.
                    int process = 0, recordProcess = 0;
                    byte[] readBuffer = new byte[1024];
                    // Publishing 0 first shows the bar before any bytes arrive.
                    publishProgress(process);
                    do {
                        int numRead;
                        numRead = inputStream.read(readBuffer, 0, 1024);
                        if (numRead == -1) {
                            break;
                        }
                        fileSizeDownloaded += numRead;
                        // For example, with contentLength 2048, 1023 bytes give 1023*100/2048 = 49
                        // and 1024 bytes give 50, so only the second step posts a new value.
                        process = (int) (fileSizeDownloaded * 100 / contentLength);
                        if (process != recordProcess) {
                            publishProgress(process);
                        }
                        recordProcess = process;
                        outputStream.write(readBuffer, 0, numRead);
                    } while (true);
                    // The finally block still runs after this return and closes both streams,
                    // which flushes the buffered output.
                    return file;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Null tells onPostExecute to show the failure text in place of installing.
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                if (file != null) {
                    installAPK(file);
                } else {
                    // setProgress(0, 0, false) removes the bar and leaves only the text.
                    mBuilder.setContentText("下载失败").setProgress(0, 0, false);
                    mNotificationManager.notify(0, mBuilder.build());
                }
            }

        }.execute(url).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateProgress(int progress) {
        mBuilder.setContentText(String.format("正在下载:%1$d%%", progress)).setProgress(100, progress, false);
        // The content intent wraps an empty Intent; FLAG_CANCEL_CURRENT replaces any earlier
        // pending intent with request code 0.
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingintent);
        mNotificationManager.notify(0, mBuilder.build());
    }

    private void installAPK(File file) {
        Intent intentFound = new Intent(Intent.ACTION_VIEW);
        intentFound.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // chmod 644 gives the owner read-write and everyone else read access to the file; the
        // process is started but not awaited.
        String[] command = new String[]{"chmod", "644", file.toString()};
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        intentFound.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");//安装包类型
        intentFound.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentFound.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentFound.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The installer opens right away, and the notification below lets the user open it again.
        startActivity(intentFound);
        // FLAG_UPDATE_CURRENT keeps request code 0 but puts this install intent in place of the
        // earlier empty one.
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, intentFound, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentText("下载完成，点击安装").setProgress(0, 0, false);
        mBuilder.setContentIntent(pendingintent);
        Notification noti = mBuilder.build();
        // This assignment replaces any flags the builder set with auto-cancel, so tapping
        // dismisses the notice.
        noti.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(0, noti);
    }

}
