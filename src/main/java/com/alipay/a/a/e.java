/*
 * Holds the ordered reader list and the entry points that run it: text is sorted by its outer
 * brackets into an input value, then each reader in turn is offered the declared type's raw class.
 */
package com.alipay.a.a;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("57b4ef38485b45228258de1654fe22e8-classes")
@SuppressWarnings("rawtypes")
public final class e {

    /**
     * Order matters: g accepts every class and must stay last, and k comes before b, so Set types
     * are read into a HashSet by k.
     */
    static List<i> a_4 = new ArrayList<i>();

    static {
        a_4.add(new l());
        a_4.add(new d());
        a_4.add(new c());
        a_4.add(new h());
        a_4.add(new k());
        a_4.add(new b());
        a_4.add(new a());
        a_4.add(new g());
    }

    /**
     * The first reader that accepts the raw class and returns non-null wins; the result is null
     * when none does.
     */
    @SuppressWarnings("unchecked")
    public final static <T> T a(Object simpleJsonObject, Type type) {
        for (i valueReader : a_4) {
            Class<?> rawClass = com.alipay.a.b.a.a(type);
            if (valueReader.a(rawClass)) {
                Object parsedObject = valueReader.a(simpleJsonObject, type);
                if (parsedObject != null) {
                    return (T) parsedObject;
                }
            }
        }
        return null;
    }

    public final static Object a(String text, Type type) {
        if (text == null) {
            return null;
        }
        if (text.length() == 0) {
            return null;
        }

        Object simpleJsonObject;
        text = text.trim();
        // After trimming, text in square brackets becomes org.json.alipay.a, text in braces
        // becomes org.json.alipay.b, and any other text is passed on as the string itself.
        if (text.startsWith("[") && text.endsWith("]")) {
            simpleJsonObject = new org.json.alipay.a(text);
        } else if (text.startsWith("{") && text.endsWith("}")) {
            simpleJsonObject = new org.json.alipay.b(text);
        } else {
            simpleJsonObject = text;
        }
        return a(simpleJsonObject, type);
    }

}
