/*
 * Receives the updated goods list as LifeConfig.GoodsBean entries whenever the lifecycle goods
 * change.
 */
package com.zalrerex.sdk.event;

import com.zalrerex.sdk.config.LifeConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 生命周期商品更新通知
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnGoodsUpdateListener {

    void onGoodsUpdate(List<LifeConfig.GoodsBean> goodsBeans);

}
