package cn.sylarel.lib.base.http.cookie.cache;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * Contract of a simple session cookie cache.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface CookieCache extends Iterable<Cookie> {

    /**
     * Adds the given collection of new cookies to the current session cache.
     *
     * @param cookies new cookies
     */
    void addAll(Collection<Cookie> cookies);

    /**
     * Clears the current session cache.
     */
    void clear();
}
