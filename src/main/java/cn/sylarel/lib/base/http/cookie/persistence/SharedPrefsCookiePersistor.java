/*
 * Stores each cookie as one preference string: the cookie's url, a newline, then its Set-Cookie
 * text. Cookies are rebuilt by parsing that string back with OkHttp.
 */
package cn.sylarel.lib.base.http.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps persistent cookies in a SharedPreferences file, each as its Set-Cookie text under a key of
 * its scheme, domain, path and name.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SharedPrefsCookiePersistor implements CookiePersistor {
    private final SharedPreferences mPreferences;

    /**
     * All instances built on the same context share the CookiePersistence file.
     */
    public SharedPrefsCookiePersistor(Context context) {
        mPreferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    /**
     * Uses the same key format as SetCookieCache, so saving a cookie again overwrites its entry.
     */
    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : mPreferences.getAll().values()) {
            // Splits at the first newline only. An entry with no newline, or with a url or cookie
            // that cannot be parsed, is skipped but not removed.
            String[] parts = String.valueOf(value).split("\n", 2);
            HttpUrl url = parts.length == 2 ? HttpUrl.parse(parts[0]) : null;
            Cookie cookie = url == null ? null : Cookie.parse(url, parts[1]);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (Cookie cookie : cookies) {
            String url = (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path();
            editor.putString(key(cookie), url + "\n" + cookie.toString());
        }
        // apply changes the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    @Override
    public void clear() {
        // commit writes synchronously, so the file is empty by the time clear returns.
        mPreferences.edit().clear().commit();
    }
}
