/*
 * Uploads one file to Alibaba Cloud OSS as a resumable upload and reports the result through the
 * status listener. upload builds a new OSS client from the STS credentials in the server settings.
 * asyncPutObject then builds the request and starts it asynchronously, keeping the task so cancel
 * and reset can stop it. Progress, success and failure arrive on SDK callbacks, which update
 * resInfo and call the listener. A cancelled request becomes onCancel only if cancel set the flag.
 * Upload records are kept on external storage so that a later upload of the same object can
 * continue.
 */
package com.zalrerex.cloudlivepublish.vod.action;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrerex.cloudlivepublish.model.bean.UploadServerBean;
import com.zalrerex.cloudlivepublish.model.bean.VODResInfo;
import com.zalrerex.common.utils.FileUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class OSSUploadAction extends AbstractUploadAction {
    /**
     * Only the application context is kept, and weakly. If it has been collected, the client is
     * built with a null context.
     */
    private WeakReference<Context> contextRef;
    private OSSAsyncTask uploadTask;
    private OSS ossClient;

    public OSSUploadAction(Context context) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
    }

    /**
     * Cancels the task only while it is still running, then drops the task and client and clears
     * the flag. Every terminal path calls it.
     */
    final void reset(){
        if (uploadTask != null && !uploadTask.isCompleted() && !uploadTask.isCanceled()){
            uploadTask.cancel();
        }

        uploadTask = null;
        ossClient = null;

        canceled = false;
    }

    final void handleFailure() {
        reset();
        if (statusListener != null) {
            statusListener.onFailed(resInfo);
        }
    }

    /**
     * Needs ossClient to be set by upload first.
     */
    public void asyncPutObject(String bucket, String ObjectKey, final String uploadFilePath, String callbackBase64) {
        System.currentTimeMillis();
        OSSLog.logDebug("upload start");
        // An empty key only logs and returns; no listener call is made.
        if (ObjectKey.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return;
        }

        File file = new File(uploadFilePath);
        if (!file.exists()) {
            OSSLog.logDebug("FileNotExist:" + uploadFilePath);
            handleFailure();
            return;
        }

        String recordDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";

        // 如果手动取消或者暂停上传，下次从当前位置继续上传
        File recordDir = new File(recordDirectory);
        // 要保证目录存在，如果不存在则主动创建
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }

        ResumableUploadRequest request = new ResumableUploadRequest(bucket, ObjectKey, uploadFilePath, recordDirectory);
        // 设置取消时是否删除断点记录文件
        request.setDeleteUploadOnCancelling(false);
        request.setCRC64(OSSRequest.CRC64Config.YES);
        if (callbackBase64 != null) {
            // callback_base64 is Base64 text of a JSON object of string pairs. It is decoded with
            // the platform default charset, and the pairs become the OSS callback parameters.
            byte[] bytes = Base64.decode(callbackBase64, Base64.DEFAULT);
            String json = new String(bytes);
            Map<String, String> map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
            // 设置上传回调参数
            request.setCallbackParam(map);
        }

        // 设置上传过程回调
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                //进度改变
                long lastSize = resInfo.getFinishSize();
                // Same delta rule as the FTP action: going from 2048 to 3072 reports 1024, and a
                // lower value reports 0.
                resInfo.setFinishSize(currentSize);
                if(statusListener != null){
                    statusListener.onProgress(resInfo, Math.max(0, currentSize - lastSize));
                }
            }
        });

        uploadTask = ossClient.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                // reset runs first so the finished task and client are dropped before the listener
                // runs.
                reset();
                if (statusListener != null) {
                    statusListener.onFinish(resInfo);
                }
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null && clientExcepion.isCanceledException()) {
                    if (canceled) {
                        reset();
                        if (statusListener != null) {
                            statusListener.onCancel(resInfo);
                        }
                    }
                    return;
                }
                // Any other client or service error becomes onFailed.
                handleFailure();
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();

        // The task is null before asyncPutObject starts it; in that case only the flag is set.
        if (uploadTask != null){
            uploadTask.cancel();
        }
    }

    @Override
    public void upload(VODResInfo fileInfo, UploadServerBean serverBean) throws Exception {
        this.resInfo = fileInfo;
        // Unlike the FTP action, serverBean is not stored here; only its oss settings are used.
        UploadServerBean.OssBean value = serverBean.oss;

        // A still-running earlier task is cancelled first. Its cancelled callback reports onCancel
        // only if the flag is set.
        if (uploadTask != null && !uploadTask.isCanceled() && !uploadTask.isCompleted()){
            uploadTask.cancel();
            uploadTask = null;
        }

        String accessKeyId = value.accessKeyId;
        String accessKeySecret = value.accessKeySecret;
        String securityToken = value.securityToken;
        String endpoint = value.endpoint;

        // A new client is built on each upload, so the STS credentials passed in with this call
        // are the ones used.
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration configuration = new ClientConfiguration();
        // Timeouts are in milliseconds, so 15 * 1000 is 15 seconds. The client allows up to five
        // concurrent requests and two retries on error.
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxConcurrentRequest(5);
        configuration.setMaxErrorRetry(2);
        this.ossClient = new OSSClient(contextRef.get(), endpoint, provider, configuration);

        // The dir prefix is joined directly to the file name, so dir must end with its own
        // separator: dir "video/" and file name a.mp4 give video/a.mp4.
        final String ossKey = value.dir + FileUtils.getFileName(resInfo.getFilePath());
        asyncPutObject(value.bucket, ossKey, resInfo.getFilePath(), value.callback_base64);
    }
}
