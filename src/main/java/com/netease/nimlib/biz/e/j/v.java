/*
 * Keeps a single long: key 7 of the packet.b.c that packet.c.d.a builds from buffer. a() returns
 * it, and it stays 0 until the override has run.
 */
package com.netease.nimlib.biz.e.j;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

@b_2(a = 7, b = "11")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class v extends a_2 {
    private long c;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        this.c = com.netease.nimlib.push.packet.c.d.a(buffer).e(7);
        return null;
    }

    public long a() {
        return this.c;
    }
}
