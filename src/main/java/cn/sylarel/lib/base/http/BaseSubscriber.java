/*
 * Abstract RxJava Subscriber that turns any failure into a short toast and treats a need-login
 * code as a forced logout. Subclasses supply onNext and may override onCompleted, which does
 * nothing here. onError sorts the Throwable into a message and, for an ApiException whose Result
 * code starts with "user_need_login", logs out and posts NeedLoginEvent on the main thread. It
 * then shows the message as a toast, also on the main thread.
 */
package cn.sylarel.lib.base.http;

import android.text.TextUtils;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.http.exception.NoNetworkException;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.event.NeedLoginEvent;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.utils.ToastUtils;

import com.google.gson.JsonParseException;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 统一处理错误
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class BaseSubscriber<T> extends Subscriber<T> {


    @Override
    public void onCompleted() {

    }

    /**
     * The instanceof checks run in order, so the more specific types must come before IOException.
     * UnknownHostException and NoNetworkException get the no-network text, while any other
     * IOException falls through to the unstable-network text.
     */
    @Override
    public void onError(Throwable e) {
        String errorMsg = null;
        e.printStackTrace();
        if (e instanceof ApiException) {
            Result result = ((ApiException) e).getResult();
            if (result != null) {
                errorMsg = result.getMessage();
                // The code is lowercased before the prefix test, so "USER_NEED_LOGIN_EXPIRED" also
                // matches. The toast still shows the server's message.
                if (!TextUtils.isEmpty(result.getCode()) && result.getCode().toLowerCase().startsWith("user_need_login")) {
                    // onError may run on a background thread, so the logout and the event post are
                    // moved to the main thread.
                    Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            AccountManager.getInstance().logout();
                            EventBus.getDefault().post(new NeedLoginEvent());
                        }
                    });
                }

            } else {
                errorMsg = "程序开小差了，请稍后再试哦";
            }
        } else if (e instanceof NoNetworkException || e instanceof UnknownHostException) {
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
            // For an unknown exception type, the raw exception message is shown. If that message
            // is null, no toast appears because of the emptiness check below.
            errorMsg = e.getMessage();
        }
        final String message = errorMsg;
        Observable.just(message).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (!TextUtils.isEmpty(s)) {
                    ToastUtils.showShortToast(BaseApplication.getContext(), s);
                }
            }
        });
    }
}
