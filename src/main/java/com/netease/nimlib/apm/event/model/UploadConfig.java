/*
 * Holds mutable upload settings: a target URL, batch size, interval, minimum byte count and
 * timeout. The settings are set one by one through setters, and isValid then checks them against
 * fixed bounds. With the field defaults the config is not valid until at least the interval and
 * minimum bytes are set.
 */
package com.netease.nimlib.apm.event.model;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public final class UploadConfig {

    /**
     * 默认地址
     */
    private String url = "https://stats.example/";

    /**
     * 每次上传的事件数量
     */
    private int batchSize = 0;

    /**
     * 上传的间隔时间，单位ms
     */
    private long uploadInterval = 0L;

    /**
     * 每次上传的最小字节数
     */
    private long minBytes = 0L;

    /**
     * 连接超时时间
     */
    private long timeout = 0L;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public long getUploadInterval() {
        return uploadInterval;
    }

    public void setUploadInterval(long uploadInterval) {
        this.uploadInterval = uploadInterval;
    }

    public long getMinBytes() {
        return minBytes;
    }

    public void setMinBytes(long minBytes) {
        this.minBytes = minBytes;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Accepts only a non-empty URL, an interval from 10000 to 600000 ms inclusive, a batch size of
     * at most 10000, at least 1000 minimum bytes and a timeout of at most 600000. For example, the
     * defaults fail at once because the interval is 0.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (uploadInterval < 10000 || uploadInterval > 10 * 60 * 1000) {
            return false;
        }
        if (batchSize > 10000) {
            return false;
        }
        if (minBytes < 1000) {
            return false;
        }
        if (timeout > 10 * 60 * 1000) {
            return false;
        }

        return true;
    }
}
