/*
 * Reads an org.json.alipay.a value into a HashSet for any Set type and converts each element with
 * e.a; any other input returns null.
 */
package com.alipay.a.a;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * Set and Subclass.
 */
@ModuleAnnotation("57b4ef38485b45228258de1654fe22e8-classes")
public final class k implements i {

    @Override
    public final Object a(Object jo, Type type) {
        if (!jo.getClass().equals(org.json.alipay.a.class)) {
            return null;
        }
        org.json.alipay.a array = (org.json.alipay.a) jo;
        Set<Object> set = new HashSet<Object>();
        Type itemType;
        // Elements use the first type argument, or Object for a raw Set; the result is a HashSet
        // even when a TreeSet is declared.
        if (type instanceof ParameterizedType) {
            itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            itemType = Object.class;
        }
        int size = array.a();
        for (int i = 0; i < size; i++) {
            set.add(e.a(array.a(i), itemType));
        }
        return set;
    }

    @Override
    public final boolean a(Class<?> clazz) {
        return Set.class.isAssignableFrom(clazz);
    }

}
