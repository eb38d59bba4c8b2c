package com.netease.nimlib.biz.e.k;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes a count from buffer.g() and collects that many packet.b.c objects decoded by packet.c.d.a
 * into list c, returned by a(). A count of 0 yields an empty list.
 */
@b_2(a = 23, b = "2")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class i extends a_2 {
    private List<com.netease.nimlib.push.packet.b.c> c;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        int count = buffer.g();
        // The list is sized to the count. A negative count throws IllegalArgumentException here,
        // before any entry is decoded.
        this.c = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            this.c.add(com.netease.nimlib.push.packet.c.d.a(buffer));
        }
        return null;
    }

    public List<com.netease.nimlib.push.packet.b.c> a() {
        return this.c;
    }
}
