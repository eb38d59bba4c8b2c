// Stand-in for the NetEase NIM SDK: a vendor push token, a plain data holder.
package com.netease.nimlib.sdk.mixpush.model;

import java.io.Serializable;

public class MixPushToken implements Serializable {
    private final int type;
    private final String tokenName;
    private final String token;

    public MixPushToken(int type, String tokenName, String token) {
        this.type = type;
        this.tokenName = tokenName;
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public String getTokenName() {
        return tokenName;
    }

    public String getToken() {
        return token;
    }
}
