// Stand-in for the NetEase NIM SDK: switches vendor push on or off (no vendor push reaches this machine).
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    InvocationFuture<Void> enable(boolean enable);
}
