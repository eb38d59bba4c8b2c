/*
 * Base record that pairs a running download with the notification id it reports to; each subclass
 * casts the downloader to its own type and stops it.
 */
package cn.sylarel.merchants.app.yiqicha.querylist;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public abstract class DownLoadTaskRecordAbstract {
    /**
     * Held as Object so each subclass can check for and cast to its own downloader type.
     */
    protected Object mDownloader;
    protected int    mNotificationId;

    protected DownLoadTaskRecordAbstract(Object downloader, int notifyId) {
        this.mDownloader = downloader;
        this.mNotificationId = notifyId;
    }

    public int getNotificationId() {
        return this.mNotificationId;
    }

    public abstract void stopDownloader();
}
