/*
 * Decodes one packet.b.c from buffer and wraps it in a new session.a_2, kept in c and returned by
 * a(). The override returns null, and a() returns null until the override has run.
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

@b_2(a = 23, b = "8")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class a extends a_2 {
    private com.netease.nimlib.session.a_2 c;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        com.netease.nimlib.push.packet.b.c sessionData = com.netease.nimlib.push.packet.c.d.a(buffer);
        this.c = new com.netease.nimlib.session.a_2(sessionData);
        return null;
    }

    public com.netease.nimlib.session.a_2 a() {
        return this.c;
    }
}
