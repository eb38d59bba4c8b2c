/*
 * Passes values unchanged in both directions for classes that pass the com.alipay.a.b.a.a check;
 * it is first in both registries, so it handles them before any other converter.
 */
package com.alipay.a.a;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Type;

/**
 * Pass through simple class.
 */
@ModuleAnnotation("57b4ef38485b45228258de1654fe22e8-classes")
public final class l implements i, j {

	@Override
	public final Object a(Object simpleValue, Type type) {
		return simpleValue;
	}

	@Override
	public final boolean a(Class<?> clazz) {
		return com.alipay.a.b.a.a(clazz);
	}

	@Override
	public final Object a(Object javaObject) {
		return javaObject;
	}

}
