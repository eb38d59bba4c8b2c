/*
 * Holds the ordered writer list: b(Object) offers the object's class to each writer in turn and
 * returns the first non-null conversion, and a(Object) turns that result into text. g accepts
 * every class, so it sits last and turns plain beans into field maps; k only reads, so it is
 * absent here.
 */
package com.alipay.a.a;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Serializer for each JAVA Type.
 */

@ModuleAnnotation("57b4ef38485b45228258de1654fe22e8-classes")
@SuppressWarnings("rawtypes")
public final class f {

    private static List<j> a_4 = new ArrayList<j>();

    static {
        a_4.add(new l());
        a_4.add(new d());
        a_4.add(new c());
        a_4.add(new h());
        a_4.add(new b());
        a_4.add(new a());
        a_4.add(new g());
    }

    public static String a(Object bean) {
        if (bean == null) {
            return null;
        }

        Object jsonObject = b(bean);
        // Results that pass the com.alipay.a.b.a.a check go through org.json.alipay.b.c as text;
        // otherwise lists are wrapped in org.json.alipay.a and maps in org.json.alipay.b.
        if (com.alipay.a.b.a.a(jsonObject.getClass())) {
            return org.json.alipay.b.c(jsonObject.toString());
        } else {
            if (Collection.class.isAssignableFrom(jsonObject.getClass())) {
                // The array and collection writers both return an ArrayList, so the List cast
                // holds for their output.
                List list = (List) jsonObject;
                return new org.json.alipay.a(list).toString();
            } else if (Map.class.isAssignableFrom(jsonObject.getClass())) {
                Map map = (Map) jsonObject;
                return new org.json.alipay.b(map).toString();
            } else {
                throw new IllegalArgumentException("Unsupported Class : " + jsonObject.getClass());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Object b(Object javaObject) {
        if (javaObject == null) {
            return null;
        }
        for (j valueWriter : a_4) {
            if (valueWriter.a(javaObject.getClass())) {
                Object parsedObject = valueWriter.a(javaObject);
                if (parsedObject != null) {
                    return parsedObject;
                }
            }
        }
        throw new IllegalArgumentException("Unsupported Class : " + javaObject.getClass());
    }

}
