/*
 * Adding a cookie whose key already exists overwrites it in place and keeps its original position
 * in the map.
 */
package cn.sylarel.lib.base.http.cookie.cache;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Session cookies in memory, one per name, domain and path; a newer cookie replaces the older one.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public synchronized void addAll(Collection<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            mCookies.put(key(cookie), cookie);
        }
    }

    @Override
    public synchronized void clear() {
        mCookies.clear();
    }

    @Override
    public synchronized Iterator<Cookie> iterator() {
        // The iterator runs over the live map, so its remove deletes the cookie. Callers must hold
        // their own lock while iterating, as PersistentCookieJar does.
        return mCookies.values().iterator();
    }
}
