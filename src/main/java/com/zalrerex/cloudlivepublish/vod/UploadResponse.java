/*
 * Receives upload status changes, writes them to the course resource database on the calling
 * thread, then hands the course record to the main thread, where the listener stored in
 * ListenerManger under its course id is told. The database controller is held weakly, so once it
 * is collected the writes are skipped while main-thread notifications still go out.
 */
package com.zalrerex.cloudlivepublish.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrerex.cloudlivepublish.common.CourseResDBController;
import com.zalrerex.cloudlivepublish.model.bean.CourseUploadInfo;
import com.zalrerex.cloudlivepublish.model.bean.VODResInfo;
import com.zalrerex.cloudlivepublish.vod.events.OnCourseUploadStatusChangeListener;
import com.zalrerex.cloudlivepublish.vod.events.UploadStatusChangedListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

/**
 * 课程资源上传状态回调接口
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UploadResponse implements Handler.Callback, UploadStatusChangedListener {
    private WeakReference<CourseResDBController> controllerRef;
    private Handler handler;

    public UploadResponse(Context context, CourseResDBController courseResDBController) {
        handler = new Handler(Looper.getMainLooper(), this);

        controllerRef = new WeakReference<>(courseResDBController);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is the same CourseUploadInfo instance that was posted, so the listener sees its
        // fields as they stand when this runs, which may differ from when it was sent.
        CourseUploadInfo info = (CourseUploadInfo) msg.obj;
        OnCourseUploadStatusChangeListener listener = (OnCourseUploadStatusChangeListener) ListenerManger.getListener(info.getCourseId());
        if (listener != null) {
            listener.onStatusChanged(info);
        }
        return true;
    }

    @Override
    public void onStatusChanged(CourseUploadInfo info, VODResInfo resInfo) {
        if(info == null && resInfo == null){
            return;
        }

        CourseResDBController courseResDBController = controllerRef.get();
        if (courseResDBController != null) {
            if (info != null) {
                courseResDBController.updateCourseUploadInfo(info.getCourseId(), info.getTotalSize(), info.getFinishSize(), info.getStatus());
            }
            if(resInfo != null) {
                courseResDBController.updateLiveResInfo(resInfo.getLiveId(), resInfo.getTotalSize(), resInfo.getFinishSize(), resInfo.getState());
            }
        }

        // Only course-level changes reach the listener; a call carrying just a resource record, as
        // UploadTaskImpl.onFinish makes, updates the database and stops here.
        if (info != null) {
            Message msg = handler.obtainMessage();
            msg.obj = info;
            msg.what = 1;
            msg.sendToTarget();
        }

    }

}
