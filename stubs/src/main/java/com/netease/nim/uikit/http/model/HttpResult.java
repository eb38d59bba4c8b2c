// Stand-in for the NIM UIKit (project fork, in-house http helpers): a backend answer {meta, result}.
package com.netease.nim.uikit.http.model;

public class HttpResult<T> {
    private MetaResult meta;
    private Result<T> result;

    public MetaResult getMeta() {
        return meta;
    }

    public Result<T> getResult() {
        return result;
    }
}
