/*
 * Decodes two packet.b.c objects in turn, keeps the first in c and the second in d_3, and exposes
 * them unchanged through a() and b(). The tag has b values "5" and "103". Swapping the two
 * assignments would swap what a() and b() return.
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

@b_2(a = 23, b = {"5", "103"})
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class e extends a_2 {
    private com.netease.nimlib.push.packet.b.c c;
    private com.netease.nimlib.push.packet.b.c d_3;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        this.c = com.netease.nimlib.push.packet.c.d.a(buffer);
        this.d_3 = com.netease.nimlib.push.packet.c.d.a(buffer);
        return null;
    }

    public com.netease.nimlib.push.packet.b.c a() {
        return this.c;
    }

    public com.netease.nimlib.push.packet.b.c b() {
        return this.d_3;
    }
}
