/*
 * Carries a server Result through an Rx error path so that subscribers can read its message and
 * code.
 */
package cn.sylarel.merchants.lib.base.http;

import cn.sylarel.merchants.lib.base.model.response.Result;

public class ApiException extends RuntimeException {
    private Result mResult;

    public ApiException(Result result) {
        mResult = result;
    }

    public Result getResult() {
        return mResult;
    }
}
