/*
 * Reads a long into c and a boolean flag into d_3. Only when the flag is true does it read a count
 * and that many decoded packet.b.c objects, turning each into a session.o via session.o.a. a(),
 * b() and c() return the long, the flag and the list.
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@b_2(a = 23, b = "21")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class g extends a_2 {
    private boolean d_3;
    private ArrayList<com.netease.nimlib.session.o> e;
    private long c;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        this.c = buffer.h();
        this.d_3 = buffer.k();
        // A false flag stops reading at once, and the list is set empty rather than left null, so
        // c() still returns a list.
        if (!this.d_3) {
            this.e = new ArrayList<>(0);
            return null;
        }
        // This count comes from packet.c.d.d, not from buffer.g() as in the other list readers
        // here.
        int count = com.netease.nimlib.push.packet.c.d.d(buffer);
        this.e = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            com.netease.nimlib.push.packet.b.c data = com.netease.nimlib.push.packet.c.d.a(buffer);
            com.netease.nimlib.session.o session = com.netease.nimlib.session.o.a(data);
            this.e.add(session);
        }
        return null;
    }

    public long a() {
        return this.c;
    }

    public boolean b() {
        return this.d_3;
    }

    public ArrayList<com.netease.nimlib.session.o> c() {
        return this.e;
    }
}
