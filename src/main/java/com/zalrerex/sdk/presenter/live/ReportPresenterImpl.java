/*
 * Sends a report for the id given at construction through ReportModel. The caller's callback is
 * adapted so a null callback is allowed and success always passes null.
 */
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.model.ReportModel;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @description 举报presenter
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class ReportPresenterImpl implements IReportPresenter {
    private ReportModel reportModel;
    private String reportId;

    public ReportPresenterImpl(String id) {
        reportModel = new ReportModel();
        reportId = id;
    }

    /**
     * Releases the model once; because the field is then null, repeat calls do nothing.
     */
    @Override
    public void destroy() {
        if (reportModel != null) {
            reportModel.release();
            reportModel = null;
        }
    }

    /**
     * Wraps the callback so a failure passes its message through and a success drops the model's
     * Void result.
     */
    @Override
    public void sendReport(String reportContent, final Callback callback) {
        reportModel.sendReport(reportId, reportContent, new Callback<Void>() {
            @Override
            public void failed(String result) {
                if (callback != null) {
                    callback.failed(result);
                }
            }

            @Override
            public void success(Void aVoid) {
                if (callback != null) {
                    callback.success(null);
                }
            }
        });
    }
}
