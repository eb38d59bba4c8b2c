/*
 * Presenter contract for sending a report with an image string, with the result delivered through
 * an untyped callback; it also inherits destroy.
 */
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface IReportPresenter extends IPresenter {
    /**
     * 发送举报信息
     *
     * @param callback 数据回调
     */
    void sendReport(String reportImg, Callback callback);
}
