/*
 * Holds the outcome of one ping run: the host that answered, rounded round-trip times, packet
 * loss, how long the command took and a status code. Pinger fills it either through setAll after
 * parsing the output, or through setStatus alone when parsing fails, and sets the elapsed time in
 * both cases.
 */
package com.zalrerex.cloudlivepublish.ping;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class PingResult {


    /*执行的ping命令的状态
        0:成功, 1:ping命令输出为空, 2:输出的不是ping返回结果 */
    private int status = -1;

    //运行Ping命令所用的时间，单位为毫秒
    private int elapsed;

    /* ip地址，延时最小值，最大值，平均值，网络丢包率 */
    private String host;
    private int min;
    private int avg;
    private int max;
    private float loss;


    public final String getHost() {
        return this.host;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * mdev is accepted but not stored. The status is derived from the host: a parsed but empty
     * host gives 2, so the timings are kept but isSuccess is false.
     */
    public final void setAll(String host, float loss, int min, int avg, int max, int mdev) {
        this.host = host;
        this.min = min;
        this.avg = avg;
        this.max = max;
        this.loss = loss;
        this.status = !TextUtils.isEmpty(this.host) ? 0 : 2;
    }

    public final int getMin() {
        return this.min;
    }

    public final void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }

    public final int getAvg() {
        return this.avg;
    }

    public final int getMax() {
        return this.max;
    }

    public final float getLoss() {
        return this.loss;
    }

    public final int getElapsed() {
        return this.elapsed;
    }

    /**
     * Only status 0 counts, which setAll gives only when a host was extracted.
     */
    public final boolean isSuccess() {
        return this.status == 0;
    }
}
