/*
 * Stores the int returned by buffer.f() in c, returned by a(). The field starts at 0, so a() gives
 * 0 if parsing never ran.
 */
package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

@b_2(a = 23, b = "9")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class l extends a_2 {
    private int c = 0;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        this.c = buffer.f();
        return null;
    }

    public int a() {
        return this.c;
    }
}
