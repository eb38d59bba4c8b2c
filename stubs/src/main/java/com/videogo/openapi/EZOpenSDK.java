// Stand-in for the EZVIZ EZOpenSDK (com.videogo, not served by any registry). The camera cloud
// and its devices can't be had here: the SDK only keeps the access token it is given.
package com.videogo.openapi;

public class EZOpenSDK {

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private String mAccessToken;

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }
}
