/*
 * Sends a logout request through ApiService, subscribed on the IO scheduler, and reports the
 * result to a LogoutCallback on the Android main thread. The callback may be null, in which case
 * the result is dropped.
 */
package com.zalrerex.cloudlivepublish.model;

import com.zalrerex.cloudlivepublish.http.ApiService;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LogoutModel extends BaseModel {

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LogoutCallback {
        void logoutSuccess();

        void logoutFail(int code, String message);
    }

    /**
     * 请求登出
     *
     * @param callback LogoutCallback
     */
    public void logout(final LogoutCallback callback) {
        Observable<ResponseBody> observable = ApiService.logout();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ResponseBody responseBody) throws Exception {
                        // Any emitted body counts as success; its content is neither read nor
                        // checked for a server error code.
                        if (callback != null) {
                            callback.logoutSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        if (callback != null) {
                            // Every error, whatever its cause, is reported as -10002 with the same
                            // fixed logout-failure text.
                            callback.logoutFail(-10002, "登出失败");
                        }
                    }
                });
    }
}
