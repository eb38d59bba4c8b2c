/*
 * Reader contract: a(Class) picks the handled classes; a(Object, Type) converts, and null means
 * declined.
 */
package com.alipay.a.a;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Type;

@ModuleAnnotation("57b4ef38485b45228258de1654fe22e8-classes")
public interface i {

	Object a(Object simpleJsonObject, Type type);

	boolean a(Class<?> clazz);

}
