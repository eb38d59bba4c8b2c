/*
 * Converts arrays in both directions: reading builds a typed Java array from an org.json.alipay.a
 * value and converts each element through e.a, and writing puts the f.b form of each element of
 * any array into an ArrayList.
 */
package com.alipay.a.a;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("57b4ef38485b45228258de1654fe22e8-classes")
public final class a implements i, j {

	@Override
	public final Object a(Object jo, Type type) {
		// Any other input class gives null, which makes e.a try its next reader.
		if (!jo.getClass().equals(org.json.alipay.a.class)) {
			return null;
		}

		org.json.alipay.a array = (org.json.alipay.a) jo;
		if (type instanceof GenericArrayType) {
			throw new IllegalArgumentException("Does not support generic array!");
		} else {
			// type must be a Class here; its component type sets both the new array's element
			// class and each element's conversion.
			Class<?> clazz = ((Class<?>) type).getComponentType();
			int size = array.a();
			Object newArray = Array.newInstance(clazz, size);
			for (int i = 0; i < size; i++) {
				Array.set(newArray, i, e.a(array.a(i), clazz));
			}
			return newArray;
		}

	}

	@Override
	public final boolean a(Class<?> clazz) {
		return clazz.isArray();
	}

	@Override
	public final Object a(Object javaObject) {
		int length = Array.getLength(javaObject);
		List<Object> result = new ArrayList<Object>();
		for (int i = 0; i < length; i++) {
			result.add(f.b(Array.get(javaObject, i)));
		}
		return result;
	}

}
