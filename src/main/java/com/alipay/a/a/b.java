/*
 * Converts collections: reading fills a concrete collection chosen from the declared type with
 * elements converted by e.a against the first type argument, and writing copies any Collection
 * into an ArrayList of f.b results in iteration order.
 */
package com.alipay.a.a;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

/**
 * List|Set.
 *
 */

@ModuleAnnotation("57b4ef38485b45228258de1654fe22e8-classes")
public final class b implements i, j {

	@Override
	public final Object a(Object jo, Type type) {
		if (!jo.getClass().equals(org.json.alipay.a.class)) {
			return null;
		}
		Class<?> clazz = com.alipay.a.b.a.a(type);
		org.json.alipay.a array = (org.json.alipay.a) jo;
		Collection<Object> result;
		result = a(clazz, type);
		// Only parameterized types are read; a raw collection type throws after the collection has
		// been created.
		if (type instanceof ParameterizedType) {
			Type itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
			int size = array.a();
			for (int i = 0; i < size; i++) {
				result.add(e.a(array.a(i), itemType));
			}
		} else {
			throw new IllegalArgumentException("Does not support the implement for generics.");
		}

		return result;
	}

	/**
	 * Picks the first listed implementation the declared class can hold, so order matters:
	 * Collection or Set get a HashSet, SortedSet a TreeSet, List an ArrayList; AbstractCollection
	 * is checked first because it would otherwise also get a HashSet.
	 */
	private static Collection<Object> a(Class<?> clazz, Type type) {
		Collection<Object> result;
		if (clazz == AbstractCollection.class) {
			result = new ArrayList<Object>();
		} else if (clazz.isAssignableFrom(HashSet.class)) {
			result = new HashSet<Object>();
		} else if (clazz.isAssignableFrom(LinkedHashSet.class)) {
			result = new LinkedHashSet<Object>();
		} else if (clazz.isAssignableFrom(TreeSet.class)) {
			result = new TreeSet<Object>();
		} else if (clazz.isAssignableFrom(ArrayList.class)) {
			result = new ArrayList<Object>();
		} else if (clazz.isAssignableFrom(EnumSet.class)) {
			Type itemType;
			if (type instanceof ParameterizedType) {
				itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
			} else {
				itemType = Object.class;
			}

			// EnumSet needs its element class up front, taken from the first type argument.
			result = EnumSet.noneOf((Class) itemType);
		} else {
			// Any other class is built with its no-argument constructor, and any failure there
			// becomes an IllegalArgumentException.
			try {
				result = (Collection<Object>) clazz.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException(
						"create instane error, class " + clazz.getName());
			}
		}
		return result;
	}

	@Override
	public final boolean a(Class<?> clazz) {
		return Collection.class.isAssignableFrom(clazz);
	}

	@Override
	public final Object a(Object javaObject) {
		Collection<Object> javaObjectArray = (Collection<Object>) javaObject;
		List<Object> result = new ArrayList<Object>();
		for (Object obj : javaObjectArray) {
			result.add(f.b(obj));
		}
		return result;
	}

}
