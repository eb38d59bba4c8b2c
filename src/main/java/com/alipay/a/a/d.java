/*
 * Converts enums by constant name: reading passes the input's toString to Enum.valueOf on the
 * declared type, which throws for an unknown name, and writing returns name().
 */
package com.alipay.a.a;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Type;

@ModuleAnnotation("57b4ef38485b45228258de1654fe22e8-classes")
public final class d implements i, j {

	@Override
	public final Object a(Object stringValue, Type type) {
		return Enum.valueOf((Class) type, stringValue.toString());
	}

	@Override
	public final boolean a(Class<?> clazz) {
		return Enum.class.isAssignableFrom(clazz);
	}

	@Override
	public final Object a(Object javaObject) {
		return ((Enum<?>) javaObject).name();
	}

}
