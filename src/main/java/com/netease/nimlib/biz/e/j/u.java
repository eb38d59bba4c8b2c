/*
 * Fills list c from buffer. A count comes first, then that many entries, each a fresh packet.b.c
 * that buffer.a populates in turn. The result is read back through a(), and the override itself
 * returns null.
 */
package com.netease.nimlib.biz.e.j;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@b_2(a = 7, b = "8")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class u extends a_2 {
    ArrayList<com.netease.nimlib.push.packet.b.c> c;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        int count = buffer.g();
        // The count becomes the list capacity. A count of 0 gives an empty list, and a negative
        // count makes the ArrayList constructor throw IllegalArgumentException.
        this.c = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            com.netease.nimlib.push.packet.b.c data = new com.netease.nimlib.push.packet.b.c();
            buffer.a(data);
            this.c.add(data);
        }
        return null;
    }

    /**
     * Returns null until a(buffer) has run. Each parse assigns a new list rather than appending to
     * the old one.
     */
    public ArrayList<com.netease.nimlib.push.packet.b.c> a() {
        return this.c;
    }
}
