/*
 * Logs in through ApiService and reports a UserBean or an error code to a LoginCallback. Both
 * login overloads build the request with the device MAC address from AppInfoUtils and pass it to
 * subscribeLogin. subscribeLogin reads and parses the body with Gson on the IO scheduler and
 * delivers the outcome on the Android main thread. Network and parse exceptions reach the error
 * consumer as -10002 with the exception message. A parsed reply becomes a success, -10001 for an
 * empty body, or the server's code and message.
 */
package com.zalrerex.cloudlivepublish.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.cloudlivepublish.model.gson.UserGson;
import com.zalrerex.common.utils.AppInfoUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LoginModel extends BaseModel {
    private final static String TAG = LoginModel.class.getName();

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LoginCallback {
        void loginSuccess(UserBean userBean);

        void loginFail(int code, String message);
    }

    private void subscribeLogin(@NonNull Observable<ResponseBody> observable, @NonNull final LoginCallback callback) {
        // A sentinel compared by identity below: RxJava's map may not emit null, so a null parse
        // result is swapped for this object. A body that is literally {} parses to a different
        // instance and is not treated as empty.
        final UserGson emptyGson = new Gson().fromJson("{}", UserGson.class);
        observable.subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, UserGson>() {
                    @Override
                    public UserGson apply(@io.reactivex.annotations.NonNull ResponseBody responseBody) throws Exception {
                        // Reading and parsing happen here on the IO thread. An IOException or a
                        // Gson syntax error skips the success consumer and goes to the error
                        // consumer.
                        String stringBody = responseBody.string();
                        UserGson parsed = new Gson().fromJson(stringBody, UserGson.class);
                        return parsed != null ? parsed : emptyGson;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserGson>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull UserGson gson) throws Exception {
                        if (callback == null) {
                            return;
                        }
                        // Gson yields null for an empty body; the map passes emptyGson in its place.
                        if (gson == null || gson == emptyGson) {
                            callback.loginFail(-10001, "登录失败");
                        } else if (gson.code == 0 && gson.data != null) {
                            UserBean userBean = gson.data;
                            callback.loginSuccess(userBean);
                        } else {
                            callback.loginFail(gson.code, TextUtils.isEmpty(gson.msg) ? "登录失败" : gson.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        if (callback == null) {
                            return;
                        }
                        // The message is the throwable's own message and may be null.
                        callback.loginFail(-10002, throwable.getMessage());
                    }
                });
    }

    /**
     * 请求登录
     *
     * @param appKey   appKey
     * @param callback LoginCallback
     */
    public void login(@NonNull String appKey, @NonNull LoginCallback callback) {
        Observable<ResponseBody> observable = ApiService.login(appKey, AppInfoUtils.getMacAddress());
        subscribeLogin(observable, callback);
    }

    /**
     * 请求登录
     *
     * @param authKey  authKey
     * @param appKey   appKey
     * @param callback LoginCallback
     */
    public void login(@NonNull String authKey, @NonNull String appKey, @NonNull LoginCallback callback) {
        Observable<ResponseBody> observable = ApiService.login(authKey, appKey, AppInfoUtils.getMacAddress());
        subscribeLogin(observable, callback);
    }
}
