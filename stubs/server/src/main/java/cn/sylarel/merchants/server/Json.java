/*
 * Replacement of the app's backend (stand-in, stubs/server): small helpers to build answers as
 * maps and lists, which Gson writes out as JSON objects and arrays.
 */
package cn.sylarel.merchants.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
    private Json() {
    }

    /** An object from key, value pairs; null values are left out. */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
        }
        return map;
    }

    @SafeVarargs
    public static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static String str(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    public static long num(Map<String, Object> map, String key, long def) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? def : (long) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double dbl(Map<String, Object> map, String key, double def) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? def : Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A shallow copy with only the given keys (those present). */
    public static Map<String, Object> pick(Map<String, Object> map, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) {
            if (map.containsKey(key)) {
                out.put(key, map.get(key));
            }
        }
        return out;
    }

    /**
     * One page of items in the app's paging shape {list, page:{currentPage,totalPage,totalCount,
     * pageSize}}; pages count from 1.
     */
    public static Map<String, Object> page(List<?> all, int pageNo, int pageSize) {
        int size = pageSize <= 0 ? 10 : pageSize;
        int current = pageNo <= 0 ? 1 : pageNo;
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        int totalPage = (all.size() + size - 1) / size;
        Map<String, Object> page = obj("currentPage", current, "totalPage", totalPage,
                "totalCount", all.size(), "pageSize", size);
        return obj("list", new ArrayList<>(all.subList(from, to)), "page", page);
    }
}
