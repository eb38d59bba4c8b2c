/*
 * Serves OkHttp's cookie callbacks from the in-memory cache and mirrors persistent cookies into
 * the persistor. The constructor loads the stored cookies into the cache first. Every method is
 * synchronized on the jar, which also covers iteration of the cache.
 */
package cn.sylarel.lib.base.http.cookie;

import cn.sylarel.lib.base.http.cookie.cache.CookieCache;
import cn.sylarel.lib.base.http.cookie.persistence.CookiePersistor;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie jar of the http client: session cookies live in the cache, persistent ones are also
 * written to the persistor, so that logout (which clears the persistor) drops them.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PersistentCookieJar implements ClearableCookieJar {
    private final CookieCache mCache;
    private final CookiePersistor mPersistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        mCache = cache;
        mPersistor = persistor;
        mCache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        mCache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        // Only cookies with an expiry are written here; session cookies stay in the cache until
        // clearSession or clear.
        mPersistor.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Iterator<Cookie> it = mCache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Expired cookies are removed from the cache through the iterator and then from the
            // persistor, whether or not they match the url.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        mPersistor.removeAll(expired);
        return valid;
    }

    @Override
    public synchronized void clearSession() {
        mCache.clear();
        // Reloading from the persistor leaves only the cookies saved as persistent, which drops
        // the session ones.
        mCache.addAll(mPersistor.loadAll());
    }

    @Override
    public synchronized void clear() {
        mCache.clear();
        mPersistor.clear();
    }
}
