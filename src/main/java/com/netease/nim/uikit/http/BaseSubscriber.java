/*
 * Base RxJava subscriber that gives subclasses an empty onCompleted and a shared onError. onError
 * maps the failure type to a fixed Chinese message; subclasses supply onNext and may override
 * either callback.
 */
package com.netease.nim.uikit.http;

import com.google.gson.JsonParseException;
import com.netease.nim.uikit.http.exception.NoNetworkException;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String msg;
        // The order of tests matters: UnknownHostException and ConnectException are IOException
        // subclasses, so they must be checked before the general IOException branch. Otherwise
        // they would get the generic unstable-network text.
        if (e instanceof ApiException){
            msg = "程序开小差了，请稍后再试哦";
        } else
        if (e instanceof NoNetworkException || e instanceof UnknownHostException){
            msg = "老板，你的网断了，检查下哇";

        } else if (e instanceof HttpException) {
            msg = "网络有点不稳定呀~";
        }  else if (e instanceof ConnectException) {
            msg = "程序开小差了，请稍后再试哦";
        } else if (e instanceof JsonParseException){
            msg = "数据解析失败";
        } else if (e instanceof IOException) {
            msg = "网络有点不稳定呀~";
        } else {
            // Unrecognised exceptions fall back to their own message, which may be null.
            msg = e.getMessage();
        }

        Observable.just(msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg1 -> {
                });

    }
}
