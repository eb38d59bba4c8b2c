/*
 * Accepts a TLS connection only when the peer host name equals one fixed deep-link host, ignoring
 * letter case; the session itself is not inspected.
 */
package com.umeng.umlink.internal;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

@ModuleAnnotation("371e68c562ffed01b91f87f7d4a20953-classes")
public final class DeepLinkHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String url, SSLSession sslSession) {
        // A null or empty host name is rejected before any comparison.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return "deeplink.umeng.com".equalsIgnoreCase(url);
    }
}
