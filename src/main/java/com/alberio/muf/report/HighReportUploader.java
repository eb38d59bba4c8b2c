/*
 * Runs the report queue stored under the "HIGH_REPORT_List" key. A failed upload is put back at
 * the tail with no retry limit. A successfully queued muf-crash report starts an upload at once
 * instead of waiting for the periodic update() tick.
 */
package com.alberio.muf.report;

import android.content.Context;

import com.alberio.muf.base.MufCore;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.ParameterException;
import com.alberio.muf.log2.MufLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class HighReportUploader extends ReportUploader{

	public HighReportUploader(){
        // With zero, requeueHead skips the retry limit and re-appends every failed item to the
        // tail.
        this.maxRetryCount = 0; //not retry

        this.updateInterval = 5;
        this.queue = Utils.requireNonNull(MufCore.getUserData()).getHighReportList();
    }

    @Override
    void save(){
        synchronized (this) {
            Utils.requireNonNull(MufCore.getUserData()).putStringList("HIGH_REPORT_List",queue);
        }
    }

    @Override
    protected void onReport(Context context, ReportItem reportItem) throws KitNotRegisterException, ParameterException {
        MufLog.logDebug("high onReport" + reportItem.filePath);
        super.onReport(context, reportItem);
    }

    /**
     * Starts an upload outside the update() counter; if starting throws, the flag is cleared so
     * later calls can try again.
     */
    private void uploadNow() {
        try {
            uploadNext();
        } catch (Exception e) {
            e.printStackTrace();
            uploading = false;
        }
    }

	@Override
	public boolean addReport(String url, String filePath, String type, String libName, String libraryName, boolean isNdk, boolean deleteSrcFile, long timestamp, JSONObject extData) {
		boolean result = super.addReport(url, filePath, type, libName, libraryName, isNdk, deleteSrcFile, timestamp, extData);

        // Only a successfully queued muf-crash report is pushed at once; other types wait for the
        // next update() interval.
        if (result && "muf-crash".equals(type)) {
            uploadNow();
        }

		return result;
	}
}
