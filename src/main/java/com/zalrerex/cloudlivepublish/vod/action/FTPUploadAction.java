/*
 * Uploads one file to an FTP server and reports the result through the status listener. upload
 * connects with credentials decrypted at run time, checks that the file exists and sends it into
 * the remote directory. The transfer listener turns progress, completion, failure and abort into
 * listener calls. On completion it disconnects, posts the file name and its MD5 to the server's
 * api if one is set, and resets. Cancelling aborts the transfer, which appears as an
 * FTPAbortedException that upload turns into onCancel.
 */
package com.zalrerex.cloudlivepublish.vod.action;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.model.bean.UploadServerBean;
import com.zalrerex.cloudlivepublish.model.bean.VODResInfo;
import com.zalrerex.cloudlivepublish.vod.loader.FTP4JUploader;
import com.zalrerex.common.utils.AESUtils;
import com.zalrerex.common.utils.FileUtils;
import com.zalrerex.common.utils.MD5Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import it.sauronsoftware.ftp4j.FTPAbortedException;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class FTPUploadAction extends AbstractUploadAction {
    //传输监听
    private FTP4JUploader.FTPDataTransferProxyListener transferListener = new FTP4JUploader.FTPDataTransferProxyListener() {
        @Override
        public void aborted() {
            if(statusListener != null){
                statusListener.onAborted(resInfo);
            }
        }

        @Override
        public void completed() {
            uploader.disConnect();

            String actionApi = serverBean.api;
            // The post is skipped when the api is empty. Its response body is read and discarded
            // and its errors are ignored, so onFinish is sent whatever the post does.
            if (!TextUtils.isEmpty(actionApi)) {
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("id", resInfo.getLiveId());
                paramMap.put("act", "video");
                paramMap.put("codes", serverBean.codes);
                paramMap.put("fileName", FileUtils.getFileName(resInfo.getFilePath()));
                paramMap.put("liveStatus", "stop");
                paramMap.put("md5", MD5Utils.getMd5ByFile(resInfo.getFilePath()));
                ApiService.postRxRequest(actionApi, paramMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseBody>() {
                            @Override
                            public void accept(ResponseBody responseBody) throws Exception {
                                responseBody.string();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }

            // reset clears the cancel flag before onFinish so the action can be reused.
            reset();
            if(statusListener != null){
                statusListener.onFinish(resInfo);
            }
        }

        @Override
        public void failed() {
            handleFailure();
        }

        @Override
        public void started() {

        }

        @Override
        public void progress(long totalSize, long transferredSize) {

            //进度改变
            long lastSize = resInfo.getFinishSize();
            // Reports the delta, not the total: with finish size 1000 and transferred 1500 it
            // reports 500. If the counter goes backward, max keeps the delta at 0.
            resInfo.setFinishSize(transferredSize);
            if(statusListener != null){
                statusListener.onProgress(resInfo, Math.max(0, transferredSize - lastSize));
            }

            // Checked on each progress tick, so an interrupted upload thread, which sets no flag,
            // still aborts here.
            if (isCanceled()){
                uploader.abort();
            }
        }
    };

    FTP4JUploader uploader = new FTP4JUploader();

    static {
        FTPUploadAction.class.getName();
    }

    /**
     * Disconnects and clears the cancel flag; completion, failure and cancel all end through it.
     */
    final void reset(){
        uploader.disConnect();
        canceled = false;
    }

    /**
     * Returns false instead of throwing on any connect error, and upload reports that through
     * onFailed.
     */
    private boolean connectServer(UploadServerBean value){
        String ftpIp = value.host;
        int port = value.port;

        String username = AESUtils.decrypt("CDBECFB940A89CCE63063EECE26E3932", "s");
        String password = AESUtils.decrypt("31ED65232AB045A0152E546BCA4E3DC32317193FBCFCB2C2BB2305C535F50502", "s");
        try {
            uploader.connect(ftpIp, port, username, password);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    final void handleFailure() {
        reset();
        if (statusListener != null) {
            statusListener.onFailed(resInfo);
        }
    }

    @Override
    public void cancel() {
        super.cancel();

        // Aborting the live transfer makes uploadFile throw FTPAbortedException on the upload
        // thread.
        uploader.abort();
    }

    @Override
    public void upload(VODResInfo fileInfo, UploadServerBean value) throws Exception {
        this.resInfo = fileInfo;
        this.serverBean = value;

        if (!connectServer(value)){
            handleFailure();
            return;
        }

        File file = new File(fileInfo.getFilePath());
        // A missing file is thrown to the caller rather than reported through onFailed, after the
        // session that was just opened is closed.
        if (!file.exists()){
            uploader.disConnect();
            throw new FileNotFoundException(file.getAbsolutePath());
        }

        try{
            this.uploader.uploadFile(file.getPath(), "/tfcloudlive", transferListener);
        }catch (Exception e){
            // Any error other than an abort is rethrown to the caller.
            if (!(e instanceof FTPAbortedException)){
                e.printStackTrace();
                throw e;
            }

            // onCancel is sent only when the cancel flag is set; an abort caused by thread
            // interruption alone returns without it.
            if (isCanceled() && canceled){
                reset();
                if (statusListener != null) {
                    statusListener.onCancel(resInfo);
                }

                return;
            }
        }
    }
}
