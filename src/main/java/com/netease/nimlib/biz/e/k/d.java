/*
 * Covers four b values under a = 23: "12", "112", "14" and "114". Each decodes one packet.b.c and
 * wraps it in a session.z, held in c and returned by a(). The q_2 class builds the same type but
 * reads a long first.
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.netease.nimlib.session.z;
import com.alberio.muf.plugin.ModuleAnnotation;

@b_2(a = 23, b = {"12", "112", "14", "114"})
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class d extends a_2 {
    private z c;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        com.netease.nimlib.push.packet.b.c sessionData = com.netease.nimlib.push.packet.c.d.a(buffer);
        this.c = new z(sessionData);
        return null;
    }

    public z a() {
        return this.c;
    }
}
