/*
 * Rx mapping step that unwraps an HttpResult. A successful result becomes an Observable of its
 * data, and anything else is thrown as ApiException, which an Rx operator delivers to onError.
 */
package com.netease.nim.uikit.http;

import android.text.TextUtils;

import com.netease.nim.uikit.http.model.HttpResult;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.Observable;
import rx.functions.Func1;

@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class HttpResultFunc<T> implements Func1<HttpResult<T>, Observable<T>> {
    @Override
    public Observable<T> call(HttpResult<T> response) {
        // A null body fails like a missing result.
        if (response == null) {
            throw new ApiException(null);
        }
        if (response.getMeta() != null) {
            TextUtils.isEmpty(response.getMeta().getMat());
        }
        // Success needs a non-null result whose isSuccess is true.
        if (response.getResult() != null && response.getResult().isSuccess()){
            return Observable.just(response.getResult().getData());
        } else
        if (response != null && response.getResult() != null) {
            // A failing result goes into ApiException so its details reach the error handler; a
            // missing result gives ApiException(null).
            throw new ApiException(response.getResult());
        } else {
            throw new ApiException(null);
        }
    }
}
