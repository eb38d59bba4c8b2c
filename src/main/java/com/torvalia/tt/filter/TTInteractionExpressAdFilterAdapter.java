/*
 * Adapts an interaction express ad for the shared filter base. parseAdObject builds AdInfo from
 * the slot and the ad stored at construction and ignores its argument, so the result always
 * describes the constructor's ad.
 */
package com.torvalia.tt.filter;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.SimpleAdFilterAdapter;
import com.torvalia.tt.utils.TTAdInfoUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ad-csj")
public class TTInteractionExpressAdFilterAdapter extends SimpleAdFilterAdapter<TTNativeExpressAd> {

  private TTNativeExpressAd ttAdNative;
  private AdSlot adSlot;

  public TTInteractionExpressAdFilterAdapter(AdSlot adSlot, TTNativeExpressAd ad) {
    super(ad);
    this.adSlot = adSlot;
    this.ttAdNative = ad;
  }

  @Override
  public AdInfo parseAdObject(TTNativeExpressAd ttNativeExpressAd) {
    return TTAdInfoUtils.parseTTInteractionExpressAd(adSlot, ttAdNative);
  }
}
