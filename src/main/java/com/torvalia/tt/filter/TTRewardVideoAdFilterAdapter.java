/*
 * Adapts a reward video ad for the shared filter base. parseAdObject converts whichever ad it is
 * given into AdInfo, using the slot captured at construction.
 */
package com.torvalia.tt.filter;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.SimpleAdFilterAdapter;
import com.torvalia.tt.utils.TTAdInfoUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ad-csj")
public class TTRewardVideoAdFilterAdapter extends SimpleAdFilterAdapter<TTRewardVideoAd> {

  private AdSlot adSlot;

  public TTRewardVideoAdFilterAdapter(AdSlot adSlot, TTRewardVideoAd ad) {
    super(ad);
    this.adSlot = adSlot;
  }

  @Override
  public AdInfo parseAdObject(TTRewardVideoAd ttRewardVideoAd) {
    return TTAdInfoUtils.parseTTRewardVideoAd(adSlot, ttRewardVideoAd);
  }
}
