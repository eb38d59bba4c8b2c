/*
 * Reads a single long from buffer.h() into c, exposed by a(). Its value is 0 before parsing.
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

@b_2(a = 23, b = "4")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class p extends a_2 {
    private long c;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        this.c = buffer.h();
        return null;
    }

    public long a() {
        return this.c;
    }
}
