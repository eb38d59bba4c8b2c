/*
 * Writer contract: a(Class) picks the handled classes; a(Object) converts, and null lets the next
 * writer try.
 */
package com.alipay.a.a;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57b4ef38485b45228258de1654fe22e8-classes")
public interface j {

	public Object a(Object javaObject);

	public boolean a(Class<?> clazz);

}
