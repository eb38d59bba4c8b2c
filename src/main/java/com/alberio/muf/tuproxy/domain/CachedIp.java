/*
 * Pairs an IP string with the time it was last seen; refresh restarts that clock.
 */
package com.alberio.muf.tuproxy.domain;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class CachedIp {
    /**
     * Seven days is 604,800,000 ms, which still fits in an int before widening to long.
     */
    private static final long TTL_MS = 7 * 24 * 3600 * 1000;
    public String value;
    public long time;

    CachedIp(String value) {
        this.value = value;
        refresh();
    }

    void refresh() {
        this.time = System.currentTimeMillis();
    }

    boolean isExpired() {
        return System.currentTimeMillis() - this.time > TTL_MS;
    }
}
