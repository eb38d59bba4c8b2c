// Stand-in for the NIM UIKit (project fork, in-house http helpers): the "result" part of a backend answer.
package com.netease.nim.uikit.http.model;

public class Result<T> {
    private boolean success;
    private String code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
