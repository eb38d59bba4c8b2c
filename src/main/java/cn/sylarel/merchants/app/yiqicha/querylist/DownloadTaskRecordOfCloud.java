/*
 * Download record for a cloud stream: stopping it casts the held downloader to
 * EZCloudStreamDownload and stops it.
 */
package cn.sylarel.merchants.app.yiqicha.querylist;

import com.videogo.stream.EZCloudStreamDownload;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class DownloadTaskRecordOfCloud extends DownLoadTaskRecordAbstract {
    public DownloadTaskRecordOfCloud(EZCloudStreamDownload downloader, int notifyId) {
        super(downloader, notifyId);
    }

    @Override
    public void stopDownloader() {
        // The instanceof check makes stop do nothing when the held object is null or of another
        // type.
        if (this.mDownloader instanceof EZCloudStreamDownload) {
            ((EZCloudStreamDownload) this.mDownloader).stop();
        }
    }
}
