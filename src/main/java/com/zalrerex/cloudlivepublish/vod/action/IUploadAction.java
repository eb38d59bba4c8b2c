/*
 * Contract for an upload action: set a listener, call start to clear an earlier cancel, call
 * upload to send one file with the server settings, and use cancel and isCanceled to stop it and
 * query it.
 */
package com.zalrerex.cloudlivepublish.vod.action;

import com.zalrerex.cloudlivepublish.model.bean.UploadServerBean;
import com.zalrerex.cloudlivepublish.model.bean.VODResInfo;
import com.zalrerex.cloudlivepublish.vod.events.OnUploadStatusListener;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IUploadAction {
    /**
     * 是否已取消
     */
    boolean isCanceled();

    /**
     * 取消
     */
    void cancel();

    /**
     * 上传进度、状态监听
     */
    void setOnUploadStatusListener(OnUploadStatusListener listener);

    /**
     * 开始
     */
    void start();

    /**
     * Implementations report progress and outcome through the listener and may also throw.
     */
    void upload(VODResInfo fileInfo, UploadServerBean serverBean) throws Exception;
}
