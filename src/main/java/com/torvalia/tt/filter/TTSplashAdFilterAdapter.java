/*
 * Adapts a splash ad for the shared filter base. parseAdObject's parameter shadows the field, so
 * the explicit this. makes it parse the ad stored at construction, with the captured slot.
 */
package com.torvalia.tt.filter;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.SimpleAdFilterAdapter;
import com.torvalia.tt.utils.TTAdInfoUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ad-csj")
public class TTSplashAdFilterAdapter extends SimpleAdFilterAdapter<TTSplashAd> {

  private TTSplashAd ttSplashAd;
  private AdSlot adSlot;

  public TTSplashAdFilterAdapter(AdSlot adSlot, TTSplashAd ad) {
    super(ad);
    this.adSlot = adSlot;
    this.ttSplashAd = ad;
  }

  @Override
  public AdInfo parseAdObject(TTSplashAd ttSplashAd) {
    return TTAdInfoUtils.parseTTSplashAd(adSlot, this.ttSplashAd);
  }
}
