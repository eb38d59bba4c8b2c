/*
 * Base presenter contract whose only duty is releasing resources through destroy.
 */
package com.zalrerex.sdk.presenter.live;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 基础层
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface IPresenter {
    void destroy();
}
