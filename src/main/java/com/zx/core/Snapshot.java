/*
 * Holds one shared record made of a time, a tag and a count, created eagerly through the nested
 * holder's static field.
 */
package com.zx.core;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class Snapshot {
    public long lastTime;
    public String tag;
    public int count;

    @ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
    public static final class Holder2 {
        public static final Snapshot instance = new Snapshot();
    }
}
