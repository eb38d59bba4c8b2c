/*
 * Download and install events that a host supplies through TTConfig. Loaders wrap it with
 * Transformer before setting it on an ad. The finished and installed events carry no current byte
 * count.
 */
package com.torvalia.tt.download;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ad-csj")
public interface TTDownloadListener {
  void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);
  void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);
  void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);
  void onDownloadFinished(long totalBytes, String fileName, String appName);
  void onInstalled(String fileName, String appName);
  void onIdle();
}
