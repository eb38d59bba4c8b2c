/*
 * Contract a caller uses: check shouldRetry, call retry to count and schedule one attempt, and
 * call cancel to stop.
 */
package com.zalrerex.sdk.retry;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface RetryPolicy {
    /**
     * 是否可以重试
     */
    boolean shouldRetry();

    /**
     * 计数器加一 并开始重试
     */
    void retry();

    /**
     * 停止重试
     */
    void cancel();

}
