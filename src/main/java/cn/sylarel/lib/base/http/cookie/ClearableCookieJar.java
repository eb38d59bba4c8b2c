package cn.sylarel.lib.base.http.cookie;

import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.CookieJar;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface ClearableCookieJar extends CookieJar {

    /**
     * Clears all the cookies for the current cookie jar.
     */
    void clear();

    /**
     * Clears all the session cookies for the current cookie jar.
     */
    void clearSession();
}
