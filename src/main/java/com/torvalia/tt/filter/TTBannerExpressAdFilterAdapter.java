/*
 * Adapts a banner express ad for the shared filter base. The ad is passed to the superclass, and
 * parseAdObject turns the ad it receives into AdInfo through TTAdInfoUtils, using the slot
 * captured at construction.
 */
package com.torvalia.tt.filter;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.SimpleAdFilterAdapter;
import com.torvalia.tt.utils.TTAdInfoUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ad-csj")
public class TTBannerExpressAdFilterAdapter extends SimpleAdFilterAdapter<TTNativeExpressAd> {

  private AdSlot adSlot;

  public TTBannerExpressAdFilterAdapter(AdSlot adSlot, TTNativeExpressAd ad) {
    super(ad);
    this.adSlot = adSlot;
  }

  @Override
  public AdInfo parseAdObject(TTNativeExpressAd ttNativeExpressAd) {
    return TTAdInfoUtils.parseTTBannerAd(adSlot, ttNativeExpressAd);
  }
}
