package com.zalrerex.cloudlivepublish.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of one SDK request: keeps its subscription so it can be disposed; subclasses take
 * the values and errors they care about.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public abstract class BaseObserver<T> implements Observer<T> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
