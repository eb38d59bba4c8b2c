/*
 * Collects count decoded packet.b.c objects into c, then a long into d_3 and a byte into e. a()
 * returns the long, b() the list and c() the byte. The values are requested from buffer in that
 * fixed order, so the byte is always the last item taken.
 */
package com.netease.nimlib.biz.e.j;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@b_2(a = 7, b = "15")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class y extends a_2 {
    private byte e;
    private List<com.netease.nimlib.push.packet.b.c> c;
    private long d_3;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        int count = buffer.g();
        this.c = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Entries are kept as decoded, without building any session type from them.
            this.c.add(com.netease.nimlib.push.packet.c.d.a(buffer));
        }
        // This long and then the byte are requested only after the loop ends, so both come after
        // all count entries.
        this.d_3 = buffer.h();
        this.e = buffer.c();
        return null;
    }

    public long a() {
        return this.d_3;
    }

    public List<com.netease.nimlib.push.packet.b.c> b() {
        return this.c;
    }

    public byte c() {
        return this.e;
    }
}
