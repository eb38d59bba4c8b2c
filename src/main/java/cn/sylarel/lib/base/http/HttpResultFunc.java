/*
 * flatMap step that unwraps an HttpResult into its data or fails the stream with an ApiException,
 * which BaseSubscriber turns into a message. Before deciding, it saves any non-empty mat value
 * from the meta through AccountManager.
 */
package cn.sylarel.lib.base.http;

import android.text.TextUtils;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.HttpResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import rx.Observable;
import rx.functions.Func1;

/**
 * 直接获取result
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class HttpResultFunc<T> implements Func1<HttpResult<T>, Observable<T>> {
    @Override
    public Observable<T> call(HttpResult<T> tHttpResult) {
        // A null body fails like a missing result, with BaseSubscriber's generic message.
        if (tHttpResult == null) {
            throw new ApiException(null);
        }
        // The token is saved before the success check, so a failed response carrying mat still
        // replaces the stored token.
        if (tHttpResult.getMeta() != null && !TextUtils.isEmpty(tHttpResult.getMeta().getMat())) {
            AccountManager.getInstance().saveToken(tHttpResult.getMeta().getMat());
        }
        if (tHttpResult.getResult() != null && tHttpResult.getResult().isSuccess()) {
            // A successful result with null data emits a single null to onNext.
            return Observable.just(tHttpResult.getResult().getData());
        } else {
            if (tHttpResult != null && tHttpResult.getResult() != null) {
                // The failing Result rides inside the exception, so BaseSubscriber can show its
                // message and check its code for the need-login case.
                throw new ApiException(tHttpResult.getResult());
            }
            throw new ApiException(null);
        }
    }
}
