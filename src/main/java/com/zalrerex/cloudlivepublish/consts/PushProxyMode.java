/*
 * Selects how pushed streams are proxied: 0 uses no proxy, 1 a KCP proxy and 2 a WS proxy.
 */
package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class PushProxyMode {

    public static final int DEFAULT = 0;  //不使用代理

    public static final int KCP = 1;       //使用KCP的代理

    public static final int WS = 2;       //使用WS的代理


}
