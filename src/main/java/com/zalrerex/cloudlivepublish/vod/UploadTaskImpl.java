/*
 * Uploads every resource of one course. run, on a worker thread, zips each resource folder whose
 * archive is missing or not valid, then preformUpload walks the resource list with a shared
 * iterator, starting one upload and letting each onFinish callback start the next. Every state
 * change goes through notifyStatus to UploadResponse, and the finished, failed, aborted and
 * cancelled paths report the course to finishListener. cancel sets a flag and cancels the current
 * action; the flag, or a thread interrupt, is checked before zipping and before each upload, and
 * start clears it and resumes the action.
 */
package com.zalrerex.cloudlivepublish.vod;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalrerex.cloudlivepublish.configs.VODConfig;
import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.model.bean.CourseUploadInfo;
import com.zalrerex.cloudlivepublish.model.bean.UploadServerBean;
import com.zalrerex.cloudlivepublish.model.bean.VODResInfo;
import com.zalrerex.cloudlivepublish.vod.action.FTPUploadAction;
import com.zalrerex.cloudlivepublish.vod.action.IUploadAction;
import com.zalrerex.cloudlivepublish.vod.action.OSSUploadAction;
import com.zalrerex.cloudlivepublish.vod.events.CancelledHandler;
import com.zalrerex.cloudlivepublish.vod.events.OnUploadStatusListener;
import com.zalrerex.cloudlivepublish.vod.exceptions.CancelledException;
import com.zalrerex.cloudlivepublish.vod.exceptions.FileNotCompressException;
import com.zalrerex.cloudlivepublish.vod.interfaces.IUploadTask;
import com.zalrerex.common.utils.ZipUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

/**
 * 课程资源上传线程的执行对象
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UploadTaskImpl implements CancelledHandler, OnUploadStatusListener, IUploadTask, Runnable {
    private static String TAG = UploadTaskImpl.class.getName();

    protected WeakReference<Context> contextRef;
    /**
     * Kept across resources while the server keeps choosing the same upload kind, and replaced
     * when the choice switches between OSS and FTP.
     */
    IUploadAction uploadAction;
    private CourseUploadInfo uploadInfo;
    private volatile boolean canceled = false;
    private volatile AtomicBoolean progressing = new AtomicBoolean(false);
    private UploadResponse responseHandler;
    private OnUploadTaskFinishListener finishListener;
    /**
     * Shared position in the course's resource list, set by preformUpload and advanced by each
     * onFinish, so resources upload one after another.
     */
    private Iterator<VODResInfo> resIterator;
    /**
     * Set at construction, so no progress is reported during the first second after the task is
     * created.
     */
    private long lastProgressTime = System.currentTimeMillis();

    public UploadTaskImpl(@NonNull Context context, @NonNull CourseUploadInfo info, UploadResponse responseHandler, OnUploadTaskFinishListener finishListener) {
        this.uploadInfo = info;
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.responseHandler = responseHandler;
        this.finishListener = finishListener;
    }

    /**
     * Returns the next resource whose state is not 9, the value onFinish sets, skipping those
     * already done; null when no iterator exists or the list is exhausted.
     */
    private VODResInfo nextResInfo() {
        if (resIterator != null && resIterator.hasNext()) {
            VODResInfo resInfo = null;
            while (resIterator.hasNext()) {
                resInfo = resIterator.next();

                if (resInfo.getState() != 9) {
                    return resInfo;
                }
            }
        }

        return null;
    }

    private void notifyStatus(CourseUploadInfo info, VODResInfo resInfo) {
        if (responseHandler != null) {
            responseHandler.onStatusChanged(info, resInfo);
        }
    }

    /**
     * 上传相应的资源
     */
    private void uploadResource(final VODResInfo resInfo) throws Exception {
        // A resource below state 3, the value run sets once its archive is built, cannot be
        // uploaded; the callers catch this exception and turn it into onFailed.
        if (resInfo == null || resInfo.getState() < 3) {
            throw new FileNotCompressException();
        }

        // Asks the server for upload targets for this live id: a valid oss section selects
        // OSSUploadAction and anything else FTPUploadAction, and both a request error and an
        // exception thrown by upload end in onFailed for this resource.
        ApiService.getUploadVodResUrl(resInfo.getLiveId()).map(new Function<ResponseBody, UploadServerBean>() {
            @Override
            public UploadServerBean apply(ResponseBody responseBody) throws Exception {
                return UploadServerBean.objectFromData(responseBody.string());
            }
        }).subscribe(new Consumer<UploadServerBean>() {
            @Override
            public void accept(UploadServerBean bean) throws Exception {
                if (bean.oss != null && bean.oss.isValiable()) {
                    if (uploadAction == null || !(uploadAction instanceof OSSUploadAction)) {
                        uploadAction = new OSSUploadAction(contextRef.get());
                    }
                } else {
                    if (uploadAction == null || !(uploadAction instanceof FTPUploadAction)) {
                        uploadAction = new FTPUploadAction();
                    }
                }

                uploadAction.setOnUploadStatusListener(UploadTaskImpl.this);
                try {
                    uploadAction.upload(resInfo, bean);
                } catch (Exception e) {
                    onFailed(resInfo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onFailed(resInfo);
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;

        if (uploadAction != null) {
            uploadAction.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        // A thread interrupt counts as cancellation too, so run stops when its worker thread is
        // interrupted even if cancel was never called.
        return canceled || Thread.currentThread().isInterrupted();
    }

    @Override
    public void onAborted(VODResInfo info) {
        if (uploadInfo != null) {
            uploadInfo.setStatus(5);
            if (info != null) {
                info.setState(5);
            }

            notifyStatus(uploadInfo, info);
        }

        if (finishListener != null) {
            finishListener.onUploadFinished(uploadInfo);
        }
    }

    @Override
    public void onCancel(VODResInfo info) {
        // Acts only when cancel set the flag; after an interruption alone, or a second call, it
        // returns without notifying, and once done it clears the flag so the task can be started
        // again.
        if (!canceled) {
            return;
        }

        // Status 7, set while uploading, becomes 5, the value onAborted also uses; any other
        // status is kept.
        if (uploadInfo.getStatus() == 7) {
            uploadInfo.setStatus(5);
        }

        if (info != null && info.getState() == 7) {
            info.setState(5);
        }

        notifyStatus(uploadInfo, info);
        canceled = false;
        if (finishListener != null) {
            finishListener.onUploadFinished(uploadInfo);
        }
    }

    @Override
    public void onFailed(VODResInfo info) {
        if (uploadInfo != null) {
            uploadInfo.setStatus(8);
            if (info != null) {
                info.setState(8);
            }

            notifyStatus(uploadInfo, info);
        }

        if (finishListener != null) {
            finishListener.onUploadFinished(uploadInfo);
        }
    }

    @Override
    public void onFinish(VODResInfo info) {
        // Passing null for the course updates only this resource in the database and makes
        // UploadResponse skip the main-thread notification.
        info.setState(9);
        notifyStatus(null, info);

        VODResInfo nextInfo = nextResInfo();

        if (nextInfo != null) {
            //执行下一个资源的上传
            try {
                // Cancellation is checked between resources; when set, the next resource goes to
                // onCancel instead of being started.
                if (isCanceled()) {
                    onCancel(nextInfo);
                    return;
                }
                uploadResource(nextInfo);
            } catch (Exception e) {
                e.printStackTrace();
                onFailed(nextInfo);
            }
            return;
        }

        // Reached only when no resource remains with a state other than 9, so the whole course is
        // marked 9 and handed to finishListener.
        uploadInfo.setStatus(9);

        notifyStatus(uploadInfo, null);

        if (finishListener != null) {
            finishListener.onUploadFinished(uploadInfo);
        }
    }

    @Override
    public void onProgress(VODResInfo info, long readBytes) {
        //刷新上传进度
        if (info == null) {
            return;
        }

        // readBytes is treated as the bytes sent since the previous call and added to the course
        // total, e.g. a finished size of 2000 plus 500 becomes 2500.
        uploadInfo.setFinishSize(uploadInfo.getFinishSize() + readBytes);
        if (uploadInfo.getStatus() != 7) {
            uploadInfo.setStatus(7);
        }

        if (info != null && info.getState() != 7) {
            info.setState(7);
        }

        // Notifications are throttled to one per second: with the last at 0 ms, a call at 800 ms
        // only updates the counters, while one at 1200 ms notifies and moves the mark to 1200. A
        // caller that finds the flag already set returns without notifying instead of waiting.
        if (!progressing.get()) {
            synchronized (this) {
                if (progressing.get()) {
                    return;
                }
                progressing.set(true);
                long now = System.currentTimeMillis();
                //一秒钟回调一次
                if ((now - lastProgressTime) > 1000) {
                    notifyStatus(uploadInfo, info);
                    lastProgressTime = now;
                }
                progressing.set(false);
            }
        }
    }

    /**
     * 执行上传
     */
    public void preformUpload(CourseUploadInfo courseUploadInfo) {
        // Restarts the iterator from the first resource every time, relying on nextResInfo to skip
        // those already in state 9.
        uploadInfo = courseUploadInfo;
        resIterator = courseUploadInfo.getLiveInfoList().iterator();
        //执行上传第一个资源
        VODResInfo resInfo = nextResInfo();

        if (resInfo != null) {
            try {
                //如果任务被中断了则停止上传任务
                if (isCanceled()) {
                    onCancel(resInfo);
                    return;
                }
                uploadResource(resInfo);
            } catch (Exception e) {
                e.printStackTrace();
                onFailed(resInfo);
            }
        }

    }

    @Override
    public void run() {
        if (isCanceled()) {
            //如果任务被中断了则停止上传任务
            return;
        }

        //作标记是否存在没有上传完成的资源
        boolean existUnfinished = false;
        try {
            if (uploadInfo.getStatus() == 9) {
                //上传完成状态，跳出上传工作
                return;
            }

            for (VODResInfo resInfo : uploadInfo.getLiveInfoList()) {
                if (resInfo.getState() != 9) {
                    try {
                        File zipFile = new File(resInfo.getFilePath());
                        // An archive is kept only when the state is neither 1 nor 2, a size was
                        // recorded, and the file exists and has data; otherwise it is rebuilt from
                        // the resource folder.
                        if ((resInfo.getState() != 1 && resInfo.getState() != 2)
                                && resInfo.getTotalSize() > 0 && zipFile.exists() && zipFile.length() > 0) {
                            //文件已打包,不需要重新打包，直接准备上传
                        } else {
                            //文件未打包或无效，需要重新打包
                            if (zipFile.exists()) {
                                //如果文件存在则删除重做
                                zipFile.delete();
                            } else {
                                File dir = zipFile.getParentFile();
                                if (dir.exists() || dir.mkdirs()) {
                                    zipFile.createNewFile();
                                }
                            }
                            if (isCanceled()) {
                                throw new CancelledException("stop compress file");
                            }
                            // Status 2 is announced once per run, with the first resource that
                            // needs zipping; later ones are zipped without a notification at this
                            // step.
                            if (uploadInfo.getStatus() != 2) {
                                uploadInfo.setStatus(2);
                                resInfo.setState(2);
                                notifyStatus(uploadInfo, resInfo);
                            }

                            //开始打包
                            ZipUtils.zipFile(VODConfig.getLiveVODResFold(resInfo.getCourseId(), resInfo.getLiveId()), zipFile);

                            // The archive length is added to the course total, e.g. archives of
                            // 4000 and 6000 bytes add 10000, and is recorded as this resource's
                            // size.
                            if (resInfo.getState() != 3) {
                                resInfo.setState(3);
                                long totalSize = zipFile.length();
                                uploadInfo.setTotalSize(uploadInfo.getTotalSize() + totalSize);
                                resInfo.setTotalSize(totalSize);
                                notifyStatus(uploadInfo, resInfo);
                            }
                        }
                        // Set for every resource not in state 9, whether or not it needed zipping,
                        // so any such resource leads to an upload.
                        existUnfinished = true;
                    } catch (CancelledException e) {
                        // A cancel during zipping sets the course status to 1 before the outer
                        // handler calls onCancel.
                        uploadInfo.setStatus(1);
                        throw e;
                    } catch (Exception e) {
                        throw e;
                    }
                }
            }

            if (isCanceled()) {
                //如果任务被中断了则停止上传任务
                throw new CancelledException();
            }

            // With every resource already in state 9 the course goes straight to 9 without
            // contacting the server, and this path does not call finishListener.
            if (!existUnfinished) {
                //直接进入上传完成状态
                uploadInfo.setStatus(9);
                notifyStatus(uploadInfo, null);
                return;
            }

            uploadInfo.setStatus(7);
            notifyStatus(uploadInfo, null);

            //执行上传
            preformUpload(uploadInfo);
        } catch (CancelledException e) {
            // A cancellation reaches onCancel and any other error reaches onFailed, both with no
            // resource, so only the course record is updated.
            e.printStackTrace();
            onCancel(null);
        } catch (Exception e) {
            e.printStackTrace();
            onFailed(null);
        }
    }

    @Override
    public void start() {
        // Clears the cancel flag and resumes the current upload action if one exists; run itself
        // is not started again here.
        canceled = false;
        if (uploadAction != null) {
            uploadAction.start();
        }
    }
}
