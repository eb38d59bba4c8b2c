/*
 * Holds one shared Gson instance for converting objects to and from JSON strings.
 */
package cn.sylarel.merchants.lib.base.http;

import com.google.gson.Gson;

public class GsonUtils {
    /**
     * A single default-configured Gson is reused by all callers.
     */
    private static final Gson GSON = new Gson();

    private GsonUtils() {

    }

    public static Gson getGson() {
        return GSON;
    }

    public static String obj2String(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T string2obj(String string, Class<T> clazz) {
        return GSON.fromJson(string, clazz);
    }

}
