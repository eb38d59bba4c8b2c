package cn.sylarel.lib.base.http.cookie.persistence;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Contract of a long term cookie persistor.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface CookiePersistor {

    /**
     * Loads the persisted cookies.
     *
     * @return list of persisted cookies
     */
    List<Cookie> loadAll();

    /**
     * Persists the given collection of new cookie to be held in persistence.
     *
     * @param cookies new cookies to be added to the persistence
     */
    void saveAll(Collection<Cookie> cookies);

    /**
     * Removes the given collection of cookies that are currently held in persistence.
     *
     * @param cookies cookies to be removed from persistence
     */
    void removeAll(Collection<Cookie> cookies);

    /**
     * Clears all the cookies held in persistence.
     */
    void clear();
}
