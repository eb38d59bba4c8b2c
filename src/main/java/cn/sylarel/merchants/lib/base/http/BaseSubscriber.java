/*
 * Base Rx subscriber for network calls that turns any error into a short toast and leaves onNext
 * to subclasses. ApiException supplies the server's own message, and other exception types map to
 * fixed messages. A login-required code also logs the account out and posts NeedLoginEvent.
 */
package cn.sylarel.merchants.lib.base.http;

import android.text.TextUtils;

import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.lib.base.http.exception.NoNetworkException;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.model.event.NeedLoginEvent;
import cn.sylarel.merchants.lib.base.model.response.Result;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import net.wequick.small.Small;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    /**
     * Completion needs no handling here; subclasses act on their values in onNext.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String errorMsg = null;

        // The order of the checks matters. UnknownHostException and ConnectException are
        // IOException subclasses, so they must be tested before the general IOException branch, or
        // they would get its message.
        if (e instanceof ApiException) {
            Result result = ((ApiException) e).getResult();
            if (result != null) {
                errorMsg = result.getMessage();
                // The comparison is a case-insensitive prefix match, so any code beginning with
                // user_need_login forces logout. That work is moved to the main thread because
                // onError may arrive on a background scheduler.
                if (!TextUtils.isEmpty(result.getCode()) && result.getCode().toLowerCase().startsWith("user_need_login")) {
                    Observable.just(null)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    AccountManager.getInstance().logout();
                                    EventBus.getDefault().post(new NeedLoginEvent());
                                }
                            });

                }
            } else {
                // HttpResultFunc throws ApiException(null) when the body or its Result is missing,
                // which lands here with a generic message.
                errorMsg = "程序开小差了，请稍后再试哦";
            }
        } else {
            if (e instanceof NoNetworkException || e instanceof UnknownHostException) {
                errorMsg = "老板，你的网断了，检查下哇";
            } else if (e instanceof HttpException) {
                errorMsg = "网络有点不稳定呀~";
            } else if (e instanceof ConnectException) {
                errorMsg = "程序开小差了，请稍后再试哦";
            } else if (e instanceof JsonParseException) {
                errorMsg = "数据解析失败";
            } else if (e instanceof IOException) {
                errorMsg = "网络有点不稳定呀~";
            } else {
                // Unrecognised errors fall back to their own message, which may be null or empty;
                // the toast step below then shows nothing.
                errorMsg = e.getMessage();
            }
        }

        // The toast is posted on the main thread, and it is skipped when the message is empty.
        Observable.just(errorMsg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String message) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShortToast(Small.getContext(), message);
                        }
                    }
                });

    }

}
