package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.ExaminationEndInfo;
import com.zalrerex.sdk.module.ExaminationPushInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 随堂测事件
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface ExaminationListener {

    /**
     * 随堂测开始
     *
     * @param pushInfo
     */
    public void onExaminationPush(ExaminationPushInfo pushInfo);

    /**
     * 随堂测结束
     *
     * @param endInfo
     */
    public void onExaminationEnd(ExaminationEndInfo endInfo);

}
