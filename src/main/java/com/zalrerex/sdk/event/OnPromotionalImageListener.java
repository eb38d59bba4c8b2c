/*
 * Receives promotional popup image events. These are the popup config from LifeConfig, a popup
 * item being put or deleted, a click notice, and an update signal that carries no data.
 */
package com.zalrerex.sdk.event;

import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.module.PopupClickNoticeBean;
import com.zalrerex.sdk.module.PopupItem;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnPromotionalImageListener {


    void onPromotionalImageConfig(LifeConfig.GlobalBean.SwitchBean.PopUpBean popup);

    void onPromotionalImagePut(PopupItem popupItem);

    void onPromotionalImageDelete(PopupItem popupItem);

    void onPromotionalImageClickNotice(PopupClickNoticeBean popupClickNoticeBean);

    void onPromotionalImageUpdate();
}
