// Stand-in for the NetEase NIM SDK: the observer type that the SDK's observe* methods call back.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
