/*
 * Reads a long into c, then a count and that many decoded packet.b.c objects, each wrapped in a
 * new session.a_2 and added to d_3. a() returns the long and b() the list.
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@b_2(a = 23, b = "11")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class h extends a_2 {
    private ArrayList<com.netease.nimlib.session.a_2> d_3;
    private long c;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        // A null buffer yields an empty list and leaves c at 0, so b() returns a list rather than
        // null once the override has run.
        if (buffer == null) {
            this.d_3 = new ArrayList<>(0);
            return null;
        }
        // The long is taken before the count, so it precedes the entries in buffer.
        this.c = buffer.h();
        int count = buffer.g();
        this.d_3 = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            com.netease.nimlib.push.packet.b.c data = com.netease.nimlib.push.packet.c.d.a(buffer);
            com.netease.nimlib.session.a_2 session = new com.netease.nimlib.session.a_2(data);
            this.d_3.add(session);
        }
        return null;
    }

    public long a() {
        return this.c;
    }

    public ArrayList<com.netease.nimlib.session.a_2> b() {
        return this.d_3;
    }
}
