package cn.sylarel.merchants.lib.base.http.cookie;

import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.CookieJar;

@ModuleAnnotation("lib.base")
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
