/*
 * Carries a slot's optional download listener, which loaders read through AdSlot.getConfig. A
 * TTConfig is made only through Builder, and the listener is copied once at build time, so it
 * cannot change afterwards.
 */
package com.torvalia.tt.config;

import com.torvalia.adsdk.lib.config.PtgConfig;
import com.torvalia.tt.download.TTDownloadListener;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ad-csj")
public class TTConfig implements PtgConfig {

  private TTDownloadListener downloadListener;

  @ModuleAnnotation("ad-csj")
  public static class Builder {
    private TTDownloadListener downloadListener;

    /**
     * Null is allowed; loaders then skip setting a download listener on the ad.
     */
    public void setDownloadListener(TTDownloadListener downloadListener) {
      this.downloadListener = downloadListener;
    }

    public TTConfig build() {
      return new TTConfig(this);
    }
  }

  private TTConfig(Builder builder) {
    downloadListener = builder.downloadListener;
  }

  public TTDownloadListener getDownloadListener() {
    return downloadListener;
  }
}
