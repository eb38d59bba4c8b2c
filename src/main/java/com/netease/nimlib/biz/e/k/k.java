/*
 * Reads one decoded packet.b.c into c, then a second one used only to pull an int from key 1 into
 * d_3 and a long from key 2 into e. A count and that many decoded objects follow, stored in f.
 * Accessors a() to d() return c, the int, the long and the list.
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@b_2(a = 23, b = "1")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class k extends a_2 {
    private int d_3;
    private com.netease.nimlib.push.packet.b.c c;
    private List<com.netease.nimlib.push.packet.b.c> f;
    private long e;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        this.c = com.netease.nimlib.push.packet.c.d.a(buffer);
        // This second object is not kept. Only its keys 1 and 2 survive, as d_3 and e.
        com.netease.nimlib.push.packet.b.c body = com.netease.nimlib.push.packet.c.d.a(buffer);
        this.d_3 = body.d(1);
        this.e = body.e(2);
        // The count is read only after both leading objects, so the list entries come after them.
        int count = buffer.g();
        this.f = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            this.f.add(com.netease.nimlib.push.packet.c.d.a(buffer));
        }
        return null;
    }

    public com.netease.nimlib.push.packet.b.c a() {
        return this.c;
    }

    public int b() {
        return this.d_3;
    }

    public long c() {
        return this.e;
    }

    public List<com.netease.nimlib.push.packet.b.c> d() {
        return this.f;
    }
}
