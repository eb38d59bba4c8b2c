/*
 * Routes messages by tag to registered handlers: addHandler files each handler in a set for its
 * tag, and onMessage passes the message to every handler for that tag.
 */
package com.zx.core;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.zx.module.base.Listener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class MessageDispatcher implements Listener {
    public final Map<String, Set<MessageHandler>> handlers = new HashMap<>();
    /**
     * A handler added twice under one tag is kept only once, because the set uses the handler's
     * equals and hashCode.
     */
    public synchronized void addHandler(String tag, MessageHandler handler) {
        if (!handlers.containsKey(tag))
            handlers.put(tag, new HashSet<MessageHandler>());
        handlers.get(tag).add(handler);
    }
    @Override public void onMessage(String tag, String message) {
        Set<MessageHandler> tmp;
        synchronized (this) {
            Set<MessageHandler> current = handlers.get(tag);
            // Copies the set under the lock and calls the handlers outside it, so a handler can
            // add handlers without deadlock or concurrent modification; messages with unknown tags
            // are dropped.
            tmp = current == null ? null : new HashSet<MessageHandler>(current);
        }
        if (tmp != null) {
            for (MessageHandler handler : tmp) {
                handler.handle(message);
            }
        }
    }
}
