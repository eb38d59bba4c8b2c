// Stand-in for the NetEase NIM SDK: an InvocationFuture that can be cancelled before its result is handed on.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
