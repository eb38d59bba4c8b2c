/*
 * Reads a count from buffer, then builds that many packet.b.c objects, each filled by buffer.a,
 * into list c. The layout is the same as the a = 7, b = "8" class, but this one is tagged a = 4, b
 * = "24" and typed as List.
 */
package com.netease.nimlib.biz.e.j;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@b_2(a = 4, b = "24")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class w extends a_2 {
    private List<com.netease.nimlib.push.packet.b.c> c;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        int count = buffer.g();
        // A zero count leaves an empty list, and a negative one throws IllegalArgumentException
        // from the ArrayList constructor.
        this.c = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            com.netease.nimlib.push.packet.b.c data = new com.netease.nimlib.push.packet.b.c();
            buffer.a(data);
            this.c.add(data);
        }
        return null;
    }

    public List<com.netease.nimlib.push.packet.b.c> a() {
        return this.c;
    }
}
