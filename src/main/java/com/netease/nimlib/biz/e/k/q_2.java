/*
 * Reads a long into c, then decodes one packet.b.c and wraps it in a session.z held in d_3. a()
 * returns the long and b() the session.z. The leading long is what sets it apart from the class
 * that builds a session.z alone.
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.netease.nimlib.session.z;
import com.alberio.muf.plugin.ModuleAnnotation;

@b_2(a = 23, b = "113")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class q_2 extends a_2 {
    private z d_3;
    private long c;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        // Read before the decoded object, so the long sits first in buffer. Swapping these steps
        // would feed the wrong data to each field.
        this.c = buffer.h();
        com.netease.nimlib.push.packet.b.c sessionData = com.netease.nimlib.push.packet.c.d.a(buffer);
        this.d_3 = new z(sessionData);
        return null;
    }

    public long a() {
        return this.c;
    }

    public z b() {
        return this.d_3;
    }
}
