/*
 * Holds the state shared by upload actions: the resource being sent, the server settings, the
 * status listener and a cancel flag that subclasses check and reset.
 */
package com.zalrerex.cloudlivepublish.vod.action;

import com.zalrerex.cloudlivepublish.model.bean.UploadServerBean;
import com.zalrerex.cloudlivepublish.model.bean.VODResInfo;
import com.zalrerex.cloudlivepublish.vod.events.OnUploadStatusListener;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public abstract class AbstractUploadAction implements IUploadAction {
    /**
     * volatile so that a cancel set on one thread is seen by an upload running on another.
     */
    protected volatile boolean canceled = false;
    protected VODResInfo resInfo;
    protected UploadServerBean serverBean;
    protected OnUploadStatusListener statusListener;

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        // Also true when the running thread is interrupted, so an interrupt counts as a cancel
        // without setting the flag.
        return canceled || Thread.currentThread().isInterrupted();
    }

    @Override
    public void setOnUploadStatusListener(OnUploadStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void start() {
        // Clears a cancel left over from an earlier run, so a restarted action is not stopped at
        // once.
        this.canceled = false;
    }

    @Override
    public abstract void upload(VODResInfo fileInfo, UploadServerBean serverBean) throws Exception;
}
