// Stand-in for Umeng U-Link's HttpUtil (com.umeng.umlink, not served by any registry). The deep
// link service can't be had here: a post gets no answer (null), which callers treat as a network
// failure.
package com.umeng.umlink.internal;

public final class HttpUtil {

    public static String post(String url, String body) {
        return null;
    }
}
