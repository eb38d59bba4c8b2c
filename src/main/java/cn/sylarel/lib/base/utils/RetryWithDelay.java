/*
 * Retry policy for RxJava retryWhen: each upstream error either schedules a resubscription after a
 * fixed delay or is passed on once the retries are used up.
 */
package cn.sylarel.lib.base.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For retryWhen: retries up to maxRetries times, retryDelayMillis apart, then passes the error on.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int mMaxRetries;
    private final int mRetryDelayMillis;
    private int mRetryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        mMaxRetries = maxRetries;
        mRetryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                // The count lives on the instance and is never reset: with maxRetries 3, errors
                // one to three each retry after the delay and the fourth is emitted.
                if (++mRetryCount <= mMaxRetries) {
                    // The timer's emission triggers the resubscription; by default it runs on
                    // RxJava's computation scheduler.
                    return Observable.timer(mRetryDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
