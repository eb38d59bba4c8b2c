/*
 * Subclass of a_2 tagged @b_2(a = 7, b = "13") whose override of a ignores the buffer it is given,
 * stores no state and always returns null.
 */
package com.netease.nimlib.biz.e.j;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

@b_2(a = 7, b = "13")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class t extends a_2 {
    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        return null;
    }
}
