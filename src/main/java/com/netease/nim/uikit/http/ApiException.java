/*
 * Unchecked exception that carries the server's error Result so subscribers can tell
 * server-reported failures apart from transport errors.
 */
package com.netease.nim.uikit.http;

import com.netease.nim.uikit.http.model.Result;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 服务器返回的错误
 */
@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class ApiException extends RuntimeException {

    /**
     * Null unless the caller passed null.
     */
    private Result mResult;

    public ApiException(Result result) {
        this.mResult = result;
    }

    public Result getResult() {
        return mResult;
    }

}
