/*
 * Runs the report queue stored under "REPORT_List", trying an upload on every fifth update() call
 * and dropping an item, with its file scheduled for deletion, once it has failed five times.
 */
package com.alberio.muf.report;

import android.content.Context;

import com.alberio.muf.base.MufCore;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.ParameterException;
import com.alberio.muf.log2.MufLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class LowReportUploader extends ReportUploader{

    public LowReportUploader(){
        // Each failure raises the item's count; on the fifth, requeueHead stops re-adding it.
        this.maxRetryCount = 5;
        this.updateInterval = 5;
        this.queue = Utils.requireNonNull(MufCore.getUserData()).getReportList();
    }

    @Override
    void save(){
        synchronized (this) {
            Utils.requireNonNull(MufCore.getUserData()).putStringList("REPORT_List",queue);
        }
    }

    @Override
    protected void onReport(Context context, ReportItem reportItem) throws KitNotRegisterException, ParameterException {
        super.onReport(context, reportItem);
        MufLog.logDebug("low onReport" + reportItem.filePath);


    }

}
