/*
 * Reads one decoded packet.b.c into c, then a count, then that many packet.b.c objects filled by
 * buffer.a into d_3. a() exposes the single object and b() the list.
 */
package com.netease.nimlib.biz.e.j;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@b_2(a = 4, b = "25")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class z extends a_2 {
    com.netease.nimlib.push.packet.b.c c;
    private List<com.netease.nimlib.push.packet.b.c> d_3;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        // The single object is requested before the count, so the list entries start only after
        // it.
        this.c = com.netease.nimlib.push.packet.c.d.a(buffer);
        int count = buffer.g();
        // A count of 0 gives an empty list, and a negative count makes the ArrayList constructor
        // throw.
        this.d_3 = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            com.netease.nimlib.push.packet.b.c data = new com.netease.nimlib.push.packet.b.c();
            buffer.a(data);
            this.d_3.add(data);
        }
        return null;
    }

    public com.netease.nimlib.push.packet.b.c a() {
        return this.c;
    }

    public List<com.netease.nimlib.push.packet.b.c> b() {
        return this.d_3;
    }
}
