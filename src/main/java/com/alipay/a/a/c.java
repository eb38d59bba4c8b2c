/*
 * Converts Date values: reading wraps a Long of milliseconds in a new Date, and writing returns
 * getTime, so 1000L reads back as one second after the epoch.
 */
package com.alipay.a.a;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Date type converter.
 */
@ModuleAnnotation("57b4ef38485b45228258de1654fe22e8-classes")
public final class c implements i, j {

	@Override
	public final Object a(Object longValue, Type type) {
		return new Date((Long) longValue);
	}

	@Override
	public final boolean a(Class<?> clazz) {
		return Date.class.isAssignableFrom(clazz);
	}

	@Override
	public final Object a(Object javaObject) {
		return ((Date) javaObject).getTime();
	}

}
