/*
 * Handles two b values, "18" and "115", under a = 23. Two packet.b.c objects are decoded in order:
 * the first becomes a MessageKey and the second a session.n. a() and b() return them, and both
 * stay null until parsing.
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.alberio.muf.plugin.ModuleAnnotation;

@b_2(a = 23, b = {"18", "115"})
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class b extends a_2 {
    private MessageKey c;
    private com.netease.nimlib.session.n d_3;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        com.netease.nimlib.push.packet.b.c keyData = com.netease.nimlib.push.packet.c.d.a(buffer);
        this.c = new MessageKey(keyData);
        // Requested after the key object, so the key must come first in buffer for each object to
        // get the right data.
        com.netease.nimlib.push.packet.b.c sessionData = com.netease.nimlib.push.packet.c.d.a(buffer);
        this.d_3 = new com.netease.nimlib.session.n(sessionData);
        return null;
    }

    public MessageKey a() {
        return this.c;
    }

    public com.netease.nimlib.session.n b() {
        return this.d_3;
    }
}
