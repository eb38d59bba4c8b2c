/*
 * Downloads an update off the main thread and then opens the system installer on the result.
 * onPreExecute shows a start toast, doInBackground fetches the version's url through the shared
 * API service and writes the body into the download folder, and onPostExecute either reports
 * failure or launches an install intent. A null File is the only failure signal passed from the
 * background step to the UI step.
 */
package cn.sylarel.lib.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;

import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.lib.base.model.response.Version;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads the new version's package from its url into the download folder, then hands it to
 * the system installer.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DownloadTask extends AsyncTask<Void, Void, File> {
    private final Activity mActivity;
    private final Version mVersion;

    public DownloadTask(Activity activity, Version version) {
        mActivity = activity;
        mVersion = version;
    }

    @Override
    protected void onPreExecute() {
        ToastUtils.showShortToast(mActivity, "开始下载新版本");
    }

    @Override
    protected File doInBackground(Void... voids) {
        try {
            // execute() blocks, which is acceptable because doInBackground runs on a worker
            // thread.
            Response<ResponseBody> response = HttpClientManager.getInstance().getApiService().download(mVersion.getUrl()).execute();
            // Named from the version code, so version 12 gives app_12.apk; append is false below,
            // so an older file with that name is overwritten.
            File file = new File(FileManager.getInstance().getDownloadDir(), "app_" + mVersion.getVersionCode() + ".apk");
            if (response.isSuccessful() && response.body() != null
                    && FileUtils.writeFileFromIS(file, response.body().byteStream(), false)) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            ToastUtils.showShortToast(mActivity, "下载失败，请稍后再试");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // the installer reads the package through the app's FileProvider (res/xml/download_paths.xml)
            intent.setDataAndType(FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file),
                    "application/vnd.android.package-archive");
            // NEW_TASK and the read grant let the installer open the content uri; if getUriForFile
            // or startActivity throws, the user sees the open-failure toast instead.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortToast(mActivity, "无法打开安装包");
        }
    }
}
