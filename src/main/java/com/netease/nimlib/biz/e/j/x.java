/*
 * Turns buffer contents into session.f values and a trailing long. For each of count entries, key
 * 2 of the decoded packet.b.c is the string and key 7 the long, with 0L passed as the middle
 * constructor argument. After the list, buffer.h() supplies d_3, returned by b().
 */
package com.netease.nimlib.biz.e.j;

import com.netease.nimlib.biz.e.a_2;
import com.netease.nimlib.biz.e.b_2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@b_2(a = 4, b = "12")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class x extends a_2 {
    private List<com.netease.nimlib.session.f> c;
    private long d_3;

    @Override // com.netease.nimlib.biz.e.a_2
    public com.netease.nimlib.push.packet.c.f a(com.netease.nimlib.push.packet.c.f buffer) throws Exception {
        int count = buffer.g();
        this.c = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each entry is decoded separately, so one loop pass consumes one entry before the
            // next.
            com.netease.nimlib.push.packet.b.c sessionData = com.netease.nimlib.push.packet.c.d.a(buffer);
            String sessionId = sessionData.c(2);
            long timestamp = sessionData.e(7);
            this.c.add(new com.netease.nimlib.session.f(sessionId, 0L, timestamp));
        }
        // Taken only after every entry has been read, so this long sits after the list. With a
        // count of 0 it comes right after the count.
        this.d_3 = buffer.h();
        return null;
    }

    public List<com.netease.nimlib.session.f> a() {
        return this.c;
    }

    public long b() {
        return this.d_3;
    }
}
