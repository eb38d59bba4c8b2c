/*
 * Shared retry counting: retry() bumps a counter, then hands off to the subclass's scheduleRetry,
 * and shouldRetry compares that counter with a limit.
 */
package com.zalrerex.sdk.retry;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public abstract class BaseRetryPolicy implements RetryPolicy {
    /**
     * -1 means no limit, so shouldRetry then always returns true.
     */
    protected int maxRetries = -1;
    protected int retryCount = 0;
    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public boolean shouldRetry() {
        return maxRetries == -1 || retryCount < maxRetries;
    }

    @Override
    public void retry() {
        retryCount++;
        scheduleRetry();
    }

    protected abstract void scheduleRetry();

    @Override
    public abstract void cancel();
}
