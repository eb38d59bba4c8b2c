/*
 * Unchecked exception that carries the server's Result, possibly null, so an Rx stream can fail
 * with it and BaseSubscriber can read it.
 */
package cn.sylarel.lib.base.http;

import cn.sylarel.lib.base.model.response.Result;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ApiException extends RuntimeException {
    private Result mResult;

    public ApiException(Result result) {
        mResult = result;
    }

    public Result getResult() {
        return mResult;
    }
}
