package cn.sylarel.merchants.lib.base.http;

import android.text.TextUtils;

import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.model.response.HttpResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps HttpResult: it emits only the data on success and throws ApiException otherwise.
 */
public class HttpResultFunc<T> implements Func1<HttpResult<T>, Observable<T>> {
    @Override
    public Observable<T> call(HttpResult<T> tHttpResult) {
        // The token is saved before the success check, so failed responses still refresh it.
        // A null body fails like a missing result, with BaseSubscriber's generic message.
        if (tHttpResult == null) {
            throw new ApiException(null);
        }
        if (tHttpResult.getMeta() != null && !TextUtils.isEmpty(tHttpResult.getMeta().getMat())) {
            AccountManager.getInstance().saveToken(tHttpResult.getMeta().getMat());
        }
        if (tHttpResult.getResult() != null && tHttpResult.getResult().isSuccess()) {
            return Observable.just(tHttpResult.getResult().getData());
        }
        if (tHttpResult != null && tHttpResult.getResult() != null) {
            throw new ApiException(tHttpResult.getResult());
        }
        // No result block at all: BaseSubscriber shows its generic message for this.
        throw new ApiException(null);
    }
}
