/*
 * Holds one shared Gson instance and wraps its toJson and fromJson calls. Gson instances are
 * thread-safe, so every caller can reuse this single object.
 */
package cn.sylarel.lib.base.http;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Type;

/**
 * 单例Gson
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class GsonUtils {

    private static final Gson GSON;

    static {
        GSON = new Gson();
    }

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String obj2String(Object src) {
        return GSON.toJson(src);
    }

    public static <T> T string2obj(String json, Class<T> classofT) {
        return GSON.fromJson(json, classofT);
    }

    /**
     * Pass a Type, for example from a TypeToken, for generic targets such as List<Category>. The
     * Class overload loses the element type.
     */
    public static <T> T string2obj(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }


}
