/*
 * Wraps an RxJava Observable so that each subscriber gets a StatisticsObserver between it and the
 * source. The observer forwards every signal unchanged. When the error is a Retrofit
 * HttpException, it also reports the request URL and HTTP status code through StatisticsReporter.
 * The wrapper hands itself downstream as the Disposable, so disposal reaches the upstream through
 * it. Exceptions thrown by the downstream handlers go to RxJavaPlugins.onError instead of
 * propagating back into the source.
 */
package com.zalrerex.sdk.http;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.utils.UrlUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.HttpException;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")public class ObservableStatistics<T> extends  Observable<T> {

    protected final ObservableSource<T> source;

    public ObservableStatistics(Observable<T> source){
       this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new StatisticsObserver<T>(observer));
    }
    /**
     * Forwards signals to downstream and reads Retrofit HTTP errors; it is created once per
     * subscription in subscribeActual.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    static final class StatisticsObserver<T> implements Observer<T>, Disposable {
        private static final String TAG = StatisticsObserver.class.getName();

        protected final Observer<? super T> downstream;
        /**
         * Set in onSubscribe and null before that, which isDisposed treats as already disposed.
         */
        protected Disposable upstream;

        StatisticsObserver(Observer<? super T> actual){
            this.downstream = actual;
        }

        @Override public void onSubscribe(Disposable d) {
            this.upstream = d;
            // Passes itself rather than d, so a downstream dispose goes through the dispose method
            // below.
            downstream.onSubscribe(this);
        }

        private void reportError(String url, String errorCode) {
            // playType 1 is sent as "4" and any other value as "5"; the suffix comes from
            // UrlUtil.parseSuffix and the last field is always empty.
            StatisticsReporter.report(url, UrlUtil.parseSuffix(url), errorCode, StatisticalConfig.cid,
                    MtConfig.playType == 1 ? "4" : "5",  StatisticalConfig.pid, StatisticalConfig.rid, StatisticalConfig.xid,
                    MtConfig.hostGroup, "");
        }

        @Override public void onNext(T t) {
            try {
                downstream.onNext(t);
            } catch (Throwable e) {
                RxJavaPlugins.onError(e);
            }
        }

        @Override public void onError(Throwable e) {
            try {
                downstream.onError(e);
                if (e instanceof HttpException){
                    HttpException httpException = (HttpException) e;
                    // The report runs only after downstream.onError returns, so a throw from the
                    // downstream handler skips it; the URL is that of the raw OkHttp request
                    // behind the Retrofit response.
                    String url = httpException.response().raw().request().url().url().toString();
                    reportError(url, String.valueOf(httpException.code()));
                }
            } catch (Throwable t) {
                // Fatal errors such as VirtualMachineError are rethrown here; any other error is
                // sent to the global handler together with the original error.
                Exceptions.throwIfFatal(t);
                RxJavaPlugins.onError(new CompositeException(e, t));
            }
        }

        @Override public void onComplete() {
            try {
                downstream.onComplete();
            } catch (Throwable e) {
                RxJavaPlugins.onError(e);
            }
        }

        @Override public void dispose() {
            if (upstream != null) {
                upstream.dispose();
            }
        }

        @Override public boolean isDisposed() {
            return (upstream != null)?upstream.isDisposed():true;
        }
    }

}
