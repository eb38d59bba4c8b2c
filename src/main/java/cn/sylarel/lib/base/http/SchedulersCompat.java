package cn.sylarel.lib.base.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Threading for requests: work on the io scheduler, results on the main thread.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SchedulersCompat {
    private static final Observable.Transformer IO_TRANSFORMER = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    private SchedulersCompat() {
    }

    /**
     * Raw on purpose: callers name the type of the data (<T>) both before and after
     * HttpResultFunc unwraps it, so the transformer must fit Observable<HttpResult<T>> and
     * Observable<T> alike.
     */
    public static <T> Observable.Transformer applyIoSchedulers() {
        return IO_TRANSFORMER;
    }
}
