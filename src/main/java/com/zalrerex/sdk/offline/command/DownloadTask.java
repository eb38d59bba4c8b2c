/*
 * Runnable that downloads one URL off the calling thread: run calls HttpDownloader.getInstance
 * first, then the static download with the stored url.
 */
package com.zalrerex.sdk.offline.command;

import com.zalrerex.sdk.offline.http.HttpDownloader;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class DownloadTask implements Runnable {
    final String url;
    DownloadTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        HttpDownloader.getInstance();
        HttpDownloader.download(url);
    }
}
