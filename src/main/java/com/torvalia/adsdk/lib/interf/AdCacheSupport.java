package com.torvalia.adsdk.lib.interf;

import android.content.Context;

import com.torvalia.adsdk.lib.model.AdSlot;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Collection;

/**
 * 支持简单的广告缓存能力
 */
@ModuleAnnotation("ptgcore")
public interface AdCacheSupport<AdType extends PtgAd> {

    /**
     * 执行load之前
     */
    void onBeforeLoadCacheAd(Context context, AdSlot adSlot);

    /**
     * 执行load之后
     */
    void onAfterLoadCacheAd(Context context, AdSlot adSlot);

    /**
     * 当catch到的广告内容不符合时，请return null或empty
     */
    Collection<AdType> requestCachedAds();

    /**
     * 关联了缓存能力的广告load对象
     */
    Object getReference();
}
